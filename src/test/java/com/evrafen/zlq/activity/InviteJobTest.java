/*
 * Tests InviteActivity after a login. Its invite link is the server's apk address carrying the
 * user's uid. The message button sends the link through a system chooser and asks the server to
 * make the apk only on the first send. The WeChat button toasts until a package with WeChat's name
 * is installed, then sends the link straight to it. A new intent carrying the user-cancel error
 * code must toast the matching string.
 */
package com.evrafen.zlq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.evrafen.zlq.AppTestSupport;
import com.evrafen.zlq.ServerTestCase;
import com.evrafen.zlq.R;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InviteJobTest extends ServerTestCase {

    private static String text(InviteActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void sharesTheInviteLinkByChooserAndWeChat() {
        AppTestSupport.login(null);
        ActivityController<InviteActivity> controller = Robolectric.buildActivity(InviteActivity.class).setup();
        InviteActivity invite = controller.get();
        StubServer.User user = server.user(AppTestSupport.IMEI);
        String link = server.baseUrl + "apk/zlq.apk?inviter=" + user.uid;
        assertEquals(link, text(invite, R.id.activity_invite_btnshare_text));
        assertEquals("0人", text(invite, R.id.activity_invite_num));
        assertEquals("暂无邀请记录", text(invite, R.id.activity_invite_Notes));

        invite.go_Message(null);
        AppTestSupport.settle();
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(user.apkMade);
        user.apkMade = false; // makeApk.do is asked once only
        invite.go_Message(null);
        AppTestSupport.settle();
        // The flag is still false after the second send, so no new makeApk.do request was made.
        assertFalse(user.apkMade);
        // Drains the second chooser so the null check after go_Share sees only what that call
        // started.
        shadowOf(invite).getNextStartedActivity();

        invite.go_Share(null);
        assertEquals("微信客户端未安装，请确认", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(invite).getNextStartedActivity());
        // A bare PackageInfo with the WeChat package name is all that is installed here.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = WXAPIFactory.WECHAT_PACKAGE;
        shadowOf(invite.getPackageManager()).installPackage(weChat);
        invite.go_Share(null);
        Intent toWeChat = shadowOf(invite).getNextStartedActivity();
        assertEquals(WXAPIFactory.WECHAT_PACKAGE, toWeChat.getPackage());
        assertEquals(link, toWeChat.getStringExtra(Intent.EXTRA_TEXT));

        // Delivers an intent with the cancel error code to the running activity through
        // onNewIntent.
        controller.newIntent(new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals(invite.getString(R.string.errcode_cancel), ShadowToast.getTextOfLatestToast());
    }
}
