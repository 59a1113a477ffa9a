/*
 * Stand-in for Google Maps' model classes (play-services-maps is not on this host, see
 * MapsStandIn.kt): plain values the stand-in map keeps. Only the members the check-in screen calls.
 */
package com.google.android.gms.maps.model

import android.content.Context
import android.graphics.Bitmap

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)

class BitmapDescriptor internal constructor(val bitmap: Bitmap)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap) = BitmapDescriptor(image)
}

/** A map style: the JSON of the raw resource it was loaded from. */
class MapStyleOptions(val json: String) {
    companion object {
        @JvmStatic
        fun loadRawResourceStyle(context: Context, resourceId: Int) =
            MapStyleOptions(context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() })
    }
}

class MarkerOptions {
    var position: LatLng? = null
        private set
    var title: String? = null
        private set

    fun position(latLng: LatLng) = apply { position = latLng }
    fun title(title: String?) = apply { this.title = title }
}

/** A marker of the stand-in map: its place, title, tag, icon and whether its info window shows. */
class Marker internal constructor(val position: LatLng?, val title: String?) {
    var tag: Any? = null
    var icon: BitmapDescriptor? = null
        private set
    var isInfoWindowShown = false
        private set

    fun setIcon(descriptor: BitmapDescriptor?) { icon = descriptor }
    fun showInfoWindow() { isInfoWindowShown = true }
}
