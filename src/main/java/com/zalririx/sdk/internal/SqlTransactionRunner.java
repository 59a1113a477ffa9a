package com.zalririx.sdk.internal;

import kotlin.jvm.functions.Function1;

/**
 * Both methods take the same arguments; only transactionWithResult passes a value back.
 */
public interface SqlTransactionRunner extends com.squareup.sqldelight.TransacterImpl {
    void transaction(boolean noEnclosing, Function1 body);

    Object transactionWithResult(boolean noEnclosing, Function1 body);
}
