package com.zalvolio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalvolio.profiles.passenger.PassengerActivity;
import com.zalvolio.utils.InitUtils;
import com.zalvolio.utils.SessionUtils;

/**
 * The launcher. Without a stored session it opens the login screen; with one it opens the main
 * screen, handing on every extra of its own intent (a notification's payload among them).
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitUtils.vrumInit(this);

        if (!SessionUtils.isUserLogged()) {
            SessionUtils.startLoginActivity();
        } else {
            Intent intent = new Intent(this, PassengerActivity.class);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        }
        finish();
    }
}
