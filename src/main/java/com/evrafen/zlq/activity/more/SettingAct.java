/*
 * Settings screen with two check boxes, notifications and app sound. Each is saved as the int 1 or
 * 0 in the preferences file named by loginDataKey. onCreate reads both keys to set the boxes, and
 * every click writes the clicked box's new state back.
 */
package com.evrafen.zlq.activity.more;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import com.evrafen.zlq.R;
import com.evrafen.zlq.constants.AppConstants;

public class SettingAct extends Activity implements View.OnClickListener {

	private CheckBox informCheckBox;
	private CheckBox appSoundCheckBox;
	private SharedPreferences preferences;
	
	public void go_Back(View v) {
		finish();
	}

	public void onClick(View v) {
		// A CheckBox toggles before its click listener runs, so isChecked already gives the new
		// state and the stored value matches the box shown.
		SharedPreferences.Editor editor = this.preferences.edit();
		switch (v.getId()) {
		case R.id.cb_setting_inform:
			System.out.println(this.informCheckBox.isChecked());
			if (this.informCheckBox.isChecked()) {
				editor.putInt(AppConstants.notifySwitchKey, 1);
			} else {
				editor.putInt(AppConstants.notifySwitchKey, 0);
			}
			break;

		case R.id.cb_setting_appsound:
			if (this.appSoundCheckBox.isChecked()) {
				editor.putInt(AppConstants.soundSwitchKey, 1);
			} else {
				editor.putInt(AppConstants.soundSwitchKey, 0);
			}
			break;
		}
		// commit writes synchronously on this thread; if no case matched, the editor is empty and
		// nothing changes.
		editor.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		this.preferences = getSharedPreferences(AppConstants.loginDataKey, Context.MODE_PRIVATE);
		this.informCheckBox = ((CheckBox) findViewById(R.id.cb_setting_inform));
		this.appSoundCheckBox = ((CheckBox) findViewById(R.id.cb_setting_appsound));
		this.informCheckBox.setOnClickListener(this);
		this.appSoundCheckBox.setOnClickListener(this);
		// The default is 1, so a key never saved shows the box checked.
		if (1 == this.preferences.getInt(AppConstants.notifySwitchKey, 1)) {
			this.informCheckBox.setChecked(true);
		} else {
			this.informCheckBox.setChecked(false);
		}
		if (1 == this.preferences
				.getInt(AppConstants.soundSwitchKey, 1)) {
			this.appSoundCheckBox.setChecked(true);
		} else {
			this.appSoundCheckBox.setChecked(false);
		}
	}
}
