package com.zalririx.sdk.internal

class ActivityRecognitionProvider(
    private val module: SdkModule,
    private val contextProvider: ContextProvider,
    private val serverClockProvider: Y7.f_2<Defaults>,
) : Y7.f_2<DomainCallback> {
    /**
     * Context and clock are read from their providers only when get is called.
     */
    override fun get(): DomainCallback = Y7.e_2.c(
        module.provideDomainCallback(
            context = contextProvider.get(),
            serverClock = serverClockProvider.get()
        )
    )
}
