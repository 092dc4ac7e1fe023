package app.contracts;

/**
 * Slots are identified by plain ints.
 */
public interface SlotControl
{
    int getSlot();

    void setSlot(int slot);

    boolean isSlotFree(int slot);

    void release();
}
