package de.lorletec.ui.messages;

/** A remote-control request on the user's channel (e.g. connect a TV to a conversation). */
class TvManageRequest {
    String action;
    String id;

    TvManageRequest(String action, String id) {
        this.action = action;
        this.id = id;
    }
}
