/*
 * Android Binder that carries a TrackingServiceImpl reference; the field is null until assigned.
 */
package com.zalririx.sdk.internal;

import android.os.Binder;

import com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl;

public final class TrackingBinder extends Binder {

    public TrackingServiceImpl service = null;
}
