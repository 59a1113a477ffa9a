package com.zalririx.sdk.internal;

import java.util.List;

public interface ListListener {

   /**
    * Receives the user's additional community ids.
    */
   void onList(List<String> additionalCommunityIds);
}
