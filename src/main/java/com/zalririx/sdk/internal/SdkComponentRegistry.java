/*
 * Builds the SDK's object graph in the constructor as a chain of providers, where each factory
 * receives the providers of what it needs rather than the objects themselves. No get() is called
 * in this class, so objects are built only when a caller calls get() and the chain walks down to
 * them. Providers wrapped in DoubleCheck hand every caller the one object made on their first
 * get(). Unwrapped ones go back to their factory on each call. The interface getters at the end
 * only return chosen fields, so callers of those getters share the cached instances with the rest
 * of the graph.
 */
package com.zalririx.sdk.internal;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

// Dependency graph of the SDK; scoped bindings are memoized with DoubleCheck.
public final class SdkComponentRegistry
    implements ZalririxSdkComponent {

    /**
     * Every factory here receives this same module. This class only passes it on and reads nothing
     * from it itself.
     */
    public final SdkServiceFactory module;


    /**
     * Wires the graph in one pass, and the order is fixed by the dependencies. The arguments name
     * the final fields by simple name, and Java rejects reading a blank final field before it is
     * assigned, so moving a line above one of its dependencies fails to compile. Each of the six
     * modules goes only to the factories that take it. For example, databaseModule reaches only
     * DriverBackedProvider, DatabaseProvider and ContextBoundProvider.
     */
    public SdkComponentRegistry(SdkServiceFactory module, Placeholder databaseModule, ApiModule apiModule, Composer sessionModule, SdkModule journeyModule, LocationModule locationModule) {
        this.module = module;

        // DoubleCheck.provider does not call the factory now. It calls it on the first get() and
        // then returns that same object on every later get(), from any thread.
        // TokenStorageProvider, AuthenticationProviderFactory, SessionHandlerProvider,
        // SessionProvider and MigrationSupportProvider all take jsonProvider, so they all see this
        // one cached result.
        this.jsonProvider = DoubleCheck.provider(new TfSupplier(module));
        this.httpClientProvider = DoubleCheck.provider(new ProviderOfAuthTokenHolder(module));
        // This is memoized before any consumer takes it. SharedPreferencesStorageProvider,
        // ProviderFactoryWithPreferences, DeviceIdRepositoryProvider and
        // SharedPreferencesStoreProvider all receive this single cached result.
        this.sharedPreferencesProvider = DoubleCheck.provider(new SharedPreferencesFactory(module));
        this.sharedPreferencesStorageProvider = DoubleCheck.provider(new SharedPreferencesStorageProvider(module, sharedPreferencesProvider));
        // Not wrapped, so each get() reads module.getSdkParameters() again and throws if it is null.
        this.parametersProvider = new SdkParametersProvider(module);
        this.secondaryProvider = DoubleCheck.provider(new SecondaryProvider(module));
        // TrackingModuleProvider is cached, but it takes the uncached parametersProvider. The
        // parameters are read when this provider's first get() reaches them, not at construction.
        this.trackingModuleProvider = DoubleCheck.provider(new TrackingModuleProvider(module, parametersProvider));
        // Left unwrapped, so StsServiceProvider and MigrationSupportProvider reach
        // SdkRetrofitProvider.get() on their own. StsServiceProvider caches its own result, but
        // this graph does not cache what SdkRetrofitProvider returns.
        this.sdkRetrofitProvider = new SdkRetrofitProvider(module, parametersProvider, trackingModuleProvider);
        this.stsServiceProvider = DoubleCheck.provider(new StsServiceProvider(module, sdkRetrofitProvider));
        this.tokenStorageProvider = DoubleCheck.provider(new TokenStorageProvider(module, parametersProvider, jsonProvider, httpClientProvider));
        this.authHeadersProvider = DoubleCheck.provider(new AuthHeadersProvider(module, parametersProvider));
        // The one cached CoroutineScope of the graph. It is passed to many services below, from
        // the session and location providers to the tracking engine, so work launched by any of
        // them runs in this same scope.
        this.sdkScopeProvider = DoubleCheck.provider(new SdkScopeProvider(module));
        this.providerFactoryWithParameters = DoubleCheck.provider(new ProviderFactoryWithParameters(module, httpClientProvider, stsServiceProvider, parametersProvider, secondaryProvider, sdkScopeProvider));
        this.authenticationProviderFactory = DoubleCheck.provider(new AuthenticationProviderFactory(module, parametersProvider, jsonProvider, authHeadersProvider, providerFactoryWithParameters));
        this.contextProvider = new ContextProvider(module);
        this.httpRequestConfigProvider = DoubleCheck.provider(new HttpRequestConfigProvider(module, authHeadersProvider));
        // RetrofitProvider2 is built inline and kept in no field, so only sdkComponentProvider can
        // reach it.
        this.sdkComponentProvider = DoubleCheck.provider(new SdkComponentProvider(apiModule, contextProvider, parametersProvider, new RetrofitProvider2(module, parametersProvider, authenticationProviderFactory, httpRequestConfigProvider, trackingModuleProvider)));
        // Not memoized, yet handed to many providers below, such as ScopedAsyncDataRunnerProvider,
        // LocationTrackerProvider, StrategiesProvider and SessionHandlerProvider. Each get()
        // through it goes to OrderItemDaoImpl again, and this graph does not share the result.
        this.sessionStore = new OrderItemDaoImpl(sessionModule);
        this.scopedSessionProvider = DoubleCheck.provider(new ScopedAsyncDataRunnerProvider(module, sdkScopeProvider, sessionStore));
        // It must come after sdkComponentProvider and scopedSessionProvider, which it takes. Its
        // cached result is then passed to the location, journey, monitor and tracking factories
        // below, so they all share one instance.
        this.serverClockProvider = DoubleCheck.provider(new ServerClockProvider(module, sdkComponentProvider, scopedSessionProvider));
        this.serverClockSyncProvider = DoubleCheck.provider(new ServerClockInterceptorProvider(module, serverClockProvider));
        // Unlike sdkRetrofitProvider, this one takes the authentication, server-clock and header
        // interceptor providers, which is why it follows serverClockSyncProvider. It is not
        // memoized and is the root of every authorized API provider below. Each of their get()
        // calls reaches RetrofitProvider.get() anew.
        this.sessionController = new RetrofitProvider(module, parametersProvider, authenticationProviderFactory, serverClockSyncProvider, httpRequestConfigProvider, trackingModuleProvider);
        // PreviewUserPaymentsProvider is cached inline but held in no field. Only
        // userPaymentsProvider can reach it, and through it the unwrapped ApiServiceProvider.
        this.userPaymentsProvider = DoubleCheck.provider(new UserPaymentsProvider(module, DoubleCheck.provider(new PreviewUserPaymentsProvider(module, new ApiServiceProvider(module, sessionController))), scopedSessionProvider));
        this.sessionRouter = new AuthorizedApiProvider3(module, sessionController);
        // Even though the factory is a static PROVIDER, wrapping it makes this graph keep the
        // first result it returns.
        this.providerHolder = DoubleCheck.provider(ProviderHolder.PROVIDER);
        this.locationPermissionCheckerProvider = DoubleCheck.provider(new LocationPermissionCheckerProvider(locationModule, contextProvider));
        this.locationPermissionProvider = DoubleCheck.provider(new LocationPermissionProvider(locationModule, locationPermissionCheckerProvider, contextProvider));
        // ContextHandlerProvider itself is uncached. The MainHandlerProvider inside it is cached,
        // so repeated get() calls on tripEventHandler share that one inner result.
        this.tripEventHandler = new ContextHandlerProvider(locationModule, contextProvider, DoubleCheck.provider(new MainHandlerProvider(sessionModule, contextProvider)));
        this.tripStateHandler = new ContextBoundProvider4(locationModule, contextProvider);
        this.locationStatusProvider = DoubleCheck.provider(new LocationStatusProvider(locationModule, contextProvider, serverClockProvider, providerHolder, locationPermissionCheckerProvider, locationPermissionProvider, tripEventHandler, tripStateHandler));
        // Combines the cached location status provider, an inline cached LocationTrackerProvider
        // and an unwrapped ProviderFactoryWithPreferences. Only the first two are cached by this
        // graph.
        this.positionProviderFactory = DoubleCheck.provider(new PositionProviderFactory(journeyModule, locationStatusProvider, DoubleCheck.provider(new LocationTrackerProvider(locationModule, contextProvider, serverClockProvider, providerHolder, locationPermissionCheckerProvider, tripEventHandler, tripStateHandler, sessionStore)), new ProviderFactoryWithPreferences(journeyModule, serverClockProvider, sharedPreferencesProvider, contextProvider)));
        this.sdkModuleProvider = DoubleCheck.provider(new JourneyStateHolderProvider(journeyModule));
        // JourneyStateFactory takes sdkModuleProvider. It, JourneyTrackerProvider3 and
        // CompositeFactory therefore all see the one cached JourneyStateHolderProvider result.
        this.journeyStateFactory = DoubleCheck.provider(new JourneyStateFactory(journeyModule, parametersProvider, sdkModuleProvider));
        this.positionStuckDetectorProvider = DoubleCheck.provider(new PositionStuckDetectorProvider(module, DoubleCheck.provider(new ProviderOfPositionHolder(module)), serverClockProvider, sdkScopeProvider));
        // DriverBackedProvider is unwrapped and sits over a cached DatabaseProvider.
        // DatabaseServiceProvider, JourneyRepositoryProvider and DatabaseBackedProvider thus share
        // one DatabaseProvider result, but each get() passes through DriverBackedProvider again.
        this.tariffRepository = new DriverBackedProvider(databaseModule, DoubleCheck.provider(new DatabaseProvider(databaseModule, contextProvider)));
        this.databaseServiceProvider = DoubleCheck.provider(new DatabaseServiceProvider(module, tariffRepository));
        this.workManagerProvider = DoubleCheck.provider(new WorkManagerProvider(sessionModule, contextProvider));
        // WorkManagerProvider2 is cached inline and only telemetryRepositoryProvider reaches it.
        // workManagerProvider itself also goes to MetricProviderB, JourneyTrackerProvider,
        // MetricProvider, WorkManagerRunnerProvider and TimerWorkProvider, and all of them share
        // its cached result.
        this.telemetryRepositoryProvider = DoubleCheck.provider(new TelemetryRepositoryProvider2(module, databaseServiceProvider, DoubleCheck.provider(new WorkManagerProvider2(module, workManagerProvider))));
        this.journeyStateProvider = DoubleCheck.provider(new JourneyStateProvider(module));
        this.sharedFlowProvider = DoubleCheck.provider(new SharedFlowProvider(module));
        this.processorDependencyProvider = DoubleCheck.provider(new ListenerAProvider(module));
        // SharedFlowProvider makes a new flow on each get(). Caching it here means the processor
        // and CompositeFactory further down receive the same MutableSharedFlow, so values emitted
        // through one reach the other's subscribers.
        this.processorProvider = DoubleCheck.provider(new ProcessorProvider(module, journeyStateProvider, sharedFlowProvider, sdkScopeProvider, telemetryRepositoryProvider, processorDependencyProvider));
        // JourneyTrackerProvider3 is cached inline and only trackerRepositoryProvider reaches it.
        // It needs the position, journey-state, telemetry and processor providers, so it can only
        // come after all of them.
        this.trackerRepositoryProvider = DoubleCheck.provider(new TrackerRepositoryProvider(journeyModule, DoubleCheck.provider(new JourneyTrackerProvider3(journeyModule, positionProviderFactory, serverClockProvider, providerHolder, journeyStateFactory, sdkModuleProvider, positionStuckDetectorProvider, telemetryRepositoryProvider, sdkScopeProvider, processorProvider))));
        this.trackingMonitorProvider = DoubleCheck.provider(new TrackingMonitorProvider(module, trackerRepositoryProvider, providerHolder));
        this.authorizedApiProvider = new AuthorizedServiceFactory(module, sessionController);
        this.configurationProvider = new WallClockProvider(module);
        // This same cached object is returned by getLifeCycleMonitor. It is also handed to the
        // strategies, monitors, tracker, tracking-engine, work-sync and CompositeFactory
        // providers.
        this.stateTrackerProvider = DoubleCheck.provider(new StateTrackerProvider(journeyModule, serverClockProvider, sdkScopeProvider, processorProvider));
        this.bluetoothPermissionCheckerProvider = DoubleCheck.provider(new BluetoothPermissionCheckerProvider(module, contextProvider));
        this.bluetoothStateProvider = DoubleCheck.provider(new ProviderOfWarningsHolder(module));
        this.bluetoothPermissionProvider = DoubleCheck.provider(new BluetoothPermissionProvider(module, contextProvider, sdkScopeProvider, bluetoothPermissionCheckerProvider, bluetoothStateProvider));
        // It takes trackerRepositoryProvider, authorizedApiProvider, configurationProvider,
        // stateTrackerProvider, bluetoothPermissionProvider and journeyStateFactory, so it has to
        // come after all of them.
        this.strategiesProvider = DoubleCheck.provider(new StrategiesProvider(module, trackerRepositoryProvider, authorizedApiProvider, configurationProvider, stateTrackerProvider, bluetoothPermissionProvider, sdkScopeProvider, sessionStore, processorProvider, journeyStateFactory));
        // PreviewUserProvider is cached inline. It needs trackingMonitorProvider and
        // strategiesProvider, which is why this line follows both.
        this.userProvider = DoubleCheck.provider(new UserProvider(module, tokenStorageProvider, userPaymentsProvider, DoubleCheck.provider(new PreviewUserProvider(module, sessionRouter, sessionStore, trackingMonitorProvider, strategiesProvider)), scopedSessionProvider));
        this.sessionFactory = DoubleCheck.provider(new SessionFactory(module, parametersProvider, httpClientProvider, secondaryProvider, stsServiceProvider, userProvider));
        this.deviceIdRepositoryProvider = DoubleCheck.provider(new DeviceIdRepositoryProvider(module, sharedPreferencesProvider));
        this.deviceIdProvider = DoubleCheck.provider(new DeviceIdProvider(module, deviceIdRepositoryProvider));
        // TokenProviderFactory is cached inline and only unauthorizedContextProvider reaches it.
        // deviceIdProvider is cached separately and sits over the shared
        // deviceIdRepositoryProvider.
        this.unauthorizedContextProvider = DoubleCheck.provider(new UnauthorizedContextProvider(module, deviceIdProvider, DoubleCheck.provider(new TokenProviderFactory(module, parametersProvider, httpClientProvider, stsServiceProvider, sdkScopeProvider))));
        this.sessionHandlerProvider = DoubleCheck.provider(new SessionHandlerProvider(journeyModule, jsonProvider, httpClientProvider, sessionFactory, unauthorizedContextProvider, sdkScopeProvider, sessionStore));
        this.sessionProvider = DoubleCheck.provider(new SessionProvider(module, contextProvider, parametersProvider, jsonProvider, httpClientProvider, providerFactoryWithParameters));
        this.infoProvider = DoubleCheck.provider(new InfoProvider(module, sdkComponentProvider, scopedSessionProvider));
        // The lambda is a Provider that builds a new TariffHttpApi on each get(), from a new
        // sessionController.get() call at that time.
        this.previewTransitDataProviderFactory = DoubleCheck.provider(new PreviewTransitDataProviderFactory(module, () -> new TariffHttpApi(sessionController.get()), new AuthorizedRetrofitServiceProvider(module, sessionController)));
        this.authorizedTransitApiProvider = new AuthorizedOptionServiceProvider(module, sessionController);
        this.transitDataProviderFactory = DoubleCheck.provider(new TransitDataProviderFactory(module, previewTransitDataProviderFactory, authorizedTransitApiProvider, scopedSessionProvider));
        this.activityRecognitionProvider = DoubleCheck.provider(new ActivityRecognitionProvider(journeyModule, contextProvider, serverClockProvider));
        this.eventsFlusherProvider = DoubleCheck.provider(new ConnectivityMonitorProvider(module, DoubleCheck.provider(new IdleObserverProvider(journeyModule, contextProvider)), serverClockProvider, processorProvider));
        this.clientProvider = DoubleCheck.provider(new ClientProvider(journeyModule, contextProvider, serverClockProvider));
        this.providerFactory = DoubleCheck.provider(new ProviderFactory(module, contextProvider, serverClockProvider));
        this.serverClockMonitorProvider = DoubleCheck.provider(new ServerClockProvider3(module, serverClockProvider));
        this.powerStateProvider = DoubleCheck.provider(new ContextBoundProvider2(journeyModule, contextProvider));
        this.idleStateProvider = DoubleCheck.provider(new ServerClockProviderFactory(module, serverClockProvider, powerStateProvider));
        this.idleStateReceiverFactory = DoubleCheck.provider(new IdleStateReceiverFactory(module, contextProvider, sdkScopeProvider, idleStateProvider));
        // MonitorsProvider gathers nine cached monitor sources plus an inline cached
        // StoreProvider. The same cached result goes to the tracking engine, to OgSupplier and to
        // getMonitorRegistry.
        this.monitorsProvider = DoubleCheck.provider(new MonitorsProvider(module, activityRecognitionProvider, eventsFlusherProvider, trackerRepositoryProvider, clientProvider, stateTrackerProvider, providerFactory, serverClockMonitorProvider, idleStateReceiverFactory, DoubleCheck.provider(new StoreProvider(journeyModule, contextProvider, serverClockProvider))));
        this.notificationContextProvider = DoubleCheck.provider(new ContextBoundProvider3(module, contextProvider));
        this.handlerProvider = DoubleCheck.provider(new ProviderOfHandler(module));
        // Unwrapped and built from apiModule. TrackerProvider, TrackingServiceProvider2 and
        // TrackerApiProvider each call TrackingServiceProvider.get() themselves.
        this.trackingServiceProvider = new TrackingServiceProvider(apiModule, sessionController, notificationContextProvider, sdkScopeProvider, handlerProvider, telemetryRepositoryProvider);
        this.journeyRepositoryProvider = new JourneyRepositoryProvider(module, tariffRepository);
        this.databaseBackedProvider = new DatabaseBackedProvider(module, tariffRepository);
        this.clockedContextProvider = DoubleCheck.provider(new ClockedContextProvider(module, contextProvider, serverClockProvider));
        this.activityTrackerProvider = DoubleCheck.provider(new ActivityTrackerProvider(module, serverClockProvider, activityRecognitionProvider, sdkScopeProvider, sessionStore));
        this.warningManagerProvider = DoubleCheck.provider(new WarningManagerProvider(module, bluetoothStateProvider, DoubleCheck.provider(new MetricProviderB(module, workManagerProvider)), sdkScopeProvider, sessionStore));
        this.sensorContextProvider = DoubleCheck.provider(new SensorContextProvider(module, DoubleCheck.provider(new SensorTrackerProvider(module, serverClockProvider, contextProvider)), serverClockProvider));
        this.trackerProvider = DoubleCheck.provider(new TrackerProvider(module, trackingServiceProvider, stateTrackerProvider, sdkScopeProvider));
        this.authorizedServiceProvider = DoubleCheck.provider(new AuthorizedServiceProvider(apiModule, sessionController));
        this.checkInServiceProvider = DoubleCheck.provider(new CheckInServiceProvider(module, serverClockProvider, (dagger.internal.Provider) DoubleCheck.provider(new ContextBoundProvider(databaseModule, contextProvider)), databaseBackedProvider));
        this.delegatingProvider = DoubleCheck.provider(new GmsVersionInfoProvider(new DelegateProvider(sessionStore), contextProvider));
        this.sharedPreferencesStoreProvider = DoubleCheck.provider(new SharedPreferencesStoreProvider(module, sharedPreferencesProvider, sessionStore));
        this.eventChannelProvider = DoubleCheck.provider(new ZChannelSupplier(journeyModule));
        // It must follow every provider in its argument list. The trailing SdkServiceProvider is
        // unwrapped and held only by this one.
        this.trackingEngineProvider = DoubleCheck.provider(new TrackingServiceProvider2(module, contextProvider, trackingServiceProvider, journeyRepositoryProvider, databaseBackedProvider, monitorsProvider, clockedContextProvider, activityTrackerProvider, warningManagerProvider, bluetoothStateProvider, sensorContextProvider, positionStuckDetectorProvider, serverClockProvider, idleStateProvider, trackerProvider,
                authorizedServiceProvider, checkInServiceProvider, telemetryRepositoryProvider, bluetoothPermissionProvider, stateTrackerProvider, delegatingProvider, sharedPreferencesStoreProvider, processorProvider, scopedSessionProvider, eventChannelProvider, new SdkServiceProvider(module, sdkScopeProvider, powerStateProvider)));
        // OgSupplier takes the tracking engine and the monitors, so the bridge shares both cached
        // objects with the rest of the graph.
        this.bridgeProvider = DoubleCheck.provider(new OgSupplier(journeyModule, trackingEngineProvider, serverClockProvider, monitorsProvider));
        // Unwrapped, so CompositeFactory and any other holder reach BridgeProvider.get() on each
        // call.
        this.journeyTrackerProvider = new BridgeProvider(module, sdkComponentProvider, scopedSessionProvider, processorProvider);
        this.workSyncProvider = DoubleCheck.provider(new JourneyTrackerProvider(module, stateTrackerProvider, bridgeProvider, workManagerProvider));
        this.workStatusProvider = DoubleCheck.provider(new MetricProvider(module, workManagerProvider));
        // CompositeFactory takes providers only, with no module. EventsBatchFlusherProvider and
        // JourneyTrackerProvider2 below need it, so it must come before them.
        this.trackingFacadeProvider = DoubleCheck.provider(new CompositeFactory(bridgeProvider, strategiesProvider, trackerRepositoryProvider, eventsFlusherProvider, stateTrackerProvider, journeyTrackerProvider, serverClockProvider, clientProvider, providerFactory, serverClockMonitorProvider, locationPermissionCheckerProvider, providerHolder, bluetoothStateProvider, trackerProvider, trackingEngineProvider,
                workSyncProvider, sdkScopeProvider, workStatusProvider, unauthorizedContextProvider, telemetryRepositoryProvider, sessionStore, processorProvider, journeyStateProvider, sharedFlowProvider, processorDependencyProvider, handlerProvider, sdkModuleProvider, journeyStateFactory));
        this.previewHistoricalDataProviderFactory = DoubleCheck.provider(new PreviewHistoricalDataProviderFactory(module, new AuthorizedApiProvider(apiModule, sessionController), new AuthorizedApiProvider2(module, sessionController)));
        // ZSupplier, BeOutServiceProvider and the tracking engine all take the cached
        // eventChannelProvider, so the three of them see one result from it.
        this.eventReceiverProvider = DoubleCheck.provider(new ZSupplier(journeyModule, eventChannelProvider));
        this.workManagerRunnerProvider = DoubleCheck.provider(new WorkManagerRunnerProvider(module, workManagerProvider));
        // Both telemetry providers share the one cached databaseServiceProvider result. This one
        // pairs it with a TelemetryApiProvider built on sessionController, while
        // telemetryRepositoryProvider pairs it with a WorkManagerProvider2.
        this.telemetrySyncProvider = DoubleCheck.provider(new TelemetryRepositoryProvider(module, databaseServiceProvider, DoubleCheck.provider(new TelemetryApiProvider(module, sessionController))));
        // Unwrapped, so EventsBatchFlusherProvider and TrackerApiProvider each reach
        // ApiServiceProvider2.get() directly.
        this.apiServiceProvider = new ApiServiceProvider2(module, sessionController, serverClockProvider, notificationContextProvider, telemetrySyncProvider);
        // EventsBatchFlusherProvider is cached inline and only this provider reaches it.
        this.pendingEventsFlusherProvider = DoubleCheck.provider(new EventsFlusherProvider(module, databaseBackedProvider, DoubleCheck.provider(new EventsBatchFlusherProvider(module, databaseBackedProvider, apiServiceProvider, trackingFacadeProvider, processorProvider))));
        // This must come before timerWorkProvider and beOutServiceProvider, because both take its
        // cached result.
        this.journeyControllerProvider = DoubleCheck.provider(new JourneyTrackerProvider2(module, trackingEngineProvider, trackingFacadeProvider, serverClockProvider));
        this.timerWorkProvider = DoubleCheck.provider(new TimerWorkProvider(module, workManagerProvider, journeyControllerProvider));
        this.beOutServiceProvider = DoubleCheck.provider(new BeOutServiceProvider(module, sessionController, journeyControllerProvider, timerWorkProvider, eventChannelProvider, sdkScopeProvider, sessionStore));
        this.trackerApiProvider = DoubleCheck.provider(new TrackerApiProvider(module, trackingServiceProvider, apiServiceProvider, trackerProvider, sdkScopeProvider));
        this.migrationSupportProvider = DoubleCheck.provider(new MigrationSupportProvider(module, parametersProvider, jsonProvider, httpClientProvider, deviceIdRepositoryProvider, sdkRetrofitProvider, sessionFactory, sdkScopeProvider));
        this.epsilonServiceProvider = DoubleCheck.provider(new EpsilonServiceProvider(module, new AuthorizedApiProvider5(module, sessionController)));
        // Left unwrapped, like ApiClientProvider inside it, so this graph caches neither of them.
        this.customerCareProviderFactory = new CustomerCareProviderFactory(module, new ApiClientProvider(module, sessionController));
        // Both inner factories sit over sessionController. CompanionPassManagerProvider is cached
        // inline, while AuthorizedApiProvider4 is not.
        this.companionManagerProvider = DoubleCheck.provider(new CompanionManagerProvider(module, new AuthorizedApiProvider4(module, sessionController), DoubleCheck.provider(new CompanionPassManagerProvider(module, new AdapterProvider(module, sessionController)))));
    }

    /**
     * Many fields, like this one, have the raw Provider type, so get() on them returns Object.
     */
    public final Provider jsonProvider;

    public final Provider<AuthTokenHolder> httpClientProvider;

    public final Provider sharedPreferencesProvider;

    public final Provider<com.zalririx.sdk.internal.domains.ZalririxSdkParametersStorage> sharedPreferencesStorageProvider;

    /**
     * Holds the concrete type, so callers can also reach its static provide().
     */
    public final SdkParametersProvider parametersProvider;

    public final Provider secondaryProvider;

    public final Provider<UserAgentHeaderInterceptor> trackingModuleProvider;

    public final SdkRetrofitProvider sdkRetrofitProvider;

    public final Provider stsServiceProvider;

    public final Provider tokenStorageProvider;

    public final Provider authHeadersProvider;

    public final Provider<kotlinx.coroutines.CoroutineScope> sdkScopeProvider;

    public final Provider providerFactoryWithParameters;

    public final Provider<okhttp3.Interceptor> authenticationProviderFactory;

    public final ContextProvider contextProvider;

    public final Provider<HeaderInterceptor> httpRequestConfigProvider;

    public final Provider sdkComponentProvider;

    public final OrderItemDaoImpl sessionStore;

    public final Provider<AsyncDataRunner> scopedSessionProvider;

    public final Provider serverClockProvider;

    public final Provider<ServerClockInterceptor> serverClockSyncProvider;

    public final RetrofitProvider sessionController;

    public final Provider userPaymentsProvider;

    public final AuthorizedApiProvider3 sessionRouter;

    public final Provider providerHolder;

    public final Provider locationPermissionCheckerProvider;

    public final Provider locationPermissionProvider;

    public final ContextHandlerProvider tripEventHandler;

    public final ContextBoundProvider4 tripStateHandler;

    public final Provider locationStatusProvider;

    public final Provider positionProviderFactory;

    public final Provider sdkModuleProvider;

    public final Provider journeyStateFactory;

    public final Provider positionStuckDetectorProvider;

    public final DriverBackedProvider tariffRepository;

    public final Provider databaseServiceProvider;

    public final Provider workManagerProvider;

    public final Provider<TelemetryService> telemetryRepositoryProvider;

    public final Provider journeyStateProvider;

    public final Provider sharedFlowProvider;

    public final Provider processorDependencyProvider;

    public final Provider processorProvider;

    public final Provider trackerRepositoryProvider;

    public final Provider trackingMonitorProvider;

    public final AuthorizedServiceFactory authorizedApiProvider;

    public final WallClockProvider configurationProvider;

    public final Provider stateTrackerProvider;

    public final Provider bluetoothPermissionCheckerProvider;

    public final Provider bluetoothStateProvider;

    public final Provider bluetoothPermissionProvider;

    public final Provider strategiesProvider;

    public final Provider<com.zalririx.sdk.api.services.User> userProvider;

    public final Provider sessionFactory;

    public final Provider deviceIdRepositoryProvider;

    public final Provider<String> deviceIdProvider;

    public final Provider<com.zalririx.sdk.api.services.authentication.UnauthorizedContext> unauthorizedContextProvider;

    public final Provider<AuthStateManager> sessionHandlerProvider;

    public final Provider<ApiRequestBuilder> sessionProvider;

    public final Provider<com.zalririx.sdk.api.services.Info> infoProvider;

    public final Provider previewTransitDataProviderFactory;

    public final AuthorizedOptionServiceProvider authorizedTransitApiProvider;

    public final Provider<com.zalririx.sdk.api.services.TransitDataProvider> transitDataProviderFactory;

    public final Provider activityRecognitionProvider;

    public final Provider eventsFlusherProvider;

    public final Provider clientProvider;

    public final Provider providerFactory;

    public final Provider serverClockMonitorProvider;

    public final Provider powerStateProvider;

    public final Provider idleStateProvider;

    public final Provider idleStateReceiverFactory;

    public final Provider monitorsProvider;

    public final Provider notificationContextProvider;

    public final Provider handlerProvider;

    public final TrackingServiceProvider trackingServiceProvider;

    public final JourneyRepositoryProvider journeyRepositoryProvider;

    public final DatabaseBackedProvider databaseBackedProvider;

    public final Provider clockedContextProvider;

    public final Provider activityTrackerProvider;

    public final Provider warningManagerProvider;

    public final Provider sensorContextProvider;

    public final Provider trackerProvider;

    public final Provider authorizedServiceProvider;

    public final Provider checkInServiceProvider;

    public final Provider delegatingProvider;

    public final Provider sharedPreferencesStoreProvider;

    public final Provider eventChannelProvider;

    public final Provider trackingEngineProvider;

    public final Provider bridgeProvider;

    public final BridgeProvider journeyTrackerProvider;

    public final Provider workSyncProvider;

    public final Provider workStatusProvider;

    public final Provider<JourneyTrackingImpl> trackingFacadeProvider;

    public final Provider<com.zalririx.sdk.api.services.preview.PreviewHistoricalDataProvider> previewHistoricalDataProviderFactory;

    public final Provider eventReceiverProvider;

    public final Provider workManagerRunnerProvider;

    public final Provider telemetrySyncProvider;

    public final ApiServiceProvider2 apiServiceProvider;

    public final Provider pendingEventsFlusherProvider;

    public final Provider journeyControllerProvider;

    public final Provider timerWorkProvider;

    public final Provider<com.zalririx.sdk.api.services.beout.BeOutService> beOutServiceProvider;

    public final Provider<TrackerIdFetcher> trackerApiProvider;

    public final Provider<com.zalririx.sdk.api.oidc.OpenIDConnectMigrationSupport> migrationSupportProvider;

    public final Provider epsilonServiceProvider;

    public final CustomerCareProviderFactory customerCareProviderFactory;

    public final Provider<com.zalririx.sdk.api.services.companion.CompanionManager> companionManagerProvider;

    /** The beOut timer, ticking for the beOut processor. */
    @Override
    public Provider<WorkManagerTicker> getTimerTickerProvider() {
        // TimerWorkProvider takes journeyControllerProvider, the same cached object that
        // getBeOutProcessorProvider returns.
        return timerWorkProvider;
    }

    /** The tracking-idle timer, the ticker that journey tracking runs on. */
    @Override
    public Provider<WorkManagerTicker> getIdleTickerProvider() {
        // This is the cached MetricProvider result, built over the shared workManagerProvider.
        return workStatusProvider;
    }

    @Override
    public Provider<BeOutTrackingProcessor> getBeOutProcessorProvider() {
        // This is the cached JourneyTrackerProvider2 result, made from the tracking engine, the
        // facade and the server clock.
        return journeyControllerProvider;
    }

    @Override
    public Provider<kotlin.jvm.functions.Function1<FlushResult, kotlin.Unit>> getFlushListener() {
        // This is the cached ZSupplier result, typed as a Function1 that receives a FlushResult.
        return eventReceiverProvider;
    }

    @Override
    public Provider<MultipleEventsBatchesFlusher> getMultipleEventBatchesFlusher() {
        // This is the cached EventsFlusherProvider result. Its inline batch flusher takes the
        // facade and apiServiceProvider.
        return pendingEventsFlusherProvider;
    }

    @Override
    public Provider<WorkManagerFacade> getWorkManagerFacade() {
        // This is the WorkManagerRunnerProvider result, over the shared workManagerProvider.
        return workManagerRunnerProvider;
    }

    @Override
    public Provider<LifeCycleMonitor> getLifeCycleMonitor() {
        return stateTrackerProvider;
    }

    @Override
    public Provider<AuthStateManager> getWidgetRelationshipDao() {
        // Returns sessionHandlerProvider, the cached SessionHandlerProvider result typed as
        // AuthStateManager.
        return sessionHandlerProvider;
    }

    /** The monitors are kept in a MonitorRegistry, the Lookup that MonitorsProvider builds. */
    @Override
    public Provider<MonitorRegistry> getMonitorRegistry() {
        return monitorsProvider;
    }

    @Override
    public Provider<TelemetryFlusher> getTelemetryFlusher() {
        // Returns telemetrySyncProvider, the one built with TelemetryApiProvider, not
        // telemetryRepositoryProvider.
        return telemetrySyncProvider;
    }
}
