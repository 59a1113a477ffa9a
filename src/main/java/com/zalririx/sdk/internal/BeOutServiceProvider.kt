package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.beout.BeOutService
import com.zalririx.sdk.internal.services.beout.BeOutHttpAdapterImpl
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal class BeOutServiceProvider(
    private val module: SdkServiceFactory,
    private val retrofitProvider: RetrofitProvider,
    private val beOutTrackingServicePort: Provider<Notifiable>,
    private val ticker: Provider<Ticker>,
    private val flushResults: Provider<kotlinx.coroutines.flow.MutableSharedFlow<FlushResult>>,
    private val sdkScope: Provider<CoroutineScope>,
    private val dispatcherProvider: ServiceProvider,
) : Provider<BeOutService> {

    /**
     * Each call builds a new service and launches another collector in scope, which runs until
     * that scope is cancelled.
     */
    override fun get(): BeOutService {
        val authorizedRetrofit = retrofitProvider.get()
        val trackingService = beOutTrackingServicePort.get()
        val ticker = ticker.get()

        val dataStore = flushResults.get()
        val scope = sdkScope.get()
        val dispatcherProvider = dispatcherProvider.get()

        // Forwards the authData of every flushResults emission to ticker.onNewValue.
        dataStore.map { it.authData }
            .onEach(ticker::onNewValue).launchIn(scope)
        return module.createBeOutService(
            BeOutHttpAdapterImpl(authorizedRetrofit),
            trackingService,
            ticker,
            scope,
            dispatcherProvider,
        )
    }

}
