/*
 * Screen for resetting the login password with an SMS code. Each of the four inputs (phone, code,
 * password, repeat password) triggers check(), which enables and colours the OK button only when
 * all of them are valid together. The send button asks the web API to text a code to the typed
 * phone. OK re-checks the passwords and code, submits the reset, and closes the screen on success.
 */
package com.quasaTec.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quasaTec.R;
import com.quasaTec.activity.core.Mess;
import com.quasaTec.activity.core.P2pActivity;
import com.quasaTec.core.ApiResult;
import com.quasaTec.core.WebApi;
import com.quasaTec.widget.TimeButton;

import java.util.Map;

public class FgtpPwdActivity extends P2pActivity {

    Button      but_p_ok_;
    EditText    edit_p_pass_;
    EditText    edit_p_pass1_;
    EditText    edit_p_check_;
    EditText    edit_p_phone_;
    TimeButton  time_button_;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fgt_pwd);
        setTit("找回登录密码");
        // Handlers are given here by method name; onClickOk and onClickSendSms below are the
        // matching methods.
        getTool().setClick(R.id.but_p_ok, "onClickOk");
	getTool().setClick(R.id.but_send_sms, "onClickSendSms");
	time_button_ = (TimeButton) findViewById(R.id.but_send_sms);
        init();
    }


    /**
     * Caches the views and watches every input, so the OK button state is worked out again after
     * each edit in any one of the four fields.
     */
    public void init() {
        but_p_ok_   = (Button)findViewById(R.id.but_p_ok);
        edit_p_phone_   = (EditText)findViewById(R.id.edit_p_phone);
        edit_p_check_ = (EditText)findViewById(R.id.edit_p_check);
        edit_p_pass_ = (EditText)findViewById(R.id.edit_p_pass);
        edit_p_pass1_= (EditText)findViewById(R.id.edit_p_pass1);

        edit_p_phone_.addTextChangedListener(new TextWatcher() {
            @Override public void afterTextChanged(Editable s) {check();}
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });

        edit_p_check_.addTextChangedListener(new TextWatcher() {
            @Override public void afterTextChanged(Editable s) {check();}
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });

        edit_p_pass_.addTextChangedListener(new TextWatcher() {
            @Override public void afterTextChanged(Editable s) {check();}
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });

        edit_p_pass1_.addTextChangedListener(new TextWatcher() {
            @Override public void afterTextChanged(Editable s) {check();}
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });
    }

    /**
     * All four rules must hold: a password of at least 6 chars, a code of at least 4, matching
     * passwords and a phone of exactly 11 chars. For example, "abc123" typed twice, code "1234"
     * and an 11-digit phone enable the button. A 10-digit phone turns it grey and disables it.
     */
    public void check() {
        String pass1 = edit_p_pass_.getText().toString();
        String pass2 = edit_p_pass1_.getText().toString();
        String phone = edit_p_phone_.getText().toString();
        String code  = edit_p_check_.getText().toString();
        if (pass1.length() >= 6 && code.length() >= 4 && pass1.equals(pass2) && phone.length() == 11) {
            but_p_ok_.setBackgroundColor(Color.parseColor("#f94701"));
            but_p_ok_.setEnabled(true);
        }
        else {
            but_p_ok_.setBackgroundColor(Color.parseColor("#ababab"));
            but_p_ok_.setEnabled(false);
        }
    }


    /**
     * Only the password match and the code length are checked again here. Phone and password
     * length rely on check() having enabled the button.
     */
    public void onClickOk(View v) {
	String pass1 = getTool().getText(R.id.edit_p_pass);
	String pass2 = getTool().getText(R.id.edit_p_pass1);
	String check = getTool().getText(R.id.edit_p_check);
	if (pass1.equals(pass2) == false) {
	    Mess.show("确认密码不一致");
	} else if (check.length() < 4) {
	    Mess.show("请填验证码");
	} else {
	    // The screen closes only from the success callback, so it stays open when the request does
	    // not succeed.
	    WebApi.getInstance(this).user_fgtpwd(getTool().getText(R.id.edit_p_phone), pass1, pass2, check, new ApiResult.oneApiResult() {
		@Override public void onSuccess(Map<String, Object> content) {
		    FgtpPwdActivity.this.finish();
		}
	    });
	}
    }


    /**
     * Sends the phone text as typed, without a length check. Nothing is done when the send
     * succeeds.
     */
    public void onClickSendSms(View v) {
	WebApi.getInstance(this).sms_send_forget_password(getTool().getText(R.id.edit_p_phone), new ApiResult.oneApiResult() {
	    @Override public void onSuccess(Map<String, Object> content) {

	    }
	});
    }





}
