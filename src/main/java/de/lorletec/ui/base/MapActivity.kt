/*
 * Shows one position on a map with a marker titled like the screen. launch() puts the position,
 * title and zoom into the intent under private keys. onCreate reads them back and makes a
 * MapViewCompat the whole content. onMapReady then places the marker and centres the camera.
 */
package de.lorletec.ui.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import de.lorletec.common.views.MapViewCompat

/**
 * Shows one place on a map, with a marker titled like the screen.
 */
class MapActivity : AppCompatActivity(), MapViewCompat.MapCallbacks {

    private var position: LatLng? = null
    private var zoom: Int = DEFAULT_ZOOM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this extra the position stays null, and onMapReady adds no marker and leaves the
        // camera alone.
        position = intent.getParcelableExtra(EXTRA_POSITION)
        zoom = intent.getIntExtra(EXTRA_ZOOM, DEFAULT_ZOOM)
        title = intent.getStringExtra(EXTRA_TITLE)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val mapView = MapViewCompat(this)
        setContentView(mapView)
        mapView.createMap(this, GoogleMapOptions(), this)
    }

    override fun onMapReady(map: GoogleMap) {
        val p = position ?: return
        map.addMarker(MarkerOptions().position(p).title(title?.toString()))
        // With the default zoom of 15, this centres on the position with its surrounding streets
        // in view.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(p, zoom.toFloat()))
    }

    override fun onTouch(map: MapView?) {
    }

    /**
     * Up closes this screen and returns to whatever opened it.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        private const val EXTRA_POSITION = "EXTRA_POSITION"
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_ZOOM = "EXTRA_ZOOM"
        private const val DEFAULT_ZOOM = 15

        /** Opens the map at position; a null zoom shows the streets around it. */
        @JvmStatic
        fun launch(activity: Activity, position: LatLng, title: String?, zoom: Int?) {
            // A null zoom is stored as 15, so onCreate's own default only applies when the extra
            // is missing.
            activity.startActivity(Intent(activity, MapActivity::class.java)
                    .putExtra(EXTRA_POSITION, position)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_ZOOM, zoom ?: DEFAULT_ZOOM))
        }
    }
}
