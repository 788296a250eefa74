package com.evrafen.zlq.activity;

import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.evrafen.zlq.R;

/**
 * Opens the gender picker. The dialog is stored on the activity so the option listeners can close
 * it.
 */
final class SexDialogListener implements View.OnClickListener {

  final PersonalActivity activity;

  SexDialogListener(PersonalActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View paramView) {
      activity.dialog = new AlertDialog.Builder(activity).create();
    // The dialog must be shown before its window content is replaced. Otherwise the default layout
    // installed on show would cover it.
    activity.dialog.show();
    Window localWindow = activity.dialog.getWindow();
    localWindow.setContentView(R.layout.layout_sexdialog);
    LinearLayout localLinearLayout1 = (LinearLayout)localWindow.findViewById(R.id.personal_ll1);
    LinearLayout localLinearLayout2 =  (LinearLayout)localWindow.findViewById(R.id.personal_ll2);
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    // Each option is 235/480 of screen width. For example, 1080 px gives 1080*235/480 = 528. -2 is
    // WRAP_CONTENT.
    int i = 235 * localDisplayMetrics.widthPixels / 480;
    localLinearLayout1.setLayoutParams(new LinearLayout.LayoutParams(i, -2));
    localLinearLayout2.setLayoutParams(new LinearLayout.LayoutParams(i, -2));
    CheckBox localCheckBox1 = (CheckBox)localWindow.findViewById(R.id.activity_personal_radio1);
    CheckBox localCheckBox2 = (CheckBox)localWindow.findViewById(R.id.activity_personal_radio2);
    // The boxes do not take taps themselves, so taps go to the row layouts.
    localCheckBox1.setClickable(false);
    localCheckBox2.setClickable(false);
    // With "未设置", both boxes stay unchecked.
    if (activity.sexText.getText().equals("男")) {
      localCheckBox1.setChecked(true);
      localCheckBox2.setChecked(false);
    } else if (activity.sexText.getText().equals("女")) {
      localCheckBox1.setChecked(false);
      localCheckBox2.setChecked(true);
    }
    localLinearLayout1.setOnClickListener(new MaleOptionListener(SexDialogListener.this, localCheckBox1));
    localLinearLayout2.setOnClickListener(new FemaleOptionListener(SexDialogListener.this, localCheckBox2));
    // These listeners keep the two boxes opposite to each other.
    localCheckBox1.setOnCheckedChangeListener(new MaleCheckedListener(SexDialogListener.this, localCheckBox2));
    localCheckBox2.setOnCheckedChangeListener(new FemaleCheckedListener(SexDialogListener.this, localCheckBox1));
  }

}
