package com.zalririx.sdk.internal;

import java.util.List;

public interface ListListener {

   /**
    * Receives a raw List; the element type is not checked at compile time.
    */
   void onList(List items);
}
