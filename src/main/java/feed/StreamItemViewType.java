/*
 * Lists the stream's row kinds and maps each one to the integer view type the list uses; fromValue
 * reverses that mapping.
 */
package feed;

public enum StreamItemViewType {
    TYPE_ITEM_LIST, TYPE_ITEM_LIST_IMAGE, TYPE_ITEM_LIST_VIDEO, TYPE_ITEM_GRID,
    TYPE_ITEM_STAGED,
    TYPE_IMPORTED,
    TYPE_POLAR_SLEEP,
    TYPE_COMMENT,
    TYPE_COMMENT_SHOW_MORE,
    TYPE_PHOTOMISSION_IMAGE,
    TYPE_PHOTOMISSION_VIDEO,
    TYPE_DAILY,
    TYPE_DAILY_IMAGE,
    TYPE_DAILY_VIDEO,
    TYPE_SHARE_NEWS,
    TYPE_SHARE_BODYCHECK,
    TYPE_ROUTINE_IMAGE,
    TYPE_ROUTINE_VIDEO,
    TYPE_WORKOUT,
    TYPE_AD,
    TYPE_HEADER,
    TYPE_FOOTER,
    TYPE_PROGRESS;

    /**
     * Linear scan. Any unmatched value, such as 20 (the header's ordinal), falls back to
     * TYPE_ITEM_LIST.
     */
    public static StreamItemViewType fromValue(int value) {
        for (StreamItemViewType type : values()) {
            if (type.getViewType() == value) {
                return type;
            }
        }

        return TYPE_ITEM_LIST;
    }

    /**
     * Returns the ordinal for most constants: TYPE_ITEM_GRID gives 3 and TYPE_PROGRESS gives 22,
     * so reordering the constants changes the numbers. The header and footer use 1000 and 1001
     * instead.
     */
    public int getViewType() {
        if (TYPE_FOOTER == this) {
            return 1001;
        }
        if (TYPE_HEADER == this) {
            return 1000;
        }

        return ordinal();
    }
}
