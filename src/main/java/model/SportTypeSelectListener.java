package model;

/**
 * Online status a user shows in conversations.
 */
public enum SportTypeSelectListener {
    online, offline, busy
}
