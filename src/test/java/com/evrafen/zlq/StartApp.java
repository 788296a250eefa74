/*
 * Drives the app end to end as one Robolectric test. It starts the stub server, sets up
 * WelcomeActivity and pages through its ViewPager, then clicks through to LoginActivity. It lets
 * the login's queued work settle and builds MainActivity from the intent that login started. At
 * each screen, show settles the main looper, prints every visible non-empty TextView depth-first
 * and draws the decor view into a numbered PNG. Native graphics mode and the fixed 360x640dp xhdpi
 * qualifier give the screenshots real pixels and a set size.
 */
package com.evrafen.zlq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrafen.zlq.activity.LoginActivity;
import com.evrafen.zlq.activity.MainActivity;
import com.evrafen.zlq.activity.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The start command: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the server stand-in, then goes as a user from the welcome pages through login to the main
 * screen, printing each screen's text and writing its screenshot under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Counts screenshots across the run so file names sort in the order the screens were shown,
     * starting at 1.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        StubServer server = AppTestSupport.startServer();
        System.out.println("server: " + server.baseUrl);
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        show("welcome", welcome.getWindow().getDecorView());
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.myViewPager_MAct);
        // Page index 0 was already captured as welcome, so the loop starts at 1 and names files
        // one-based: index 1 becomes welcome-page2.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            show("welcome-page" + (page + 1), welcome.getWindow().getDecorView());
        }
        // Every child the pager holds is checked rather than tracking which page is last; only
        // children with a click listener are clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick(); // the last page leads on
            }
        }
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        show("login", login.getWindow().getDecorView()); // version check and login run next
        AppTestSupport.settle();
        next = shadowOf(login).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppTestSupport.settle(); // banners download
        show("main", main.getWindow().getDecorView());
        // Dialogs are not inside the activity's decor view, so each shown dialog gets its own
        // capture.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            show("main-dialog", dialog.getWindow().getDecorView());
        }
        server.stop();
    }

    private void show(String name, View decor) throws Exception {
        AppTestSupport.settle();
        System.out.println("== " + name + " ==");
        printText(decor);
        // The bitmap takes the decor view's laid-out size; createBitmap throws on a zero width or
        // height, so show needs a view that has been laid out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Names run 1-welcome.png, 2-welcome-page2.png and so on, and mkdirs creates
        // target/screens on the first shot.
        File file = new File(System.getProperty("user.dir") + "/target/screens/" + (++shot) + "-" + name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("(screenshot " + file + ")");
    }

    private static void printText(View view) {
        // isShown skips text whose view or any parent is hidden, such as pager pages that are off
        // screen.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // The loop condition also does the type check: a view that is not a group stops at i = 0
        // without being cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printText(((ViewGroup) view).getChildAt(i));
        }
    }
}
