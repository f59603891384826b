/*
 * Request body with one field; the no-argument constructor lets Gson create instances when
 * reading.
 */
package com.zalvolio.network.containers;

/**
 * Update notification token
 */
public class UpdateNotificationTokenRequest {
   public String notificationToken;

   public UpdateNotificationTokenRequest() {
      // Used by GSON
   }

   public UpdateNotificationTokenRequest(String notificationToken) {
      this.notificationToken = notificationToken;
   }
}
