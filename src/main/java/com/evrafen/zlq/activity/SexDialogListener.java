/*
 * Opens the sex picker for PersonalActivity. It builds and shows an AlertDialog, replaces its
 * content with layout_sexdialog, sizes both option rows to the screen, sets the check boxes from
 * the current sexText and attaches the four listeners. The dialog is stored on the activity so the
 * option listeners can cancel it.
 */
package com.evrafen.zlq.activity;

import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.evrafen.zlq.R;

final class SexDialogListener implements View.OnClickListener {

  final PersonalActivity activity;

  SexDialogListener(PersonalActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
      activity.dialog = new AlertDialog.Builder(activity).create();
    // show() runs before the window's content is set. Content set earlier would be replaced by the
    // dialog's own layout when it is created.
    activity.dialog.show();
    Window window = activity.dialog.getWindow();
    window.setContentView(R.layout.layout_sexdialog);
    LinearLayout maleLayout = (LinearLayout)window.findViewById(R.id.personal_ll1);
    LinearLayout femaleLayout =  (LinearLayout)window.findViewById(R.id.personal_ll2);
    DisplayMetrics metrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // Each option is 235/480 of screen width. For example, 1080 px gives 1080*235/480 = 528.
    int optionWidth = 235 * metrics.widthPixels / 480;
    maleLayout.setLayoutParams(new LinearLayout.LayoutParams(optionWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
    femaleLayout.setLayoutParams(new LinearLayout.LayoutParams(optionWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
    CheckBox maleBox = (CheckBox)window.findViewById(R.id.activity_personal_radio1);
    CheckBox femaleBox = (CheckBox)window.findViewById(R.id.activity_personal_radio2);
    // Only the row taps change the boxes, and the checked listeners keep them exclusive.
    maleBox.setClickable(false);
    femaleBox.setClickable(false);
    // When sexText shows neither value, such as "未设置", both boxes keep their layout defaults.
    if (activity.sexText.getText().equals("男")) {
      maleBox.setChecked(true);
      femaleBox.setChecked(false);
    } else if (activity.sexText.getText().equals("女")) {
      maleBox.setChecked(false);
      femaleBox.setChecked(true);
    }
    maleLayout.setOnClickListener(new MaleOptionListener(SexDialogListener.this, maleBox));
    femaleLayout.setOnClickListener(new FemaleOptionListener(SexDialogListener.this, femaleBox));
    maleBox.setOnCheckedChangeListener(new MaleCheckedListener(SexDialogListener.this, femaleBox));
    femaleBox.setOnCheckedChangeListener(new FemaleCheckedListener(SexDialogListener.this, maleBox));
  }

}
