/*
 * Exercises MoreActivity's rows and the screens they open: settings, feedback, notices and the
 * update check. `setUp` logs in to MainActivity and builds MoreActivity from the intent that
 * go_More started. `open` taps a row, asserts which activity was started, and builds that activity
 * from the same intent. The tests read the server's recorded feedback and notices, and shared
 * preferences, to check what each screen stored or showed.
 */
package com.evrafen.zlq.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrafen.zlq.AppTestSupport;
import com.evrafen.zlq.ServerTestCase;
import com.evrafen.zlq.R;
import com.evrafen.zlq.activity.MainActivity;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.model.KeyValueBean;
import com.evrafen.zlq.util.PrefsUtil;
import com.evrafen.zlq.view.CollapsibleTextView;
import com.evrafen.zlq.view.UpdateDialog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class MoreJobTest extends ServerTestCase {
    private MoreActivity more;

    @Before
    public void setUp() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        main.go_More(null);
        more = Robolectric.buildActivity(MoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Fails at the assertion if the row starts some other activity, before anything is built.
     */
    private <T extends Activity> T open(int row, Class<T> type) {
        more.findViewById(row).performClick();
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsSwitchesAreKeptWhereTheReadersLook() {
        assertEquals("1.0", text(more.getWindow().getDecorView(), R.id.tv_more_update));
        SettingAct setting = open(R.id.rl_more_setting, SettingAct.class);
        CheckBox inform = (CheckBox) setting.findViewById(R.id.cb_setting_inform);
        CheckBox sound = (CheckBox) setting.findViewById(R.id.cb_setting_appsound);
        assertTrue(inform.isChecked() && sound.isChecked());
        // Both boxes start checked, so one click each turns them off.
        inform.performClick();
        sound.performClick();
        // A new SettingAct must read the saved states back instead of showing the defaults.
        SettingAct again = Robolectric.setupActivity(SettingAct.class);
        assertFalse(((CheckBox) again.findViewById(R.id.cb_setting_inform)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_setting_appsound)).isChecked());
        // AddScoreTask and ClockReceiver play the reward sound only when this is 1
        assertEquals(0, again.getSharedPreferences(AppConstants.loginDataKey, 0).getInt(AppConstants.soundSwitchKey, 1));
    }

    @Test
    public void feedbackIsSentListedAndReadBackAfterRestart() throws Exception {
        PrefsUtil.setStringPref(more, AppConstants.firstLoadTimeKey, "2015-02-01"); // WelcomeActivity's first start
        AdviceAct advice = open(R.id.rl_more_advice, AdviceAct.class);
        ListView list = (ListView) advice.findViewById(R.id.lv_advice);
        // The list opens with an entry dated by the first-load time saved above.
        assertEquals("2015-02-01", text(list.getAdapter().getView(0, null, list), R.id.tv_advice_me_time));
        ((EditText) advice.findViewById(R.id.et_advice)).setText("提现快&客服好 #1+1=2 100%");
        advice.findViewById(R.id.bt_advice_submit).performClick();
        // Submission runs off the main thread; waits up to 100 × 50 ms = 5 s for the sent entry to
        // appear as a second row.
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(50);
            AppTestSupport.settle();
        }
        // The &, #, + and % check that the text reaches the server unchanged by encoding.
        assertEquals("提现快&客服好 #1+1=2 100%", server.feedback.get(0).getString("content"));
        assertEquals("提现快&客服好 #1+1=2 100%", text(list.getAdapter().getView(1, null, list), R.id.tv_dec_k));
        // The input is cleared after a successful send.
        assertEquals("", text(advice.getWindow().getDecorView(), R.id.et_advice));

        ZlqApplication app = (ZlqApplication) advice.getApplication();
        app.setItems(new ArrayList()); // a new process starts with an empty list
        // Logging in refills the application's items from the server: the kept key is the content
        // and its value is the date the second row shows.
        AppTestSupport.login(null);
        KeyValueBean kept = (KeyValueBean) app.getItems().get(0);
        assertEquals("提现快&客服好 #1+1=2 100%", kept.getKey());
        assertEquals(text(list.getAdapter().getView(1, null, list), R.id.tv_date_k), kept.getValue());
    }

    @Test
    public void feedbackOfOneCharacterIsRefused() {
        AdviceAct advice = open(R.id.rl_more_advice, AdviceAct.class);
        ((EditText) advice.findViewById(R.id.et_advice)).setText("好");
        advice.findViewById(R.id.bt_advice_submit).performClick();
        // One character is refused before any request, so the server records nothing.
        assertEquals("至少输入2个字", ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedback.isEmpty());
    }

    @Test
    public void noticesFromTheLoginAreListedFoldedUntilTapped() throws Exception {
        InformAct inform = open(R.id.rl_more_notification, InformAct.class);
        ListView list = (ListView) inform.findViewById(R.id.lv_inform);
        // The notices come from the login data, one row each.
        assertEquals(server.data.getJSONArray("notices").length(), list.getAdapter().getCount());
        JSONObject notice = server.data.getJSONArray("notices").getJSONObject(1);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(notice.getString("date"), text(row, R.id.tv_inform_date));
        CollapsibleTextView desc = (CollapsibleTextView) row.findViewById(R.id.CollapsibleTextView);
        TextView content = (TextView) desc.getChildAt(0);
        assertEquals(notice.getString("content"), content.getText().toString());
        // Rows start folded to 3 lines; a tap unfolds to Integer.MAX_VALUE lines.
        assertEquals(3, content.getMaxLines());
        desc.performClick();
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());
    }

    @Test
    public void updateCheckSaysNewestOrDownloadsTheNewVersion() throws Exception {
        server.set("vCode", "1"); // the app's own versionCode
        more.findViewById(R.id.rl_more_update).performClick();
        AppTestSupport.settle();
        // A server version equal to the app's own gives the up-to-date toast and no dialog.
        assertEquals("已是最新版本,不需要更新", ShadowToast.getTextOfLatestToast());

        server.set("vCode", "2");
        more.findViewById(R.id.rl_more_update).performClick();
        AppTestSupport.settle();
        // A higher server version opens UpdateDialog; OK downloads the APK, starts the installer
        // with the APK MIME type on the saved file, and finishes MoreActivity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        dialog.findViewById(R.id.dialog_update_ok).performClick();
        AppTestSupport.settle();
        Intent install = shadowOf(more).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertTrue(apk.isFile() && apk.length() > 0);
        assertTrue(more.isFinishing());
    }
}
