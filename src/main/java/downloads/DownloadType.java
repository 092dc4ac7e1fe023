package downloads;

/**
 * What a download is, sent to the download worker as its number.
 */
public enum DownloadType {
    download_invoice(1);

    public final int type;

    DownloadType(int type) {
        this.type = type;
    }
}
