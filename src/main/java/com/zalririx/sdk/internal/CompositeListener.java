/*
 * Combines three listener interfaces into one type without adding members.
 */
package com.zalririx.sdk.internal;

public interface CompositeListener extends PositionAccuracyRequester, ResultSubscription, ResultListener {
}
