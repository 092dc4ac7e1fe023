package sns;

/** Subscribes a device to the app's push topics (the server picks the topics of the device's user). */
public class SnsTopicsBody {
    public boolean subscribe = true;
}
