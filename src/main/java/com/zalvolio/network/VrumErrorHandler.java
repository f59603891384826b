/*
 * On a 401 response, logs the user out and, when the current context is an Activity, shows a
 * toast, finishes that activity and opens the login screen. The error is returned unchanged in
 * every case, so Retrofit still reports it to the caller.
 */
package com.zalvolio.network;

import android.app.Activity;
import android.content.Context;

import com.zalvolio.R;
import com.zalvolio.utils.SessionUtils;
import com.zalvolio.utils.Utils;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * Custom error handler
 */
public class VrumErrorHandler implements ErrorHandler {
   @Override
   public Throwable handleError(RetrofitError cause) {
      // Process the 401 authorization error
      if (cause != null && cause.getResponse() != null && cause.getResponse().getStatus() == 401) {
         // The UI steps run only when logout() returns true.
         if (SessionUtils.logout()) {
            Context ctx = Utils.getContext();
            if (ctx instanceof Activity) {
               Activity activity = (Activity) ctx;
               // The toast is posted to the main thread because this handler can be called on a
               // network thread.
               activity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                     Utils.showToast(R.string.error_logged_out);
                  }
               });
               activity.finish();
               SessionUtils.startLoginActivity();
            }
         }
      }
      return cause;
   }
}
