package com.zalvolio.network.containers;

/**
 * Login request container
 */
public class LoginRequest {
   /**
    * Login body carrying the token given to the constructor.
    */
   public String fbToken;

   public LoginRequest() {
      // Used by GSON
   }

   public LoginRequest(String fbToken) {
      this.fbToken = fbToken;
   }
}
