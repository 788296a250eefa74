package com.evrafen.zlq;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.evrafen.zlq.activity.LoginActivity;
import com.evrafen.zlq.activity.MainActivity;
import com.evrafen.zlq.constants.AppConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;


import stubserver.StubServer;

/** Test helper: the device's part, the server stand-in, and the login that most jobs start from. */
public final class AppTestSupport {

    public static final String IMEI = "860000000000001";

    private AppTestSupport() {
    }

    /** Starts the server stand-in on 127.0.0.1, points the app at it and sets up the device. */
    public static StubServer startServer() throws Exception {
        StubServer server = new StubServer().start();
        AppConstants.baseUrl = server.baseUrl;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        device(IMEI);
        return server;
    }

    /** SIM ready, GSM, the given IMEI, READ_PHONE_STATE granted (Robolectric's network is up). */
    public static void device(String imei) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId(imei);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
    }

    /** Runs the main looper's due work; AsyncTasks run at once on the calling thread. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** LoginActivity's version check and login, as the app runs them; returns what it opened next. */
    public static Intent login(Activity[] loginHolder) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        if (loginHolder != null) {
            loginHolder[0] = login;
        }
        settle();
        return shadowOf(login).getNextStartedActivity();
    }

    /** Logs in and starts MainActivity as the login opened it. */
    public static MainActivity loginToMain() {
        Intent next = login(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        return main;
    }
}
