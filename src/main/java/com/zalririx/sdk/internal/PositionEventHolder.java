/*
 * Mutable holder for one PositionEvent; the field is null until assigned.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.events.PositionEvent;

public final class PositionEventHolder {

    public PositionEvent position;

}
