/*
 * Wraps each server endpoint in a method that builds form params and sends them through call. call
 * adds the logged-in user's access_id and access_key, prefixes the index URL, and unpacks
 * response.info and response.content into an ApiResult callback. The result wrappers add side
 * effects: keep stores the content on the current user, gateway opens WebActivity with it, and
 * finish closes the activity. List endpoints instead return a p2pDataPacket built with the last
 * Context given to getInstance.
 */
package com.quasaTec.core;

import android.content.Context;

import com.Dralalia.activity.BaseActivity;
import com.Dralalia.net.WebServer;
import com.quasaTec.activity.money.WebActivity;
import com.quasaTec.data.p2pDataPacket;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class WebApi {
	/**
	 * One shared instance; each getInstance call replaces its context with the caller's.
	 */
	static WebApi instance_;
	Context context_;

	public static WebApi getInstance(Context c) {
		if (instance_ == null)
			instance_ = new WebApi();
		instance_.context_ = c;
		return instance_;
	}

	public void call(String path, Map<String, String> params, final ApiResult.baseApiResult cb) {
		// The params are copied, so the credentials stay out of the caller's map; a null params
		// map throws here.
		Map<String, String> p = new HashMap<String, String>(params);
		p2pApp.User user = p2pApp.getApp().getCurrentUser();
		if (user.isLogin()) {
			// When logged in, the stored info must hold both keys, or toString on the missing
			// value throws.
			p.put("access_id", user.getInfo().get("access_id").toString());
			p.put("access_key", user.getInfo().get("access_key").toString());
		}
		WebServer.post(p2pApp.getApp().getIndexUrl() + path, p, new WebServer.IResult() {
			@Override
			public void onResult(JSONObject json) {
				ApiResult.Info info = new ApiResult.Info();
				Map<String, Object> content;
				try {
					// A reply missing response, response.info or info.code is reported as error
					// "-1"; a missing msg becomes "" and missing content an empty map.
					JSONObject response = json.getJSONObject("response");
					JSONObject info_json = response.getJSONObject("info");
					info.code = info_json.getString("code");
					info.msg = info_json.optString("msg");
					content = WebServer.getMapData(response.optJSONObject("content"));
				} catch (JSONException e) {
					cb.onError("-1", e.getMessage());
					return;
				}
				// Success here means only that the reply parsed; the callback judges the outcome
				// from info.code.
				cb.onSuccess(info, content);
			}

			@Override
			public void onError(String mess) {
				cb.onError("-1", mess);
			}
		});
	}

	/**
	 * Arguments alternate key and value, so params("phone", p) gives {phone=p}; an odd count
	 * throws on the last key.
	 */
	Map<String, String> params(String... kv) {
		Map<String, String> p = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2)
			p.put(kv[i], kv[i + 1]);
		return p;
	}

	// opens the gateway form that a money / card / real-name call answers with
	ApiResult.oneApiResult gateway(final BaseActivity act) {
		return new ApiResult.oneApiResult() {
			@Override
			public void onSuccess(Map<String, Object> content) {
				act.getTool().startActivity(act, WebActivity.class, 0, content);
			}
		};
	}

	ApiResult.oneApiResult finish(final BaseActivity act) {
		return new ApiResult.oneApiResult() {
			@Override
			public void onSuccess(Map<String, Object> content) {
				act.finish();
			}
		};
	}

	public void user_exists(String phone, ApiResult.baseApiResult cb) {
		call("user/exists", params("phone", phone), cb);
	}

	public void sms_send_registered(String phone, ApiResult.baseApiResult cb) {
		call("sms/send_registered", params("phone", phone), cb);
	}

	public void user_reg(String phone, String pass, String pass1, String code, String check, ApiResult.baseApiResult cb) {
		call("user/reg", params("phone", phone, "password", pass, "password1", pass1,
				"invite_code", code, "check_code", check), cb);
	}

	// keeps a successful answer's content as the user's info (login) or home info, then hands it on
	ApiResult.baseApiResult keep(final boolean home, final ApiResult.baseApiResult cb) {
		return new ApiResult.baseApiResult() {
			@Override
			public void onSuccess(ApiResult.Info info, Map<String, Object> content) {
				// Only code "100000" stores the content: login's content replaces the user info,
				// which makes isLogin true, and account_home's content replaces the home info.
				// Other codes reach cb untouched.
				if (info.code.equals("100000") && home)
					p2pApp.getApp().getCurrentUser().setHomeInfo(content);
				else if (info.code.equals("100000"))
					p2pApp.getApp().getCurrentUser().setInfo(content);
				cb.onSuccess(info, content);
			}

			@Override
			public void onError(String code, String mess) {
				cb.onError(code, mess);
			}
		};
	}

	public void login(String phone, String pass, ApiResult.baseApiResult cb) {
		call("user/login", params("phone", phone, "password", pass), keep(false, cb));
	}

	public void sms_send_forget_password(String phone, ApiResult.baseApiResult cb) {
		call("sms/send_forget_password", params("phone", phone), cb);
	}

	public void user_fgtpwd(String phone, String pass, String pass1, String check, ApiResult.baseApiResult cb) {
		call("user/fgtpwd", params("phone", phone, "password", pass, "password1", pass1, "check_code", check), cb);
	}

	public void account_home(ApiResult.baseApiResult cb) {
		call("account/home", params(), keep(true, cb));
	}

	public void account_balance(ApiResult.baseApiResult cb) {
		call("account/balance", params(), cb);
	}

	public void user_nameinfo(ApiResult.baseApiResult cb) {
		call("user/nameinfo", params(), cb);
	}

	public void user_realname(String name, String id, final BaseActivity act) {
		// Result 1 is set before the request, so it holds even if the call fails.
		act.setResult(1);
		call("user/realname", params("realname", name, "card_id", id), gateway(act));
	}

	public void user_bank_binding(BaseActivity act) {
		call("user/bank_binding", params(), gateway(act));
	}

	public void bank_unbinding(BaseActivity act) {
		call("bank/unbinding", params(), finish(act));
	}

	public void account_recharge(double money, BaseActivity act) {
		call("account/recharge", params("money", String.valueOf(money)), gateway(act));
	}

	public void account_withdraw(double money, BaseActivity act) {
		call("account/withdraw", params("money", String.valueOf(money)), gateway(act));
	}

	public void borrow_latesttender(int num, ApiResult.baseApiResult cb) {
		call("borrow/latesttender", params("num", String.valueOf(num)), cb);
	}

	/**
	 * Nothing is sent here; the returned packet holds the endpoint, the params and two key names.
	 */
	public p2pDataPacket borrow_list() {
		return new p2pDataPacket(context_, "borrow/list", params(), "borrow_list", "borrow_info");
	}

	public void borrow_detail(int id, ApiResult.baseApiResult cb) {
		call("borrow/detail", params("id", String.valueOf(id)), cb);
	}

	/**
	 * Shares its name with the callback method above but uses a different endpoint.
	 */
	public p2pDataPacket borrow_latesttender() {
		return new p2pDataPacket(context_, "tender/latest", params(), "tender_list", "tender_info");
	}

	/**
	 * The amount is sent as an int's string here, but recharge and withdraw send a double's
	 * string, e.g. "100.0".
	 */
	public void borrow_tender(int id, int money, int reward_id, BaseActivity act) {
		call("borrow/tender", params("id", String.valueOf(id), "money", String.valueOf(money),
				"reward_id", String.valueOf(reward_id)), finish(act));
	}

	public p2pDataPacket borrow_tenderlist() {
		return new p2pDataPacket(context_, "borrow/tenderlist", params(), "tender_list", "tender_info");
	}

	public void borrow_tenderdetail(int id, ApiResult.baseApiResult cb) {
		call("borrow/tenderdetail", params("id", String.valueOf(id)), cb);
	}

	public p2pDataPacket account_loglist() {
		return new p2pDataPacket(context_, "account/loglist", params(), "log_list", "log_info");
	}

	public p2pDataPacket user_messagelist() {
		return new p2pDataPacket(context_, "user/messagelist", params(), "message_list", "message_info");
	}

	public p2pDataPacket user_rewardlist(String status) {
		return new p2pDataPacket(context_, "user/rewardlist", params("status", status), "reward_list", "reward_info");
	}
}
