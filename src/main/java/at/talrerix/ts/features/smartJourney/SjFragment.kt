/*
 * Collects tracker state from sjStateWatcher's stateFlow while the view is started and passes each
 * SjStateData to applyState. applyState picks one of three layouts (loading, not-ready road block,
 * or map with check-in slider) and starts or stops location updates and a one-second elapsed-time
 * timer to match. The Google map arrives later through onMapReady, and map steps are skipped while
 * googleMap is still null, so onMapReady re-applies the current state once the map exists. Station
 * markers carry their Station in the marker tag. Marker clicks, map clicks and the tablet station
 * list all go through selectStation, which also decides whether the slider is enabled. The slider
 * starts check-in and check-out through sjSdkManager, and errors are shown as dialogs.
 */
package at.talrerix.ts.features.smartJourney

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.MapStyleOptions
import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.services.tracking.CheckInError
import at.talrerix.ts.R
import at.talrerix.ts.features.base.BaseFragment
import at.talrerix.ts.features.smartJourney.SjStateWatcher.TrackerState
import at.talrerix.ts.features.smartJourney.model.NotReadyErrorState
import at.talrerix.ts.features.smartJourney.model.SjNotificationType
import at.talrerix.ts.features.smartJourney.model.SjStateData
import at.talrerix.ts.features.smartJourney.model.SjWarning
import at.talrerix.ts.features.smartJourney.subscription.SjSettingsFragmentDirections
import app.binding.ScrollFormBinding
import common.LoadingDialogController
import errors.ErrorHandler
import labels.Labels
import util.DeviceUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

/**
 * This [androidx.fragment.app.Fragment] is managing the behaviour of the Smart Journey state. The states are:
 *      NONE, SYNC, NOT_READY, READY, TRACKING, TRACKING_IDLE, CHECKING_IN, CHECKING_OUT, CLOSING, CLOSED.
 *
 * For the above stated states we need three types of UI states:
 *      - Loading state: UI is stalled. This will be seen in NONE, SYNC, CHECKING_IN, CHECKING_OUT, CLOSING, CLOSED states
 *      - Not Ready state: UI (road block screen) with an error message and action button if possible. This will be seen in NOT_READY state
 *      - Ready State: UI shows map with markers and the checkIn slider. Ready, Tracking, TrackingIdle
 *
 * The [SmartJourneyManager] is used for communication to the Zalririx SDK.
 * Status updates are observed from the [SjStateWatcher].
 */
class SjFragment : BaseFragment(R.layout.fragment_sj), OnMapReadyCallback, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowCloseListener {

    /**
     * Read as a flow (stateFlow, collected in onViewCreated) and also as snapshots
     * (stateFlow.value in refreshState, plus currentState and tracker), so code outside the
     * collector sees whatever state is current at that moment.
     */
    @Inject lateinit var sjStateWatcher: SjStateWatcher
    /**
     * Used for start, the suspending checkIn, checkOut, isReadyForCheckOut and setInitializing;
     * check-in and check-out go only through this manager.
     */
    @Inject lateinit var sjSdkManager: SmartJourneyManager
    @Inject lateinit var labels: Labels
    @Inject lateinit var errorHandler: ErrorHandler

    companion object

    /**
     * Assigned in onViewCreated; any access before that, for example from a callback that fires
     * earlier, throws because the property is lateinit.
     */
    private lateinit var binding: ScrollFormBinding

    /**
     * Stays null until onMapReady, so every map operation either uses ?. or returns early.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Zoom used for every camera move, whether from the last known location or a live tracking
     * fix.
     */
    private val zoomLevel = 15f

    /**
     * Last list drawn as markers. updateStations compares new lists against it to skip redraws.
     * applyState empties it for every non-READY state, so the next READY redraws.
     */
    private var stations = listOf<Station>()
    /**
     * Survives marker redraws. updateStations re-selects it when the new list still contains an
     * equal Station.
     */
    private var selectedStation: Station? = null
    private var locationClient: FusedLocationProviderClient? = null

    /**
     * Non-null means a timer is running; startElapsedTimer relies on this to avoid creating a
     * second one.
     */
    private var elapsedTimer: Timer? = null

    /**
     * Built once in onCreate at 136x160 px and applied to the marker of the selected station.
     */
    private lateinit var activeMarkerImage: Bitmap

    /**
     * Built once in onCreate at 85x100 px and used for every newly added marker and for markers
     * whose info window closes.
     */
    private lateinit var inactiveMarkerImage: Bitmap

