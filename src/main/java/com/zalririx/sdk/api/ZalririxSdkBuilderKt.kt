/*
 * Creates a builder bound to the context, with a shared-preferences provider made from that
 * context, applies the caller's init block, and returns the builder without building it.
 */
@file:JvmName("ZalririxSdkBuilderKt")

package com.zalririx.sdk.api

import android.content.Context

import com.zalririx.sdk.internal.AndroidSharedPreferencesProvider

fun zalririxSdkBuilder(context: Context, init: ZalririxSdkBuilder.() -> Unit): ZalririxSdkBuilder {
    val zalririxSdkBuilder = ZalririxSdkBuilder(context = context, sharedPreferencesProvider = AndroidSharedPreferencesProvider(context))
    zalririxSdkBuilder.init()

    return zalririxSdkBuilder
}
