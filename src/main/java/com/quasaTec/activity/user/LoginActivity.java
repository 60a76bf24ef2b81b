/*
 * Login and registration screen built from four panels (phone, password, register, logout); every
 * state_ method hides them all with hide_all and then shows one. A logged-in user sees only the
 * logout panel. Otherwise Next checks the phone, starts the countdown and asks the web API whether
 * the number exists, which leads to the password panel or to registration. Registration sends an
 * SMS code. The phone captured at Next is kept in phone_ and shared by registration, login and
 * resend. Login counts as done only with code "100000" followed by loading the account home, after
 * which the screen closes.
 */
package com.quasaTec.activity.user;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasaTec.R;
import com.quasaTec.activity.core.Mess;
import com.quasaTec.activity.core.P2pActivity;
import com.quasaTec.core.ApiResult;
import com.quasaTec.core.WebApi;
import com.quasaTec.core.p2pApp;
import com.quasaTec.widget.TimeButton;

import java.util.Map;

public class LoginActivity extends P2pActivity {
    /**
     * init must run after setContentView, because it looks up views in this layout.
     */
    @Override  protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
    }

    /**
     * Countdown button that also resends. It is started from Next and clicked again to resend
     * through send_sms.
     */
    TimeButton  time_button_;
    TextView    text_tit_;
    Button      but_r_ok_;
    EditText    edit_r_check_;
    EditText    edit_r_pass_;
    EditText    edit_r_pass1_;
    Button      but_login_;

    /**
     * Becomes true only when the agreement dialog's OK is pressed. Registration is refused while
     * it is false.
     */
    boolean     is_protocol = false;
    /**
     * Stays null until Next is pressed with an 11-character phone.
     */
    String phone_ = null;

    /**
     * Binds every button to onClick, except the forgot-password button, which uses its own
     * handler. It also picks the first panel.
     */
    public void init() {
        but_login_  = (Button)findViewById(R.id.but_login);
        EditText phone_edit = (EditText)findViewById(R.id.edit_phone);
        final Button button_next = (Button)findViewById(R.id.but_next);

        phone_edit.addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Next is enabled only at exactly 11 characters. For example, 11 digits give an
                // orange enabled button, while 10 or 12 give a grey disabled one.
                if (text.length() == 11) {
                    button_next.setEnabled(true);
                    button_next.setBackgroundColor(Color.parseColor("#f94701"));
                }
                else {
                    button_next.setEnabled(false);
                    button_next.setBackgroundColor(Color.parseColor("#ababab"));
                }
            }
        });


        time_button_ = (TimeButton)findViewById(R.id.but_send1);
        getTool().setClick(R.id.but_back);
        getTool().setClick(R.id.but_next);
        getTool().setClick(R.id.but_r_ok);
        getTool().setClick(R.id.but_login);
        getTool().setClick(R.id.but_logout);
        getTool().setClick(R.id.but_send1);
        getTool().setClick(R.id.but_protocol);
        getTool().setClick(R.id.but_fgtp_pwd, "onClickFgtpPwd");

        text_tit_ = (TextView)findViewById(R.id.text_tit);
        if (p2pApp.getApp().getCurrentUser().isLogin()) {
            state_logout();
        }
        else {
            state_phone();
        }
        // The registration inputs are wired up whatever the first panel is, so their watchers
        // already exist when the register panel appears.
        init_register();
    }


    public void init_register() {
        but_r_ok_       = (Button)findViewById(R.id.but_r_ok);
        edit_r_check_   = (EditText)findViewById(R.id.edit_r_check);
        edit_r_pass_    = (EditText)findViewById(R.id.edit_r_pass);
        edit_r_pass1_ = (EditText)findViewById(R.id.edit_r_pass1);

        edit_r_check_.addTextChangedListener(new TextWatcher() {
            @Override public void afterTextChanged(Editable s) {check_register();}
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });

        edit_r_pass_.addTextChangedListener(new TextWatcher() {
            @Override public void afterTextChanged(Editable s) {check_register();}
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });

        edit_r_pass1_.addTextChangedListener(new TextWatcher() {
            @Override public void afterTextChanged(Editable s) {check_register();}
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });
    }



    /**
     * Works like the reset screen's check but skips the phone, which was fixed at Next. For
     * example, passwords "abc123"/"abc123" with code "1234" enable OK, and "abc123"/"abc124"
     * disable it.
     */
    public void check_register() {
        String pass1 = edit_r_pass_.getText().toString();
        String pass2 = edit_r_pass1_.getText().toString();
        String code  = edit_r_check_.getText().toString();
        if (pass1.length() >= 6 && code.length() >= 4 && pass1.equals(pass2)) {
            but_r_ok_.setBackgroundColor(Color.parseColor("#f94701"));
            but_r_ok_.setEnabled(true);
        }
        else {
            but_r_ok_.setBackgroundColor(Color.parseColor("#ababab"));
            but_r_ok_.setEnabled(false);
        }
    }


    public void onClickFgtpPwd(View view) {
        getTool().startActivity(FgtpPwdActivity.class);
        // Closing this screen means going back from the reset screen does not return here.
        finish();
    }

    public void state_phone() {
        setTit("填写手机号码");
        hide_all();
        getTool().setVisibility(R.id.layout_phone, View.VISIBLE);
    }

    /**
     * Each state_ method calls this first, so exactly one panel is visible afterwards.
     */
    void hide_all() {
        getTool().setVisibility(R.id.layout_phone, View.GONE);
        getTool().setVisibility(R.id.layout_pass, View.GONE);
        getTool().setVisibility(R.id.layout_register, View.GONE);
        getTool().setVisibility(R.id.layout_logout, View.GONE);
    }

    public void state_logout() {
        setTit("退出登录");
        hide_all();
        getTool().setVisibility(R.id.layout_logout, View.VISIBLE);
    }

    /**
     * Unlike the other states, this one leaves the title unchanged.
     */
    public void state_login() {
        hide_all();
        getTool().setVisibility(R.id.layout_pass, View.VISIBLE);
    }


    public void state_register() {
        setTit("快速注册");
        hide_all();
        getTool().setVisibility(R.id.layout_register, View.VISIBLE);

        // Needs phone_ to have at least 11 characters, which Next guarantees. For example,
        // "13800001234" becomes "1380****234".
        String mess = phone_.substring(0, 4) +"****"+phone_.substring(8, 11);

        mess = "已向"+mess+"发送短信，请注意查收";

        // The notice is set before the SMS request is made, so it shows whatever the request's
        // outcome.
        getTool().setText(R.id.text_phone, mess);

        //获取验证码
        WebApi.getInstance(this).sms_send_registered(this.phone_, new ApiResult.oneApiResult() {
            @Override
            public void onSuccess(Map<String, Object> content) {

            }
        });
    }


    /**
     * Checks whether the number is registered. An "exists_value" of "1" switches to the password
     * panel, anything else to registration. The resend button also runs this check, so a resend
     * for an unregistered number goes through state_register again.
     */
    public void send_sms() {
        WebApi.getInstance(this).user_exists(phone_, new ApiResult.oneApiResult() {
            @Override
            public void onSuccess(Map<String, Object> content) {
                if (content.get("exists_value").toString().equals("1")) {
                    state_login();
                }
                else {
                    state_register();
                }
            }
        });
    }


    /**
     * Single dispatcher for every button bound in init without a method name.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.but_back) {
            finish();
        }
        else if (view.getId() == R.id.but_send1) {
            send_sms();
        }
        else if (view.getId() == R.id.but_next) {
            // phone_ is captured only here. Editing the phone field later has no effect until Next
            // is pressed again.
            phone_ = getTool().getText(R.id.edit_phone);

            if (phone_.length() != 11) {
                Mess.show("手机长度11位");
            }
            else {
                // The countdown starts before the existence check, so it runs even for a number
                // that leads to the password panel.
                time_button_.start();
                send_sms();
            }
        }
        else if (view.getId() == R.id.but_r_ok) {   //注册
            if (is_protocol == false) {
                Mess.show("请阅读并同意注册协议");
                return;
            }
            // Both the code field and the check field are sent, but check_register checks only the
            // check field and the passwords.
            WebApi.getInstance(this).user_reg(
                    phone_,
                    getTool().getText(R.id.edit_r_pass),
                    getTool().getText(R.id.edit_r_pass1),
                    getTool().getText(R.id.edit_r_code),
                    getTool().getText(R.id.edit_r_check),
                    new ApiResult.oneApiResult() {
                @Override
                public void onSuccess(Map<String, Object> content) {
                    LoginActivity.this.finish();
                }
            });
        }
        else if (view.getId() == R.id.but_login) {  //登录
            // Disabled to block repeat taps while the request is pending. Each failure path turns
            // it back on, and success closes the screen.
            but_login_.setEnabled(false);
            EditText edit = (EditText) findViewById(R.id.edit_login_pass);
            WebApi.getInstance(this).login(phone_, edit.getText().toString(), new ApiResult.baseApiResult() {
                @Override
                public void onSuccess(ApiResult.Info info, Map<String, Object> content) {
                    // Only code "100000" counts as success. Any other code shows the server's
                    // message and lets the user try again.
                    if (info.code.equals("100000")) {
                        // The account home is loaded before the screen closes. onNotlogin does
                        // nothing, so in that case the screen stays open.
                        WebApi.getInstance(LoginActivity.this).account_home(new ApiResult.loginApiResult() {
                            @Override public void onNotlogin() { }
                            @Override public void onSuccess(Map<String, Object> content) {
                                LoginActivity.this.finish();
                            }
                        });
                    }
                    else {
                        Mess.show(info.msg);
                        but_login_.setEnabled(true);
                    }
                }
                @Override
                public void onError(String code, String mess) {
                    Mess.show(mess);
                    but_login_.setEnabled(true);
                }
            });
        }
        else if (view.getId() == R.id.but_logout) {
            // Logs out the current user and closes the screen.
            p2pApp.getApp().getCurrentUser().Logout();
            finish();
        }
        else if (view.getId() == R.id.but_protocol) {   //点击协议
            // The agreement flag changes only through the dialog's OK button. Closing the dialog
            // by touching outside it leaves is_protocol false.
            View v = getLayoutInflater().inflate(R.layout.dialog_protocol_button, null);
            final Dialog protocol_dialog = new Dialog(this, R.style.style_setting_alarm);
            protocol_dialog.setContentView(v);
            protocol_dialog.setCanceledOnTouchOutside(true);    //返回就隐藏，点空白处也进行隐藏
            protocol_dialog.show();

            v.findViewById(R.id.but_ok).setOnClickListener(new View.OnClickListener() {
                @Override  public void onClick(View v) {
                    protocol_dialog.dismiss();
                    // The click parameter v hides the outer v here, and this unqualified
                    // findViewById searches the activity, not the dialog.
                    ImageView image = (ImageView)findViewById(R.id.image_protocol);
                    image.setImageResource(R.drawable.protocol_button2);
                    is_protocol = true;
                }
            });

        }
    }
}
