package permissions;

/** Answer of the dialog that explains why a permission is asked for. */
public interface RationaleListener {
    void onConfirm();

    void cancel();
}
