/*
 * Callback interface whose single method receives a DataEvent.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.DataEvent;

public interface DataEventListener {
    void onDataEvent(DataEvent dataEvent);
}
