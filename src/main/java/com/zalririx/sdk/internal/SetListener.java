/*
 * Callback that receives a raw, untyped Set of items through onSet.
 */
package com.zalririx.sdk.internal;

import java.util.Set;

public interface SetListener {

   void onSet(Set items);
}
