/*
 * Checks the plain login path. The first login must start MainActivity. The main screen reached by
 * a second login must then show the uid and coin score the stub server holds for the test IMEI.
 */
package com.evrafen.zlq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.evrafen.zlq.AppTestSupport;
import com.evrafen.zlq.ServerTestCase;
import com.evrafen.zlq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest extends ServerTestCase {

    @Test
    public void loginOpensMainWithServersUidAndCoins() {
        Intent next = AppTestSupport.login(null);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // loginToMain runs a fresh LoginActivity again before building MainActivity.
        MainActivity main = AppTestSupport.loginToMain();
        StubServer.User user = server.user(AppTestSupport.IMEI);
        String shown = ((TextView) main.findViewById(R.id.activity_main_user)).getText().toString();
        assertTrue(shown, shown.contains(user.uid));
        String coins = ((TextView) main.findViewById(R.id.activity_main_money)).getText().toString();
        assertTrue(coins, coins.contains(String.valueOf(user.score)));
    }
}
