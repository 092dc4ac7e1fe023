package chat;

/**
 * Kind of a conversation.
 */
public enum ChatType {
    PRIVATE, GROUP
}