    /**
     * Guards requestLocationUpdates and removeLocationUpdates so each is called once per tracking
     * period, even though applyState may run many times.
     */
    private var locationUpdatesActive = false

    // Permission handling
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { map ->
        val allGranted = map[Manifest.permission.ACCESS_FINE_LOCATION] == true
        // Only fine location decides; notification or activity-recognition results in the same map
        // are ignored. For the request from onCheckToggled, the map has no fine-location entry, so
        // nothing happens. On a grant, the map is centred and the state re-applied, so a
        // LOADING_STATIONS not-ready state shows loading instead of the location road block.
        if (allGranted) {
            moveToCurrentLocation()
            refreshState()
        }
    }

    private fun navigateToSubscriptions() {
        // Two navigations in a row put the subscriptions screen on top of the settings screen, so
        // going back lands on settings, not here.
        findNavController().navigate(SjFragmentDirections.actionToSjSettings())
        findNavController().navigate(SjSettingsFragmentDirections.actionToSubscriptions())
    }

    /**
     * Plays the animation only while sjFragment is the current destination. It is added in onStart
     * and removed in onStop.
     */
    private val navigationListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        when (destination.id) {
            R.id.sjFragment -> binding.animation.playAnimation()
            else -> binding.animation.pauseAnimation()
        }
    }

    /**
     * Lazy, so it is built on first use after injection. selectStation and updateStations update
     * it on phones too, even though it is only attached to the list on tablets.
     */
    private val stationAdapter: StationAdapter by lazy {
        StationAdapter(
            labels = labels,
            onStationSelected = { selectStation(it) },
        )
    }

    /**
     * Called when data from [SjStateData] is received that requires UI changes to be made.
     */
    private fun applyState(sjStateData: SjStateData) {
        val state = sjStateData.currentState
        val notReadyErrorState = sjStateData.notReadyErrorState

        // The warning bar is updated for every state, before the layout for the state is chosen.
        showWarning(sjStateData.sjWarning)
        // The slider starts disabled on every state change. Only selectStation (READY with a
        // station) or showTrackingState (non-idle tracking) turn it back on.
        binding.slider.isEnabled = false
        if (state != TrackerState.NOT_READY)
            // The road-block content is visible only in NOT_READY; showNotReadyState makes it
            // visible again.
            binding.contentLayout.visibility = View.GONE

        if (state != TrackerState.READY) {
            // Leaving READY removes all markers and forgets the list. Without this, returning to
            // READY with the same stations would hit the sameStations shortcut and leave the map
            // empty.
            googleMap?.clear()
            stations = listOf()
        }
        // Map gestures, zoom controls and the deselecting map click work only in READY.
        setMapInteractable(state == TrackerState.READY)
        applyTrackingState(state)

        if (state == TrackerState.CLOSING)
            binding.root.announceForAccessibility(labels.getLabel("sj.checkOut.success.altText"))

        when (state) {
            TrackerState.NONE,
            TrackerState.SYNC,
            TrackerState.CHECKING_IN,
            TrackerState.CHECKING_OUT,
            TrackerState.CLOSING,
            TrackerState.CLOSED -> {
                // Each loading state shows its own label key and stops the timer, so a finished
                // tracking session stops counting.
                showLoadingState(state.labelKey)
                stopElapsedTimer()
            }

            TrackerState.NOT_READY -> {
                when (notReadyErrorState) {
                    // When stations are loading but location permission is missing, the
                    // location-not-available road block is shown instead of a spinner that could
                    // not finish. The with block just yields that constant.
                    NotReadyErrorState.LOADING_STATIONS -> if (hasLocationPermission())
                        showLoadingState(notReadyErrorState.titleLabelKey)
                    else
                        showNotReadyState(with(NotReadyErrorState.LOCATION_SERVICE_NOT_AVAILABLE) { this })

                    else -> showNotReadyState(notReadyErrorState)
                }
                stopElapsedTimer()
            }

            // Ready state can contain none
            TrackerState.READY -> {
                // showReadyState first re-selects the old station, which may enable the slider.
                // updateStations then may replace the selection, for example picking the first
                // station when the old one is gone.
                showReadyState()
                updateStations(sjStateData.nearbyStations)
                stopElapsedTimer()
            }

            TrackerState.TRACKING -> {
                // Active tracking: indicator, checked slider, and a timer that refreshes priceText
                // every second.
                showTrackingState(false)
                startElapsedTimer()
            }

            TrackerState.TRACKING_IDLE -> {
                showTrackingState(true)
                startElapsedTimer()
            }
        }
    }

    /** Location Handling **/

    /**
     * Check if location permissions are granted
     */
    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION
        ) == 0

    /**
     * Start/Stop listening for location updates.
     */
    private fun applyTrackingState(state: TrackerState) {
        // Live location is followed only while tracking (active or idle); every other state stops
        // the updates.
        if (state in listOf(TrackerState.TRACKING, TrackerState.TRACKING_IDLE)) {
            startLocationUpdates()
        } else stopLocationUpdates()
    }

    private fun startElapsedTimer() {
        // The null check makes repeated calls from applyState and onResume harmless; only the
        // first call creates a timer.
        if (elapsedTimer == null) {
            elapsedTimer = Timer()
            // Runs on the Timer's own thread, first immediately (delay 0) and then every 1000 ms.
            elapsedTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    updateElapsedTime()
                }
            }, 0, 1000)
        }
    }

    private fun stopElapsedTimer() {
        // Cancelling stops later runs; clearing the field lets the next startElapsedTimer create a
        // fresh Timer, since a cancelled Timer cannot be reused.
        elapsedTimer?.cancel()
        elapsedTimer = null
    }

    /**
     * Updates the UI with the elapsed time of the current tracking session.
     */
    private fun updateElapsedTime() {
        // The timer thread cannot touch views, so the text update is posted to the main
        // dispatcher. A missing tracker passes null to formatDuration.
        CoroutineScope(Dispatchers.Main).launch {
            binding.priceText.text = formatDuration(sjStateWatcher.tracker?.trackerElapsedTime)
        }
    }

    /**
     * If the enabled/disabled is not correctly set the station list interaction and map zoom
     * will behave not as expected.
     */
    private fun setMapInteractable(enabled: Boolean) {
        // map interactions
        if (googleMap != null) {
            // The map-click listener clears the selection, so it is attached only when interaction
            // is enabled. onMapReady attaches it itself, because this method does nothing while
            // the map is null.
            if (enabled)
                googleMap!!.setOnMapClickListener(this)
            else
                googleMap!!.setOnMapClickListener(null)

            with(googleMap!!.uiSettings) {
                isZoomControlsEnabled = enabled
                isScrollGesturesEnabled = enabled
                isZoomGesturesEnabled = enabled
                isTiltGesturesEnabled = enabled
                isRotateGesturesEnabled = enabled
            }
        }
    }

    /** UI Updates **/

    /**
     * Update the not ready button. It needs to be seen and enabled if an action will help to resolve
     * the not ready state.
     */
    private fun updateNotReadyButton(notReadyErrorState: NotReadyErrorState) {
        with(binding.primaryButton) {
            val buttonLabelKey = notReadyErrorState.buttonLabelKey
            when {
                // Without a label there is no helpful action, so the button is hidden and the
                // listener from an earlier not-ready state is dropped.
                buttonLabelKey == null -> {
                    visibility = View.GONE
                    setOnClickListener(null)
                }

                else -> {
                    visibility = View.VISIBLE
                    text = this.labels.getLabel(buttonLabelKey)
                    setOnClickListener {
                        // States with a label that fall in neither list still show the button, but
                        // a tap does nothing.
                        when {
                            notReadyErrorState in
                                    listOf(
                                        NotReadyErrorState.LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION,
                                        NotReadyErrorState.LOCATION_SERVICES_WRONG_ACCURACY,
                                        NotReadyErrorState.LOCATION_SERVICE_NOT_AVAILABLE
                                    ) -> {
                                // Location problems open the system location settings.
                                // resolveActivity is checked first so a device without that screen
                                // skips startActivity instead of throwing
                                // ActivityNotFoundException.
                                with(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) {
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    if (this.resolveActivity(requireContext().packageManager) != null)
                                        startActivity(this)
                                }
                            }

                            notReadyErrorState in
                                    listOf(
                                        NotReadyErrorState.AIRPLANE_MODE_ENABLED,
                                        NotReadyErrorState.CONNECTIVITY
                                    ) -> {
                                // Airplane mode and connectivity problems open the wireless
                                // settings, with the same resolveActivity check.
                                with(Intent(Settings.ACTION_WIRELESS_SETTINGS)) {
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    if (this.resolveActivity(requireContext().packageManager) != null)
                                        startActivity(this)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showMessageDialog(messageLabelKey: String) {
        // Shows the general not-ready title with the message for the given label key, and no
        // action button.
        errorHandler.showDialog(
            this.requireActivity(),
            labels.getLabel("sj.stopsNearby.tracker.state.notReady.generalTitle"),
            labels.getLabel(messageLabelKey)
        )
    }

    private fun showInsolventDialog() {
        errorHandler.showDialog(
            this.requireActivity(),
            labels.getLabel("sj.stopsNearby.tracker.state.notReady.generalTitle"),
            labels.getLabel("sj.stopsNearby.tracker.state.notReady.insolventUser"),
            labels.getLabel("general.error.settingsButton"),
            {
              // The settings button leads to subscriptions through the settings screen.
              navigateToSubscriptions()
            },
            labels.getLabel("general.cancelButton")
        )
    }

    /**
     * General library or SDK exceptions are shown to the user.
     */
    private fun showExceptionDialog(exception: Exception) {
        errorHandler.showDialog(
            this.requireActivity(),
            labels.getLabel("general.error.title"),
            exception.message ?: labels.getLabel("general.error.text")
        )
    }

    @SuppressLint("MissingPermission")
    private fun moveToCurrentLocation(withAnimation: Boolean = true) {
        // The permission check is what makes the MissingPermission suppression hold. Without a
        // grant, neither the my-location layer nor the camera changes.
        if (hasLocationPermission()) {
            googleMap?.isMyLocationEnabled = true

            // lastLocation can complete with null when the device has no cached fix; then the
            // camera stays where it is.
            locationClient?.lastLocation?.addOnSuccessListener { location ->
                location?.let {
                    moveCamera(it, withAnimation)
                }
            }
        }
    }

    /**
     * Move the map view to the given location
     */
    private fun moveCamera(location: Location, withAnimation: Boolean = true) {
        // Returns early before onMapReady.
        val map = googleMap ?: return
        val latLng = LatLng(location.latitude, location.longitude)
        val update = CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel)
        if (withAnimation) {
            map.animateCamera(update)
        } else {
            map.moveCamera(update)
        }
    }

    /**
     * Shows and hides markers for all [Station]s. Selects the first station as default.
     */
    private fun updateStations(stations: List<Station>) {
        // Returns before touching this.stations when the map is missing, so the list is drawn once
        // onMapReady calls refreshState.
        val map = googleMap ?: return

        // Order-insensitive: [A, B] and [B, A] count as the same, so nothing is redrawn or
        // recentred.
        if (this.stations.sameStations(stations)) return
        // Recenters only when the station list actually changed.
        moveToCurrentLocation()

        this.stations = stations
        map.clear()
        if (this.stations.isNotEmpty()) {
            val previouslySelectedStation = this.selectedStation
            // Relies on Station equality: a selection counts as kept only if an equal Station is
            // in the new list.
            val previouslySelected = previouslySelectedStation != null && this.stations.contains(previouslySelectedStation)
            for ((index, station) in this.stations.withIndex()) {
                val coordinates = station.location().coordinates()
                // Index 1 of the coordinates is used as latitude and index 0 as longitude.
                val pos = LatLng(coordinates.get(1), coordinates.get(0))

                // addMarker can return null; such a station gets no marker and cannot be selected
                // from the map.
                val marker = map.addMarker(MarkerOptions().position(pos).title(station.name()))
                marker?.let {
                    it.tag = station
                    it.setIcon(BitmapDescriptorFactory.fromBitmap(inactiveMarkerImage))
                    // Without a surviving selection, the first station (index 0) is selected and
                    // its info window opened after a short delay. With one, only the equal station
                    // is re-selected, and its info window opens right away.
                    if (!previouslySelected) {
                        if (index == 0) {
                            onMarkerClick(it)
                            showInfoWindowDelayed(it)
                        }
                    } else if (station == previouslySelectedStation) {
                        it.showInfoWindow()
                        onMarkerClick(it)
                    }
                }
            }
        } else {
            // An empty list clears the selection, which resets the description and disables the
            // slider.
            selectStation(null)
        }

        // Syncs the list adapter after the marker loop, since the loop may have changed
        // selectedStation through onMarkerClick.
        stationAdapter.setSelectedStation(this.selectedStation)
        stationAdapter.submitList(this.stations)
    }

    private fun checkIn() {
        lifecycleScope.launch {
            try {
                // A null selectedStation is passed through as is. A returned CheckInError means
                // check-in was refused; null means success.
                val checkInError = sjSdkManager.checkIn(selectedStation)

                if (checkInError != null) {
                    Timber.w("SjState: Check-In Error: $checkInError")
                    when (checkInError) {
                        is CheckInError.Insolvent -> showInsolventDialog()
                        is CheckInError.UserInfoRequired -> showMessageDialog("sj.stopsNearby.tracker.state.notReady.userInfoRequired")
                        else -> showMessageDialog("sj.stopsNearby.tracker.state.notReady.generalText")
                    }
                } else {
                    binding.root.announceForAccessibility(labels.getLabel("sj.checkIn.success.altText"))
                }
            } catch (e: Exception) {
                // After an exception the current state is re-applied. In READY this unchecks the
                // slider again, because showReadyState resets it.
                showExceptionDialog(e)
                refreshState()
                Timber.e(e)
            }
        }
    }

    private fun refreshState() {
        // Applies the latest value right away instead of waiting for the next emission. Used after
        // permission grants, errors, onResume and onMapReady.
        applyState(sjStateWatcher.stateFlow.value)
    }

    private fun checkOut() {
        try {
            // Runs synchronously; a failure is shown as a dialog and the state re-applied, as in
            // checkIn.
            sjSdkManager.checkOut()
        } catch (e: Exception) {
            showExceptionDialog(e)
            refreshState()
            Timber.e(e)
        }
    }

    private fun checkOutAfterTokenRefresh() {
        lifecycleScope.launch {
            val loadingDialog = LoadingDialogController(context)
            loadingDialog.show()
            // Waits 2000 ms behind a loading dialog before checkOut. The finally block closes the
            // dialog even if the coroutine is cancelled during the delay; in that case checkOut is
            // not reached.
            sjSdkManager.setInitializing(false)
            try {
                delay(2000)
            } finally {
                loadingDialog.dismiss()
            }
            checkOut()
        }
    }

    private fun onCheckToggled(isChecked: Boolean) {
        if (isChecked) {
            // The permission request and checkIn start together; checkIn does not wait for the
            // permission result.
            permissionLauncher.launch(trackingPermissions())
            checkIn()
        } else if (!sjSdkManager.isReadyForCheckOut()) {
            checkOutAfterTokenRefresh()
        } else {
            checkOut()
        }
    }

    /**
     * Permissions needed while tracking, depending on the Android version.
     */
    private fun trackingPermissions(): Array<String> {
        val permissions = mutableListOf<String>()
        val sdkInt = Build.VERSION.SDK_INT
        // The list depends on the API level. API 31 gives [ACTIVITY_RECOGNITION], API 33 adds
        // POST_NOTIFICATIONS, and below API 29 it is empty.
        if (sdkInt >= Build.VERSION_CODES.Q) {
            permissions.add(Manifest.permission.ACTIVITY_RECOGNITION)
        }
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        return permissions.toTypedArray()
    }

    private fun onTicketButtonClick(view: View) {
        val trackerId = sjStateWatcher.tracker?.trackerId?.value()
        // Does nothing while no tracker or tracker id is available.
        if (trackerId != null) {
            findNavController().navigate(SjFragmentDirections.actionToSjTicket(trackerId))
        }
    }

    private fun showInfoWindowDelayed(marker: Marker) {
        // Shown 100 ms after the markers are added instead of right away. It runs in
        // lifecycleScope, so it is dropped if the fragment is destroyed first.
        lifecycleScope.launch {
            delay(100)
            marker.showInfoWindow()
        }
    }

    private fun createMarkerBitmap(context: Context, activeMarker: Boolean): Bitmap {
        // Pixel sizes as (width, height). Scaling uses filter false, so there is no bilinear
        // smoothing.
        val size = if (activeMarker) 136 to 160 else 85 to 100
        val resId = if (activeMarker) R.drawable.sj_marker_active else R.drawable.sj_marker_inactive
        return BitmapFactory.decodeResource(context.resources, resId).let {
            Bitmap.createScaledBitmap(it, size.first, size.second, false)
        }
    }

    private fun List<Station>.sameStations(other: List<Station>) =
        this.size == other.size && this.containsAll(other)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // Built before any view or map exists, so the lateinit bitmaps are ready by the time
        // updateStations adds markers.
        activeMarkerImage = createMarkerBitmap(requireContext(), true)
        inactiveMarkerImage = createMarkerBitmap(requireContext(), false)
    }

    /**
     * Binds the views, requests the permissions and subscribes to the state updates of [sjStateWatcher]
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Binding comes first because requestPermissions may immediately fill the road-block
        // views.
        binding = ScrollFormBinding.bind(view)

        requestPermissions()

        sjSdkManager.start()

        (childFragmentManager.findFragmentById(R.id.sjMapFragment) as? SupportMapFragment)?.getMapAsync(this)

        binding.fragmentContainer.visibility =
            if (DeviceUtil.isTablet(requireContext())) View.GONE else View.VISIBLE

        // locationClient is null before this line; earlier location calls skip through ?..
        locationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on each start.
            // The StateFlow then re-emits its current value, which re-applies the state and
            // resumes location updates dropped in onStop.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                sjStateWatcher.stateFlow.collect {
                    applyState(it)
                }
            }
        }

        binding.slider.setOnChangeListener { isChecked -> onCheckToggled(isChecked) }
        binding.secondaryButton.setOnClickListener(::onTicketButtonClick)

        if (DeviceUtil.isTablet(requireContext())) {
            // The station list is attached only on tablets; on phones the adapter is updated but
            // never displayed.
            binding.sjStationListRecyclerView.adapter = stationAdapter
            binding.sjStationListRecyclerView.addItemDecoration(DividerItemDecoration(requireContext(), RecyclerView.VERTICAL))
            binding.sjStationListRecyclerView.contentDescription = labels.getLabel("sj.stopsNearby.stationList.altText")
        }

        with(binding.toolbar) {
            inflateMenu(R.menu.sj_toolbar_menu)
            setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.sjToolbarMenuItem) {
                    // Returning true consumes the click; any other menu item returns false.
                    findNavController().navigate(R.id.sjToolbarMenuDestination)
                    return@setOnMenuItemClickListener true
                }
                false
            }
        }
    }

    private fun requestPermissions() {
        if (!hasLocationPermission())
            // Without location permission the road block is shown at once, before the user answers
            // the request.
            showNotReadyState(NotReadyErrorState.LOCATION_SERVICE_NOT_AVAILABLE)

        val permissions = mutableListOf(
            Manifest.permission.ACCESS_FINE_LOCATION
        ).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                add(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        // Asks for fine location, and on API 33+ also for notifications. The launcher callback
        // reacts only to fine location.
        permissionLauncher.launch(permissions.toTypedArray())
    }

    override fun onResume() {
        super.onResume()

        // Re-applies the state and restarts the timer that onPause stopped. startElapsedTimer
        // ignores the call if applyState already started it.
        refreshState()

        if (sjStateWatcher.currentState == TrackerState.TRACKING || sjStateWatcher.currentState == TrackerState.TRACKING_IDLE) {
            startElapsedTimer()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops per-second UI updates while the fragment is not in the foreground.
        stopElapsedTimer()

    }

    override fun onStart() {
        super.onStart()
        // Added here and removed in onStop, so the listener is active only while the fragment is
        // started.
        findNavController().addOnDestinationChangedListener(navigationListener)
    }

    override fun onStop() {
        super.onStop()
        // Stopping location updates here is undone by the state collection, which re-applies the
        // state after the next start.
        stopLocationUpdates()
        // Paired with the add in onStart, so the listener is not held after the fragment
        // stops.
        findNavController().removeOnDestinationChangedListener(navigationListener)
    }

    /**
     * Create the google map
     */
    override fun onMapReady(googleMap: GoogleMap) {
        // Stored first, so the helpers below and refreshState see a non-null map.
        this.googleMap = googleMap
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        googleMap.isIndoorEnabled = false
        googleMap.uiSettings.isMyLocationButtonEnabled = true
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this.requireContext(), R.raw.sj_map_style))

        if (sjStateWatcher.currentState == TrackerState.READY)
            // setMapInteractable did nothing while the map was null, so the click listener for
            // READY is attached here.
            googleMap.setOnMapClickListener(this)

        googleMap.setOnMarkerClickListener(this)
        googleMap.setOnInfoWindowCloseListener(this)
        // Returning true consumes the button click, so moveToCurrentLocation does the recentering
        // with the fixed zoom level.
        googleMap.setOnMyLocationButtonClickListener {
            moveToCurrentLocation()
            true
        }
        // The first positioning jumps without animation.
        moveToCurrentLocation(withAnimation = false)
        // Re-applies the state now that the map exists, so markers skipped earlier are drawn.
        refreshState()
    }

    private fun updateMapPadding() {
        val map = googleMap ?: return
        // Bottom padding equal to the card height keeps map controls and the camera centre clear
        // of the card.
        map.setPadding(0, 0, 0, binding.card.height)
    }

    private fun hideFooter() {
        binding.card.visibility = View.GONE
        // With the card hidden, the map uses its full height again.
        googleMap?.setPadding(0, 0, 0, 0)
    }

    private fun showFooter() {
        binding.card.visibility = View.VISIBLE
        // Posted so the card's height is read after it has been laid out as visible; reading it
        // directly could give the old height or 0.
        binding.card.post { updateMapPadding() }
    }

    // Map callbacks
    override fun onMarkerClick(marker: Marker): Boolean {
        // Every marker gets a Station tag in updateStations. Returning false keeps the map's
        // default behaviour of opening the info window and centring the marker.
        val station = marker.tag as Station
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(activeMarkerImage))
        selectStation(station)
        return false
    }

    override fun onInfoWindowClose(marker: Marker) {
        // Closing an info window, including when another marker's window opens, resets that marker
        // to the inactive icon.
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(inactiveMarkerImage))
    }

    override fun onMapClick(p0: LatLng) {
        // Registered only in READY; tapping empty map clears the selection.
        selectStation(null)
    }

    private fun selectStation(station: Station?) {
        // Stores the station, updates the adapter and the text. With a station, the slider is
        // enabled only in READY; in other states it keeps the value applyState gave it.
        selectedStation = station
        stationAdapter.setSelectedStation(station)
        with(binding) {
            if (station == null) {
                descriptionText.text = "---"
                slider.isEnabled = false
            }
            else {
                descriptionText.text = station.name()
                if (sjStateWatcher.currentState == TrackerState.READY)
                    slider.isEnabled = true
            }
        }
    }

    // region Tracking UI
    /**
     * Update meta information on the tracking progress.
     */
    private fun updateTrackingIndicator(isIdle: Boolean) {
        binding.infoCard.visibility = View.VISIBLE

        // Icon, tint colour and label all switch together between the idle and active tracking
        // variants.
        val icon = if (isIdle) {
            ResourcesCompat.getDrawable(resources, R.drawable.sj_tracking_idle, null)
        } else {
            ResourcesCompat.getDrawable(resources, R.drawable.sj_tracking, null)
        }
        val colorRes = if (isIdle) R.color.sj_tracking_idle else R.color.sj_tracking
        val stateLabelKey = if (isIdle) TrackerState.TRACKING_IDLE.labelKey else TrackerState.TRACKING.labelKey
        val color = ResourcesCompat.getColor(resources, colorRes, null)
        with(binding) {
            badgeIcon.setImageDrawable(icon)
            badgeIcon.imageTintList = ColorStateList.valueOf(color)
            infoText.text = labels.getLabel(stateLabelKey)
            infoText.setTextColor(color)
        }
    }
    // endregion

    // region Fragment UI Flow
    private fun showLoadingState(labelKey: String) {
        // Loading hides the map card, station list and tracking info and shows only the status
        // text with the given label.
        binding.notificationBar.visibility = View.GONE
        binding.separator.visibility = View.VISIBLE

        binding.infoCard.visibility = View.GONE
        binding.sjStationListRecyclerView.visibility = View.GONE
        binding.bottomScrollView.visibility = View.VISIBLE
        binding.secondaryButton.visibility = View.GONE
        hideFooter()

        binding.statusText.setLabelKey(labelKey)
    }

    /**
     * Set the static UI elements for the Not Ready state.
     */
    private fun showNotReadyState(notReadyErrorState: NotReadyErrorState) {
        // Fills the road block from the error's label keys, sets its action button and hides the
        // ready and tracking UI.
        with(binding) {
            notificationBar.visibility = View.GONE
            contentLayout.visibility = View.VISIBLE
            infoCard.visibility = View.GONE
            footerText.text = labels.getLabel(notReadyErrorState.titleLabelKey)
            headerText.text = labels.getLabel(notReadyErrorState.messageLabelKey)
            updateNotReadyButton(notReadyErrorState)

            separator.visibility = View.VISIBLE
            sjStationListRecyclerView.visibility = View.GONE
            bottomScrollView.visibility = View.GONE
            secondaryButton.visibility = View.GONE
            hideFooter()

            priceText.visibility = View.GONE

            slider.isEnabled = false
            // Moves focus to the road-block title text.
            footerText.requestFocus()
        }
    }

    /**
     * Ready state for a tablet have the station list visible and show the card at the bottom with the slider
     */
    private fun showReadyState() {
        // The station list is visible only on tablets. The footer card with the slider is shown
        // and the map padding adjusted.
        with(binding) {
            separator.visibility = View.GONE

            notificationBar.visibility = View.GONE
            infoCard.visibility = View.GONE
            sjStationListRecyclerView.visibility =
                if (DeviceUtil.isTablet(requireContext())) View.VISIBLE else View.GONE

            bottomScrollView.visibility = View.GONE
            secondaryButton.visibility = View.GONE
            showFooter()
            priceText.visibility = View.GONE
            // Unchecks the slider, then re-selects the stored station to refresh the description
            // and the slider's enabled state.
            slider.setChecked(false)
            selectStation(selectedStation)
        }
    }

    /**
     * Shows the Tracking state, with the idle indicator and notification when idle.
     */
    private fun showTrackingState(isIdle: Boolean) {
        with(binding) {
            separator.visibility = View.GONE

            updateTrackingIndicator(isIdle)
            notificationBar.visibility = if (isIdle) View.VISIBLE else View.GONE
            sjStationListRecyclerView.visibility = View.GONE

            bottomScrollView.visibility = View.GONE
            secondaryButton.visibility = View.VISIBLE
            showFooter()
            // Shows the check-in station of the current tracker, or "---" when there is none.
            descriptionText.text = sjStateWatcher.tracker?.checkInStationName ?: "---"
            priceText.visibility = View.VISIBLE
            slider.setChecked(true)
            // While idle, the ticket button and slider are disabled, and the notification bar with
            // the idle message is shown.
            secondaryButton.isEnabled = !isIdle
            slider.isEnabled = !isIdle

            if (isIdle) {
                showIdleNotification()
            }

            priceText.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        if (isIdle) R.color.sj_elapsed_time_idle else R.color.sj_tracking,
                        null
                ))
        }
    }

    private fun showWarning(sjWarning: SjWarning?) {
        with(binding.secondaryNotificationBar) {
            // The bar is hidden for a null warning; the click listener is replaced only when a
            // warning is present.
            visibility = if (sjWarning != null) View.VISIBLE else View.GONE

            sjWarning?.let { warning ->
                setWarning(warning)
                setOnClickListener {
                    // navigateBack is true only for the power-saving warning.
                    findNavController().navigate(
                        SjFragmentDirections.actionToSjNotification(
                            titleLabelKey = warning.titleLabelKey,
                            messageLabelKey = warning.messageLabelKey,
                            notificationType = SjNotificationType.WARNING,
                            navigateBack = warning == SjWarning.POWER_SAVING_ENABLED
                        )
                    )

                    // Reset the state each warning appeared.
                    sjStateWatcher.resetState()
                }
            }
        }
    }

    private fun showIdleNotification() {
        // Tapping the idle bar opens the notification screen with the TRACKING_IDLE texts.
        with(binding.notificationBar) {
            showTrackingIdle()
            setOnClickListener {
                findNavController().navigate(
                    SjFragmentDirections.actionToSjNotification(
                        titleLabelKey = SjWarning.TRACKING_IDLE.titleLabelKey,
                        messageLabelKey = SjWarning.TRACKING_IDLE.messageLabelKey,
                        notificationType = SjNotificationType.TRACKING_IDLE
                    )
                )
            }
        }
    }
    // endregion

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // Returns early if a request is already active, so repeated TRACKING updates do not
        // register a second one.
        if (locationUpdatesActive) return

        // High-accuracy updates about every 5000 ms, but no more often than every 3000 ms.
        val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000) // every 5 seconds
            .setMinUpdateIntervalMillis(3000) // but not more often than every 3 seconds

        try {
            // Without permission no request is made and the flag stays false, so the next TRACKING
            // state tries again.
            if (hasLocationPermission()) {
                locationClient?.requestLocationUpdates(
                    locationRequest.build(),
                    locationCallback,
                    Looper.getMainLooper()
                )
                // The flag is set only once the request was made. Later calls then return early
                // until stopLocationUpdates clears it.
                locationUpdatesActive = true
            }
        } catch (exception: Exception) {
            // An exception from the request, such as a permission being revoked, is only logged
            // and leaves the flag false.
            Timber.e(exception)
        }
    }

    private fun stopLocationUpdates() {
        // Removes the callback only if a request was made, then allows a fresh start.
        if (locationUpdatesActive) {
            locationClient?.removeLocationUpdates(locationCallback)
            locationUpdatesActive = false
        }
    }

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // A result without a location is ignored. Otherwise the camera follows each fix with
            // animation at the fixed zoom.
            val lastLocation = locationResult.lastLocation ?: return
            moveCamera(lastLocation)
        }
    }
}
