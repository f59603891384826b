/*
 * The Facebook SDK drives the first half. The button asks for public_profile, and the SDK's result
 * comes back through onActivityResult. The shared callback manager turns that result into a call
 * to onSuccess, onCancel or onError here. onSuccess trades the token for a backend User, stores
 * the session, opens the main screen and closes this one. The callback manager is made in onCreate
 * and has to exist before any result arrives.
 */
package com.zalvolio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.zalvolio.models.User;
import com.zalvolio.utils.InitUtils;
import com.zalvolio.utils.SessionUtils;
import com.zalvolio.utils.Utils;

import java.util.Collections;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Logs in with Facebook, then with the backend using the Facebook access token. A failure shows a
 * toast and stays on this screen.
 */
public class LoginActivity extends AppCompatActivity implements FacebookCallback<LoginResult> {

    private CallbackManager mCallbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitUtils.vrumInit(this);
        setContentView(R.layout.activity_login);

        mCallbackManager = CallbackManager.Factory.create();
        // Registers this activity itself as the receiver, so LoginManager results arrive in the
        // three callback methods below.
        LoginManager.getInstance().registerCallback(mCallbackManager, this);

        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this,
                        Collections.singletonList("public_profile"));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this hand-off the SDK never sees its result and none of the callbacks run.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        SessionUtils.loginToBackend(loginResult.getAccessToken().getToken(), new Callback<User>() {
            @Override
            public void success(User user, Response response) {
                SessionUtils.login(user);
                SessionUtils.startMainActivity();
                // Finishing after starting the main screen keeps Back from returning to the login
                // screen.
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                Utils.showToast(R.string.error_login_failed);
            }
        });
    }

    /**
     * A cancelled login leaves the button to tap again, with no message.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        Utils.showToast(R.string.error_login_failed);
    }
}
