/*
 * Drives the personal-info form of PersonalActivity against the server kept by ServerTestCase. The
 * `submit` helper logs in, picks a sex in the picker dialog, fills nickname and phone and taps
 * submit; each test then reads the server's user record and the latest toast. One test checks that
 * a successful binding credits 50 coins, closes the form and, when the form is reopened, shows the
 * saved values read-only. The other checks a phone number refused by the app and then one refused
 * by the server.
 */
package com.evrafen.zlq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.evrafen.zlq.AppTestSupport;
import com.evrafen.zlq.ServerTestCase;
import com.evrafen.zlq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalJobTest extends ServerTestCase {

    /** Logs in, opens the form, picks 女 in the sex picker, types the fields and submits. */
    private PersonalActivity submit(String nickname, String phone) {
        AppTestSupport.login(null);
        PersonalActivity personal = Robolectric.setupActivity(PersonalActivity.class);
        personal.sexText.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // personal_ll2 is the option the first test later reads back as 女, which the server stores
        // as sex "1"; tapping it must also close the picker.
        picker.findViewById(R.id.personal_ll2).performClick();
        assertFalse(picker.isShowing());
        personal.nicknameEdit.setText(nickname);
        personal.phoneEdit.setText(phone);
        personal.findViewById(R.id.activity_personal_submit).performClick();
        // Lets the submit request finish and its callback run, so callers can read server state
        // and toasts right after.
        AppTestSupport.settle();
        return personal;
    }

    @Test
    public void bindingPaysFiftyCoinsAndLocksTheForm() {
        // The & in the nickname checks that the value reaches the server unchanged by form
        // encoding.
        PersonalActivity personal = submit("小明&小红", "13800138000");
        StubServer.User user = server.user(AppTestSupport.IMEI);
        assertEquals("小明&小红", user.nickname);
        assertEquals("1", user.sex);
        assertEquals("13800138000", user.phoneNo);
        assertEquals(50, user.score);
        assertEquals("绑定信息成功，送您50金币", ShadowToast.getTextOfLatestToast());
        assertTrue(personal.isFinishing());

        // A fresh login and a new activity show that the form reads the saved state back instead
        // of reusing the earlier instance.
        AppTestSupport.login(null);
        personal = Robolectric.setupActivity(PersonalActivity.class);
        assertEquals("女", personal.sexText.getText().toString());
        assertEquals("小明&小红", personal.nicknameEdit.getText().toString());
        assertFalse(personal.phoneEdit.isFocusable());
        assertEquals(View.GONE, personal.findViewById(R.id.activity_personal_submit).getVisibility());
    }

    @Test
    public void badPhoneNumberIsRefused() {
        // Ten digits fail the app's own check, so nothing is sent and the server nickname stays
        // null.
        PersonalActivity personal = submit("小明", "1380013800");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.user(AppTestSupport.IMEI).nickname);
        // passes the app's check (11 digits from 1), the server refuses it and says why
        ShadowToast.reset();
        personal.phoneEdit.setText("12000000000");
        personal.findViewById(R.id.activity_personal_submit).performClick();
        AppTestSupport.settle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.user(AppTestSupport.IMEI).phoneNo);
        // A server refusal leaves the form open for another try.
        assertFalse(personal.isFinishing());
    }
}
