package com.zalvolio.network.containers;

/**
 * Reserve seats request container
 */
public class ReserveSeatsRequest {
   /**
    * Integer rather than int, so an unset count stays null.
    */
   public Integer seats;

   public ReserveSeatsRequest() {
      // Used by GSON
   }

   public ReserveSeatsRequest(Integer seats) {
      this.seats = seats;
   }
}
