/*
 * Stand-in for Google Maps (play-services-maps), whose renderer and Play services app are not on
 * this host (Robolectric): the map fragment hands out a map that draws nothing, keeps the markers
 * it is given and logs each call. Only the members the check-in screen calls.
 */
package com.google.android.gms.maps

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

private const val TAG = "GoogleMapStandIn"

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

/** The map's fragment: an empty view; the map is handed to each callback on the main thread. */
class SupportMapFragment : Fragment() {
    private val map = GoogleMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }
}

class CameraUpdate internal constructor(val target: LatLng, val zoom: Float)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(latLng, zoom)
}

class UiSettings {
    var isMyLocationButtonEnabled = false
    var isCompassEnabled = true
    var isZoomControlsEnabled = false
    var isScrollGesturesEnabled = true
    var isZoomGesturesEnabled = true
    var isTiltGesturesEnabled = true
    var isRotateGesturesEnabled = true
}

/** A map that draws nothing: it keeps its markers, camera and listeners, and logs what it is told. */
class GoogleMap internal constructor() {
    fun interface OnMapClickListener { fun onMapClick(point: LatLng) }
    fun interface OnMarkerClickListener { fun onMarkerClick(marker: Marker): Boolean }
    fun interface OnInfoWindowCloseListener { fun onInfoWindowClose(marker: Marker) }
    fun interface OnMyLocationButtonClickListener { fun onMyLocationButtonClick(): Boolean }

    companion object {
        const val MAP_TYPE_NORMAL = 1
    }

    private val shown = mutableListOf<Marker>()
    /** The markers on the map, in the order they were added. */
    val markers: List<Marker> get() = shown
    var camera: CameraUpdate? = null
        private set
    val uiSettings = UiSettings()
    var mapType = MAP_TYPE_NORMAL
    var isIndoorEnabled = true
    var isMyLocationEnabled = false
    private var mapClickListener: OnMapClickListener? = null
    private var markerClickListener: OnMarkerClickListener? = null
    private var infoWindowCloseListener: OnInfoWindowCloseListener? = null
    private var myLocationButtonClickListener: OnMyLocationButtonClickListener? = null

    fun setMapStyle(style: MapStyleOptions?): Boolean = true.also { Log.i(TAG, "style of ${style?.json?.length ?: 0} characters") }
    fun setOnMapClickListener(listener: OnMapClickListener?) { mapClickListener = listener }
    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) { markerClickListener = listener }
    fun setOnInfoWindowCloseListener(listener: OnInfoWindowCloseListener?) { infoWindowCloseListener = listener }
    fun setOnMyLocationButtonClickListener(listener: OnMyLocationButtonClickListener?) { myLocationButtonClickListener = listener }
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) = Log.i(TAG, "padding $left $top $right $bottom")

    fun addMarker(options: MarkerOptions): Marker =
        Marker(options.position, options.title).also { shown += it; Log.i(TAG, "marker ${it.title} at ${it.position}") }

    fun clear() {
        shown.clear()
        Log.i(TAG, "cleared")
    }

    fun moveCamera(update: CameraUpdate) {
        camera = update
        Log.i(TAG, "camera at ${update.target}, zoom ${update.zoom}")
    }

    fun animateCamera(update: CameraUpdate) = moveCamera(update)
}
