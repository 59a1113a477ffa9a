package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/** Provides the storage of the user's access token, kept in the SDK's shared preferences. */
internal class JsonFactory(private val module: SdkServiceFactory) : Provider<AuthTokenHolder> {
    override fun get(): AuthTokenHolder = Preconditions.checkNotNullFromProvides(TokenStorageImpl(module.sharedPreferencesProvider))
}
