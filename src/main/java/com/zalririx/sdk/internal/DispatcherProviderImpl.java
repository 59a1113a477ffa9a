/*
 * Implements DispatcherProvider by forwarding each getter to the matching kotlinx.coroutines
 * Dispatchers property, so callers get the library's own dispatchers instead of new ones.
 */
package com.zalririx.sdk.internal;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The dispatchers of kotlinx.coroutines: main, IO and default.
 */
public final class DispatcherProviderImpl implements DispatcherProvider {

    @Override
    public CoroutineDispatcher getMain() {
        return Dispatchers.getMain();
    }

    @Override
    public CoroutineDispatcher getIo() {
        return Dispatchers.getIO();
    }

    @Override
    public CoroutineDispatcher getDefault() {
        return Dispatchers.getDefault();
    }
}
