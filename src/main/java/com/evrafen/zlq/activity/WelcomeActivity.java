/*
 * Chooses between the first-run carousel and going straight to login. When the "lunbo_2" flag in
 * the "config_lunbo3" preferences is true, which is the default, it saves the first-load date and
 * shows four full-screen images in a ViewPager, the last of which opens login on tap. Otherwise it
 * starts LoginActivity and finishes at once. A key press also calls
 * CarouselPrefs.resetCarouselFlag, opens login and finishes.
 */
package com.evrafen.zlq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evrafen.zlq.R;
import com.evrafen.zlq.adapter.ViewListPagerAdapter;
import com.evrafen.zlq.util.DateUtil;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.util.CarouselPrefs;
import com.evrafen.zlq.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity {
  public static final String TAG = WelcomeActivity.class.getSimpleName();

  private ViewPager viewPager;
  private List images;
  private ViewListPagerAdapter pagerAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 设置为无标题
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // 设置为全屏
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
    SharedPreferences prefs = this.getSharedPreferences("config_lunbo3",
            Context.MODE_PRIVATE);

    String lunbostr = "lunbo_2";
    boolean lunboflag = prefs.getBoolean(lunbostr, true);// 第一次进入时，检测的可能为true
    if (lunboflag) {
      // The window features are requested above before setContentView, because requesting them
      // once content is set throws.
      setContentView(R.layout.welcome);
      // 保存首次登录时间
      PrefsUtil.setStringPref(this, AppConstants.firstLoadTimeKey,
              DateUtil.getCurrentDate());

      ImageView iv1;
      ImageView iv2, iv3, iv4;
      images = new ArrayList();
      iv1 = new ImageView(this);
      iv1.setBackgroundResource(R.drawable.welcome_img2);
      iv2 = new ImageView(this);
      iv2.setBackgroundResource(R.drawable.welcome_img3);

      iv3 = new ImageView(this);
      iv3.setBackgroundResource(R.drawable.welcome_img4);
      iv4 = new ImageView(this);
      iv4.setBackgroundResource(R.drawable.welcome_img5);
      // Only the fourth page has a click listener, so a tap leaves the carousel only from that
      // page.
      iv4.setOnClickListener(new StartLoginClickListener(WelcomeActivity.this));
      images.add(iv1);
      images.add(iv2);
      images.add(iv3);
      images.add(iv4);
      viewPager = (ViewPager) this.findViewById(R.id.myViewPager_MAct);
      pagerAdapter = new ViewListPagerAdapter(images);
      viewPager.setAdapter(pagerAdapter);
      viewPager.setOnPageChangeListener(new LoggingPageListener(WelcomeActivity.this));
    } else {
      startActivity(new Intent(this, LoginActivity.class));
      this.finish();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Every key code takes this path, not only back. The carousel flag is reset, login opens and
    // this screen finishes before the default key handling runs.
    CarouselPrefs.resetCarouselFlag(this);
    startActivity(new Intent(this, LoginActivity.class));
    this.finish();
    return super.onKeyDown(keyCode, event);
  }

}
