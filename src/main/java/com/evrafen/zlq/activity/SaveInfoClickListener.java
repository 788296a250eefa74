/*
 * Validates the personal-info form before sending it. A nickname must be entered, a sex chosen,
 * and the phone must be 11 characters starting with "1". Only then does it start a BindInfoTask,
 * which reads the temp fields filled here.
 */
package com.evrafen.zlq.activity;

import android.view.View;
import android.widget.Toast;

final class SaveInfoClickListener implements View.OnClickListener {

  final PersonalActivity activity;

  SaveInfoClickListener(PersonalActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.tempNickname = activity.nicknameEdit.getText().toString();
    activity.tempPhone = activity.phoneEdit.getText().toString();
    // "男" maps to "0" and "女" to "1". "未设置" leaves tempSex as it was.
    if (activity.sexText.getText().equals("男")) {
      activity.tempSex = "0";
    } else if (activity.sexText.getText().equals("女")) {
      activity.tempSex = "1";
    }

    if (!activity.tempNickname.equals("") && (activity.tempNickname != null)) {
      if (activity.sexText.getText().equals("未设置")) {
        Toast.makeText(activity, "请选择性别", Toast.LENGTH_SHORT).show();
      } else if ((activity.tempPhone.length() == 11) && (!activity.tempPhone.equals("")) && (activity.tempPhone != null) && (activity.tempPhone.startsWith("1"))) {
        new BindInfoTask(activity).execute();
      } else {
        Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
      }
    } else {
      Toast.makeText(activity, "请输入昵称", Toast.LENGTH_SHORT).show();
    }
  }

}
