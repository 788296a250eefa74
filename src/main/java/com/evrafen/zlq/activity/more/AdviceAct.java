/*
 * Feedback screen: a list of earlier entries under a header row, a text box and a submit button.
 * Submit clicks go to SubmitClickListener, and the background result comes back through handler,
 * which updates these package-visible fields.
 */
package com.evrafen.zlq.activity.more;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.evrafen.zlq.R;
import com.evrafen.zlq.activity.more.adapter.AdviceApt;
import com.evrafen.zlq.application.ZlqApplication;

public class AdviceAct extends Activity {
	
	/**
	 * Built along with the activity, so it runs on that thread; the background submit posts its
	 * result here.
	 */
	Handler handler = new AdviceHandler(this);
	
	/**
	 * Filled on each submit click, then read later by the background thread and by the handler.
	 */
	String inputText;

	ZlqApplication app;
	
	AdviceApt adapter;
	
	EditText adviceEdit;

	ListView listView;
	
	public void go_Back(View v) {
		finish();
	}
	
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_advice);
		
		listView = (ListView) findViewById(R.id.lv_advice);
		
		app = (ZlqApplication) getApplication();
		
		adapter = new AdviceApt(this, app.getItems());
		listView.setAdapter(adapter);
		
		adviceEdit = (EditText)findViewById(R.id.et_advice);
		
		submitButton = (Button)findViewById(R.id.bt_advice_submit);
		submitButton.setOnClickListener(new SubmitClickListener(this));
		
	}
}
