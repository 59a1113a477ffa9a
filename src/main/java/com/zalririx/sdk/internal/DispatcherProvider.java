package com.zalririx.sdk.internal;

/**
 * The coroutine dispatchers the SDK runs its work on (Kotlin reads them as main, io and default).
 */
public interface DispatcherProvider {

    kotlinx.coroutines.CoroutineDispatcher getMain();

    kotlinx.coroutines.CoroutineDispatcher getIo();

    kotlinx.coroutines.CoroutineDispatcher getDefault();
}
