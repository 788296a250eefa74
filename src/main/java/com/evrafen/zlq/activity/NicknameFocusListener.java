/*
 * On a click it only makes the phone field's cursor visible.
 */
package com.evrafen.zlq.activity;

import android.view.View;

final class NicknameFocusListener implements View.OnClickListener {

  final PersonalActivity activity;

  NicknameFocusListener(PersonalActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.phoneEdit.setCursorVisible(true);
  }

}
