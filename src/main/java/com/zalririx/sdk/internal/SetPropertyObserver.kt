/*
 * Delegated Set property that notifies the owner's listener with the new warnings only when an
 * assignment changes the set's contents. Equal reassignments and a null listener produce no call.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking.Warning
import java.util.LinkedHashSet
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SetPropertyObserver(
        value: LinkedHashSet<Warning>,
        val owner: WarningsHolder,
) : ObservableProperty<Set<Warning>>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: Set<Warning>, newValue: Set<Warning>) {
        if (oldValue != newValue) {
            owner.listener?.onSet(newValue)
        }
    }
}
