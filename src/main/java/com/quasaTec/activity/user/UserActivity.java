/*
 * Builds the account screen from three sources. The cached user info supplies the masked phone
 * number, the name-info API the masked real name and ID number, and the balance API the bound bank
 * card. Each callback either fills its text or wires a button to the matching flow: real-name
 * verification, bank binding, or the card screen. When a started screen returns, onActivityResult
 * reloads the balance on result code 0 and the name info on result code 1.
 */
package com.quasaTec.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quasaTec.R;
import com.quasaTec.activity.MainActivity;
import com.quasaTec.activity.core.P2pActivity;
import com.quasaTec.activity.money.RealNameActivity;
import com.quasaTec.core.ApiResult;
import com.quasaTec.core.WebApi;
import com.quasaTec.core.p2pApp;
import com.quasaTec.data.bankConverter;
import com.quasaTec.data.p2pBaseServer;
import com.quasaTec.data.phoneConverter;
import com.quasaTec.utils.DesUtils;

import java.util.Map;

public class UserActivity extends P2pActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		init();
		
		getTool().setClick(R.id.but_edit_pass,"onClickEditPass");
		getTool().setClick(R.id.but_logout,"onClickLogout");
		
		Map<String,Object> map=p2pApp.getApp().getCurrentUser().getInfo();

		init_user_name();
		init_balance();
		getTool().setText(R.id.text_phone, phoneConverter.change(map.get("phone").toString()));
	}
	
	public void init_user_name(){
		WebApi.getInstance(this).user_nameinfo(new ApiResult.loginApiResult(){
			@Override
			public void onNotlogin() {
			}

			@Override
			public void onSuccess(Map<String, Object> content) {
				// A card_id of 5 or more characters counts as verified, so the verify icon is
				// hidden and no click handler is set. Otherwise the realname button starts
				// RealNameActivity with 1 as its last argument.
				if(content.get("card_id").toString().length()>=5){
					findViewById(R.id.image_realname).setVisibility(View.GONE);
					
					// show only the first character of the real name and mask the middle of the ID number
					String realname=content.get("realname").toString();
					// The loop adds one star per remaining character, e.g. a 3-character name
					// becomes its first character followed by **.
					String name=realname.substring(0, 1);
					for(int i=1;i<realname.length();i++){
						name+="*";
					}
					
					// card_id arrives encrypted and is decrypted with the key from
					// p2pBaseServer.getDesKey. A null result leaves the name text unset.
					String card=DesUtils.decrypt(content.get("card_id").toString(),p2pBaseServer.getDesKey());
					if(card!=null){
						// Keeps the first 7 and last 4 characters with exactly 4 stars between,
						// e.g. an 18-character number becomes its first 7 characters, ****, then
						// its last 4.
						String card_id=card.substring(0, 7);
						for(int i=card.length()-8;i<card.length()-4;i++){
							card_id+="*";
						}
						card_id+=card.substring(card.length()-4,card.length());
						name+=" "+card_id;
						getTool().setText(R.id.text_realname,name);
					}
				}else{
					findViewById(R.id.but_realname).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getTool().startActivity(UserActivity.this,RealNameActivity.class,1);
						}
					});
				}
			}
		});
	}
	
	public void init_balance(){
		WebApi.getInstance(this).account_balance(new ApiResult.loginApiResult(){
			@Override
			public void onNotlogin() {}
			
			@Override
			public void onError(String code,String mess) {
				findViewById(R.id.but_user_bank).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						WebApi.getInstance(UserActivity.this).user_bank_binding(UserActivity.this);
					}
				});
			}

			@Override
			public void onSuccess(final Map<String, Object> content) {
				// A cardNo under 6 characters means no card is bound, so the button starts bank
				// binding, as it also does in onError. Otherwise the text shows the converted bank
				// name and the last 4 digits in brackets, e.g. a card ending 1234 gives
				// name(1234), and the button opens CardActivity with the whole balance map.
				if(content.get("cardNo").toString().length()<6){
					findViewById(R.id.but_user_bank).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							WebApi.getInstance(UserActivity.this).user_bank_binding(UserActivity.this);
						}
					});
				}else{
					String bank=bankConverter.change(content.get("bank")).toString()+
							"("+content.get("cardNo").toString().substring(content.get("cardNo").toString().length()-4)+")";
					getTool().setText(R.id.text_bank,bank);
					
					findViewById(R.id.but_user_bank).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getTool().startActivity(CardActivity.class,content);
						}
					});
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode decides which part reloads; requestCode is not checked.
		if(resultCode==0){
			init_balance();
		}else if(resultCode==1){
			init_user_name();
		}
	}
	
	public void init(){
		setTit("账户中心");	
	}
	
	public void onClickEditPass(View v){
		getTool().startActivity(FgtpPwdActivity.class);
	}
	
	/**
	 * The user is logged out before this screen closes, and then MainActivity is told to go home.
	 */
	public void onClickLogout(View v){
		p2pApp.getApp().getCurrentUser().Logout();
		finish();
		MainActivity.getThis().goHome();
	}
}
