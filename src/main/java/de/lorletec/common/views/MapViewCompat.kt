/*
 * Hosts a Google Maps MapView that is built only when createMap runs. Its owner's lifecycle events
 * are forwarded to the map through an observer, and the map is handed to MapCallbacks once it is
 * ready. On a touch-down the view asks its parent not to intercept, so scrolling containers do not
 * take map gestures, and it releases that request on up or cancel. onLowMemory and
 * onSaveInstanceState are not covered by the observer and must be forwarded by the host. Every
 * forward is null-safe because mapView is null before createMap and after destroy.
 */
package de.lorletec.common.views

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.util.toContext
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer

class MapViewCompat @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
)
    : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    interface MapCallbacks {
        fun onMapReady(map: GoogleMap)
        /**
         * map is the current mapView and can be null.
         */
        fun onTouch(map: MapView?)
    }

    /**
     * Whether to request parents to not allow touch events to be intercepted, in response to map touch events.
     */
    private val needsParentIntercept = true

    /**
     * Null until createMap and cleared again in onDestroy.
     */
    private var mapView: MapView? = null
    private var callbacks: MapCallbacks? = null

    private fun dispatchMapEvent(map: GoogleMap) {
        callbacks?.onMapReady(map)
    }

    private fun setupLifecycle(lifecycleOwner: LifecycleOwner) {
        // If the owner is already past CREATED, Lifecycle replays the missed events to a new
        // observer, so onCreate and the later calls still reach the map.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Passes null, so no saved map state is restored here.
                mapView?.onCreate(null)
            }

            override fun onStart(owner: LifecycleOwner) {
                mapView?.onStart()
            }

            override fun onResume(owner: LifecycleOwner) {
                mapView?.onResume()
            }

            override fun onPause(owner: LifecycleOwner) {
                mapView?.onPause()
            }

            override fun onStop(owner: LifecycleOwner) {
                mapView?.onStop()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                mapView?.onDestroy()
                mapView = null
                // Removing the observer after destroy prevents further forwarding to a released
                // map.
                owner.lifecycle.removeObserver(this)
            }
        })
    }

    /**
     * Each call adds another MapView and another lifecycle observer. dispatchMapEvent reads
     * callbacks when the map arrives, so assigning it after getMapAsync still delivers it.
     */
    fun createMap(lifecycleOwner: LifecycleOwner, options: GoogleMapOptions, callbacks: MapCallbacks) {
        MapsInitializer.initialize(context)
        mapView = MapView(context, options)
        addView(mapView)
        mapView?.getMapAsync { map -> dispatchMapEvent(map) }
        this.callbacks = callbacks

        setupLifecycle(lifecycleOwner)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                if (needsParentIntercept) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                callbacks?.onTouch(mapView)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (needsParentIntercept) {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Always delegates to super, so the map still receives every event.
        return super.dispatchTouchEvent(ev)
    }

    fun onLowMemory() {
        mapView?.onLowMemory()
    }

    fun onSaveInstanceState(outState: Bundle) {
        mapView?.onSaveInstanceState(outState)
    }
}
