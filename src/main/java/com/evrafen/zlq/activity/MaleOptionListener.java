/*
 * Handles a tap on the male row. It makes sure the male box is checked, sets sexText to "男" and
 * cancels the dialog stored on PersonalActivity.
 */
package com.evrafen.zlq.activity;

import android.view.View;
import android.widget.CheckBox;

final class MaleOptionListener implements View.OnClickListener {

  final SexDialogListener dialogListener;
  final CheckBox checkBox;

  MaleOptionListener(SexDialogListener dialogListener, CheckBox checkBox) {
    this.dialogListener = dialogListener;
    this.checkBox = checkBox;
  }

  @Override
  public final void onClick(View view) {
    if (!checkBox.isChecked()) {
      checkBox.setChecked(true);
    }
    dialogListener.activity.sexText.setText("男");
    dialogListener.activity.dialog.cancel();
  }

}
