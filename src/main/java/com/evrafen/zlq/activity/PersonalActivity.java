/*
 * Profile screen filled from the login bean: the device id is the user name, qq the nickname,
 * alipay the phone box and wechat the sex code. If any of these three is null or empty, the form
 * stays editable and the visible submit button uses SaveInfoClickListener. Otherwise the fields
 * are filled, made unfocusable and the button is hidden.
 */
package com.evrafen.zlq.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evrafen.zlq.R;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.model.LoginBean;

/**
 *  我的信息
 * 
 */
public class PersonalActivity extends Activity {
    public static final String LOG_TAG = PersonalActivity.class.getSimpleName();
    AlertDialog dialog;
    EditText nicknameEdit;                 // 输入的昵称
    EditText phoneEdit;					       // 输入的电话
    TextView sexText;					           // 性别
    String tempNickname = "";
    String tempSex = "";
    String tempPhone = "";
    private ZlqApplication app;                   // 应用
    private TextView usernameText;			       // 用户名
    private Button submitButton;				   // 提交按钮

    private LoginBean account;


    /**
     * 返回
     *
     * @param view
     */
    public void go_Back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

       // Requested before super.onCreate and setContentView, since window features must precede
       // content.
       requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除默认标题栏
        app = (ZlqApplication) getApplication();
        account = app.getLoginBean();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        sexText = (TextView) findViewById(R.id.tv_personal_sex);
        // The wechat field holds the sex code; when it is empty the label reads "未设置". The codes
        // "0" and "1" show as 男 and 女, which the picker and the submit read.
        if(account.getWechat() == null || "".equals(account.getWechat())){
            sexText.setText("未设置");
        }else{
            sexText.setText(account.getWechat().equals("0") ? "男" : account.getWechat().equals("1") ? "女" : account.getWechat());
        }
        sexText.setOnClickListener(new SexDialogListener(this));
        usernameText = (TextView) findViewById(R.id.activity_personal_username);
        usernameText.setText(app.getLoginBean().getDeviceId());
        nicknameEdit = (EditText) findViewById(R.id.activity_personal_nickname);
        phoneEdit = (EditText) findViewById(R.id.activity_personal_phoneNumber);
        submitButton = (Button) findViewById(R.id.activity_personal_submit);

        String name = account.getQq();
        String sex = account.getWechat();
        String alipay = account.getAlipay();
        // One empty value is enough for the editable form: qq "Tom", wechat "1" and alipay ""
        // still take this branch.
        if (name == null || name.equals("") || sex == null || sex.equals("") || alipay == null || alipay.equals("")) {

        	submitButton.setVisibility(View.VISIBLE);
         	// 添加资料
            submitButton.setOnClickListener(new SaveInfoClickListener(this));
          	// 输入框可编辑状态
            nicknameEdit.setCursorVisible(true);
            phoneEdit.setCursorVisible(false);
            
            // The phone box starts without a cursor while the nickname box shows one; tapping the
            // phone box runs NicknameFocusListener.
            phoneEdit.setOnClickListener(new NicknameFocusListener(this));
        } else {
			nicknameEdit.setText(name);
			nicknameEdit.setFocusable(false);

			phoneEdit.setText(alipay);
			phoneEdit.setFocusable(false);


            // Codes other than "0" or "1" keep the raw text set earlier.
            if(sex.equals("0")){
				sexText.setText("男");
        	}else if(sex.equals("1")){
				sexText.setText("女");
        	}
            // setOnClickListener marks the view clickable, so this later call is what turns the
            // sex picker off.
            sexText.setClickable(false);


            submitButton.setVisibility(View.GONE);

        }
    }
}
