/*
 * Mirrors the male box into the female box. Checking male unchecks female. The female listener
 * then sets male to the state it already has, so the exchange stops there.
 */
package com.evrafen.zlq.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final class MaleCheckedListener implements CompoundButton.OnCheckedChangeListener {

  final SexDialogListener dialogListener;
  final CheckBox checkBox;

  MaleCheckedListener(SexDialogListener dialogListener, CheckBox checkBox) {
    this.dialogListener = dialogListener;
    this.checkBox = checkBox;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    checkBox.setChecked(!isChecked);
  }

}
