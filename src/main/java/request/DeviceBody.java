package request;

/** Body that registers this install as a device of a user at the api. */
public class DeviceBody {
    public String owner;
    public String app_version;
    public String platform = "android";

    public static DeviceBody create(String owner, String appVersion) {
        DeviceBody body = new DeviceBody();
        body.owner = owner;
        body.app_version = appVersion;
        return body;
    }
}
