package de.lorletec;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapsInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.lorletec.common.views.MapViewCompat;

@RunWith(RobolectricTestRunner.class)
public class MapProbeTest {
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle b) {
            setTheme(R.style.AppTheme);
            super.onCreate(b);
            FrameLayout f = new FrameLayout(this);
            setContentView(f);
            System.out.println("MAPSINIT=" + MapsInitializer.initialize(this));
            MapViewCompat m = new MapViewCompat(this);
            f.addView(m);
            m.createMap(this, new GoogleMapOptions(), new MapViewCompat.MapCallbacks() {
                public void onMapReady(com.google.android.gms.maps.GoogleMap map) { System.out.println("READY"); }
                public void onTouch(com.google.android.gms.maps.MapView map) { }
            });
        }
    }

    @Test
    public void probe() {
        Robolectric.buildActivity(Host.class).setup().pause().stop().destroy();
        System.out.println("MAP PROBE OK");
    }
}
