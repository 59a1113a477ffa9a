package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope

internal class StrategiesProvider(
  private val owner: SdkServiceFactory,
  private val positionMonitorProvider: Provider<PositionMonitor?>,
  private val stationHttpAdapterProvider: AuthorizedServiceFactory,
  private val wallClockProvider: WallClockProvider,
  private val lifeCycleMonitorProvider: Provider<LifeCycleMonitor>,
  private val bleFlowProvider: Provider<BleFlow>,
  private val sdkScopeProvider: Provider<CoroutineScope>,
  private val dispatcherProviderProvider: ServiceProvider,
  private val stateChangeListenerProvider: Provider<(StateChangeEvent) -> Unit>,
  private val stationLookupInformerProvider: Provider<StationLookupState>,
) : Provider<StationLookupController> {
  /**
   * Each call builds a new controller graph and registers it with the position monitor.
   */
  override fun get(): StationLookupController {
    // Throws if no position monitor is provided, because station lookup cannot be built without
    // one.
    val positionMonitor = positionMonitorProvider.get()!!
    val stationHttpAdapter = stationHttpAdapterProvider.get()
    val wallClock = wallClockProvider.get()
    val lifeCycleMonitor = lifeCycleMonitorProvider.get()
    val bleFlow = bleFlowProvider.get()
    val sdkScope = sdkScopeProvider.get()
    val dispatcherProvider = dispatcherProviderProvider.get()
    val stateChangeEventListener = stateChangeListenerProvider.get()
    val stationLookupInformer = stationLookupInformerProvider.get()
    val communityMonitor =
      CommunityAwareTracker(
        positionMonitor,
        stationHttpAdapter,
        lifeCycleMonitor,
        wallClock,
        sdkScope,
      )
    val beaconFlow = bleFlow.beaconFlow()
    val stationsByBeacon =
      StationsByBeaconStrategy(
        beaconFlow,
        stationHttpAdapter,
        lifeCycleMonitor,
        wallClock,
        sdkScope,
        dispatcherProvider,
      )
    val expiryTimer = ExpiryTimer(wallClock, sdkScope)
    val controller =
      StationLookupController(
        communityMonitor,
        stationsByBeacon,
        stationLookupInformer,
        wallClock,
        stateChangeEventListener,
        expiryTimer,
        sdkScope,
      )
    // Wired after construction because the controller needs both strategies first. Registering it
    // with the position monitor and setting the strategy callbacks closes the loop back to it.
    positionMonitor.registerListener(controller)
    stationsByBeacon.strategiesCallback = controller
    communityMonitor.strategiesCallback = controller
    return Preconditions.checkNotNullFromProvides(controller)
  }
}
