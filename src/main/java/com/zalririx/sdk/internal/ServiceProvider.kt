package com.zalririx.sdk.internal

/** The provider of the coroutine dispatchers (OrderItemDaoImpl), under the name its callers give it. */
typealias ServiceProvider = OrderItemDaoImpl
