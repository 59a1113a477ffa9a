/*
 * Pairs subscribe, which takes a Function1 callback, with an unsubscribe that takes no argument.
 */
package com.zalririx.sdk.internal;

import kotlin.jvm.functions.Function1;

public interface ResultSubscription {
    void subscribe(Function1 callback);

    void unsubscribe();
}
