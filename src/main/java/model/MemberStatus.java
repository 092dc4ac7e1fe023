package model;

/**
 * What a member is doing right now, as shown in the community.
 */
public enum MemberStatus {
    training, at_gym, available, busy, on_vacation
}
