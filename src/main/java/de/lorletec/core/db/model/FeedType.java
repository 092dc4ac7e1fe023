package de.lorletec.core.db.model;

/**
 * The kinds of feed. Each has the request kind under which app.request.RequestHandler keeps the callback of its
 * list request.
 */
public enum FeedType {
    news(106);

    private final int requestId;

    FeedType(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }
}
