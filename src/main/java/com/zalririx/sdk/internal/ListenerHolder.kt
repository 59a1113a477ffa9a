/*
 * Abstract base that only holds a FunctionObserverAdapter for its subclasses.
 */
package com.zalririx.sdk.internal

abstract class ListenerHolder(
  val listener: FunctionObserverAdapter
)
