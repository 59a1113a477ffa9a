package com.zalririx.sdk.internal;

/**
 * Has no fields, so instances carry no data; it binds the system services WorkManager and the
 * main-thread handler.
 */
public final class SessionModule {

    public androidx.work.WorkManager provideWorkManager(android.content.Context context) {
        return androidx.work.WorkManager.getInstance(context);
    }

    /** A handler on the main thread. */
    public android.os.Handler mainHandlerProvider(android.content.Context context) {
        return new android.os.Handler(context.getMainLooper());
    }
}
