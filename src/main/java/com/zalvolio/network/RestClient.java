/*
 * Builds, once, two Retrofit adapters against the same versioned endpoint and keeps one service
 * proxy per interface in static fields. The session and city services use the plain adapter. Every
 * other service uses a second adapter that adds an Authorization header to each request and passes
 * failures through VrumErrorHandler. init() must be called before any getter, since each getter
 * returns null until then.
 */
package com.zalvolio.network;

import com.google.gson.Gson;
import com.zalvolio.network.interfaces.ICity;
import com.zalvolio.network.interfaces.IClient;
import com.zalvolio.network.interfaces.IDriverFeedback;
import com.zalvolio.network.interfaces.IDriverProfile;
import com.zalvolio.network.interfaces.IPassengerProfile;
import com.zalvolio.network.interfaces.IPassengerTrip;
import com.zalvolio.network.interfaces.ISession;
import com.zalvolio.network.interfaces.ISessionAuth;
import com.zalvolio.network.interfaces.ITrip;
import com.zalvolio.utils.JsonUtils;
import com.zalvolio.utils.SessionUtils;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;

/**
 * REST client
 */
public class RestClient {

   private static RestAdapter sRestAdapter = null;
   private static RestAdapter sRestAdapterAuth = null;
   private static ISession    sSession;
   private static ISessionAuth sSessionAuth;
   private static IDriverProfile  sDriverProfile;
   private static IDriverFeedback sDriverFeedback;
   private static IPassengerProfile sPassengerProfile;
   private static ITrip       sTrip;
   private static IPassengerTrip sPassengerTrip;
   private static ICity       sCity;
   private static IClient     sClient;

   /**
    * The "vrum.api" system property, when set, replaces the default server. The endpoint then
    * appends "/api/v1", so a server value S gives S/api/v1.
    */
   private static final String serverAddr = System.getProperty("vrum.api", "https://api.carpool.example");
   private static final String apiEndpoint = String.format("%s/api/v1", serverAddr);

   public static void init() {
      if (sRestAdapter == null) {
         synchronized (RestClient.class) {
            if (sRestAdapter == null) {
               Gson gson = JsonUtils.getGson();

               // The same converter instance serves both adapters, so the plain and authenticated
               // services read and write JSON the same way.
               Converter converter = new GsonConverter(gson);
               sRestAdapter = new RestAdapter.Builder()
                     .setEndpoint(apiEndpoint)
                     .setConverter(converter)
                     .build();

               // These two services go through the plain adapter, so their requests carry no
               // Authorization header.
               sSession = sRestAdapter.create(ISession.class);
               sCity = sRestAdapter.create(ICity.class);

               // Session token inserter
               RequestInterceptor requestInterceptor = new RequestInterceptor() {
                  @Override
                  public void intercept(RequestInterceptor.RequestFacade request) {
                     // The token is read on every request rather than once at build time, so a
                     // login or logout after init applies to the next call. The header takes the
                     // form Token token="<token>".
                     request.addHeader("Authorization", String.format("Token token=\"%s\"", SessionUtils.getAccessToken()));
                  }
               };

               sRestAdapterAuth = new RestAdapter.Builder()
                     .setEndpoint(apiEndpoint)
                     .setConverter(converter)
                     .setRequestInterceptor(requestInterceptor)
                     .setErrorHandler(new VrumErrorHandler())
                     .build();

               // Every service created from here on sends the token header.
               sDriverProfile = sRestAdapterAuth.create(IDriverProfile.class);
               sPassengerProfile = sRestAdapterAuth.create(IPassengerProfile.class);
               sTrip          = sRestAdapterAuth.create(ITrip.class);
               sPassengerTrip = sRestAdapterAuth.create(IPassengerTrip.class);
               sClient        = sRestAdapterAuth.create(IClient.class);
               sSessionAuth   = sRestAdapterAuth.create(ISessionAuth.class);
               sDriverFeedback= sRestAdapterAuth.create(IDriverFeedback.class);
            }
         }
      }
   }

   /**
    * Returns unauthorized session methods interface
    */
   public static ISession getSession() {
      // Comes from the plain adapter, so unlike getSessionAuth its calls send no token.
      return sSession;
   }

   /**
    * Returns DriverProfile methods
    */
   public static IDriverProfile getDriverProfile() {
      return sDriverProfile;
   }

   /**
    * Returns PassengerProfile methods
    */
   public static IPassengerProfile getPassengerProfile() {
      return sPassengerProfile;
   }

   /**
    * Returns Trip methods
    */
   public static ITrip getTrip() {
      return sTrip;
   }

   /**
    * Returns the passenger trip service built on the authenticated adapter, or null before init.
    */
   public static IPassengerTrip getPassengerTrip() {
      return sPassengerTrip;
   }

   /**
    * Returns City methods
    */
   public static ICity getCity() {
      return sCity;
   }

   /**
    * Returns Client methods
    */
   public static IClient getClient() {
      return sClient;
   }

   /**
    * Returns SessionAuth methods
    */
   public static ISessionAuth getSessionAuth() {
      return sSessionAuth;
   }

   /**
    * Returns DriverFeedback methods
    */
   public static IDriverFeedback getDriverFeedback() {
      return sDriverFeedback;
   }
}
