package com.zalvolio.network.containers;

/**
 * Suggests real facebook id request container
 */
public class SuggestRealFbIdRequest {
   /**
    * Pairs the current id with the suggested replacement id.
    */
   public String fbId;
   public String realFbId;

   public SuggestRealFbIdRequest() {
      // Used by Gson
   }

   public SuggestRealFbIdRequest(String fbId, String realFbId) {
      this.fbId = fbId;
      this.realFbId = realFbId;
   }
}
