package tracking;

import android.os.Bundle;

/** One analytics event: its name, an optional screen and its parameters. */
public class CallConfig {

    public final String name;
    public final String screen;
    public final Bundle params;

    public CallConfig(String name, String screen, Bundle params) {
        this.name = name;
        this.screen = screen;
        this.params = params;
    }
}
