package com.zalririx.sdk.internal

import android.content.Context
import androidx.work.WorkManager

/** Bindings of the SDK's system services: WorkManager and the coroutine dispatchers. */
class SessionModule {
    fun provideWorkManager(context: Context): WorkManager = WorkManager.getInstance(context)

    fun provideDispatcherProvider(): DispatcherProvider = DispatcherProviderImpl()
}
