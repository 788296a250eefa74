/*
 * Handles a tap on the female row. It checks the female box if needed, and the checked listeners
 * then clear the male box. It sets sexText to "女" and cancels the dialog.
 */
package com.evrafen.zlq.activity;

import android.view.View;
import android.widget.CheckBox;

final class FemaleOptionListener implements View.OnClickListener {

  final SexDialogListener dialogListener;
  final CheckBox checkBox;

  FemaleOptionListener(SexDialogListener dialogListener, CheckBox checkBox) {
    this.dialogListener = dialogListener;
    this.checkBox = checkBox;
  }

  @Override
  public final void onClick(View view) {
    if (!checkBox.isChecked()) {
      checkBox.setChecked(true);
    }
    dialogListener.activity.sexText.setText("女");
    dialogListener.activity.dialog.cancel();
  }

}
