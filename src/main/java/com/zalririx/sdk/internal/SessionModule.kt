package com.zalririx.sdk.internal

import android.content.Context
import android.os.Handler
import androidx.work.WorkManager

/** Bindings of the SDK's system services: WorkManager and the coroutine dispatchers. */
class SessionModule {
    fun provideWorkManager(context: Context): WorkManager = WorkManager.getInstance(context)

    fun provideDispatcherProvider(): DispatcherProvider = DispatcherProviderImpl()

    /** A handler on the main thread. */
    fun mainHandlerProvider(context: Context): Handler = Handler(context.mainLooper)
}
