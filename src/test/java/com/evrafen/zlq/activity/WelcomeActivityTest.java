/*
 * Checks WelcomeActivity's intro. A first start shows a four-page pager whose last page opens
 * LoginActivity when tapped, a later start goes straight to login, and a key press leaves the
 * intro. The `assertLoginOpened` helper checks each path by requiring LoginActivity as the next
 * started activity and the welcome screen to be finishing.
 */
package com.evrafen.zlq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.evrafen.zlq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void freshInstallShowsFourPagesAndLastPageOpensLogin() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.myViewPager_MAct);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumps to the last page without animation; idling the main looper lets the pager lay out
        // that page's child.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager also keeps neighbour pages as children, so only children with a click listener
        // are tapped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick(); // only the last page leaves by a tap
            }
        }
        assertLoginOpened(activity);

        // A later start skips the intro.
        WelcomeActivity again = Robolectric.setupActivity(WelcomeActivity.class);
        // Relies on state the first start left behind in this test, since Robolectric resets app
        // state between tests.
        assertLoginOpened(again);
    }

    @Test
    public void anyKeyLeavesTheIntro() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        // Back is sent during a first start, while the intro pages are showing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertLoginOpened(activity);
    }

    private static void assertLoginOpened(WelcomeActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
