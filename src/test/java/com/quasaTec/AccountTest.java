/*
 * Drives the account screens end to end under Robolectric against the server that ServerTestBase
 * provides. The tests cover sign-in, registration, password reset and sign-out, the My tab and its
 * earnings screens, real name and bank card, and money through the gateway page. They also cover
 * the money log, tender records, rewards and messages. Server answers arrive asynchronously, so
 * tests poll with until or wait with settle before asserting. served counts requests per API path
 * by reading the server log. The helpers at the end build screens, follow started intents and run
 * the multi-screen flows (recharge, tender, pay, password reset) that the tests combine.
 */
package com.quasaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.Dralalia.activity.BaseActivity;
import com.quasaTec.activity.*;
import com.quasaTec.activity.money.*;
import com.quasaTec.activity.user.*;
import com.quasaTec.core.WebApi;
import com.quasaTec.core.p2pApp;
import com.quasaTec.widget.HomeInfoButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTestBase {
	/**
	 * The phone has eleven digits, the length the sign-in screen accepts, and PASS is reused by
	 * every flow that signs in again.
	 */
	static final String PHONE = "13812345678", PASS = "secret1";

	// ---------------------------------------------------------------- sign in, register, password, sign out

	@Test
	public void signInNeedsElevenDigitsThenTheRightPassword() throws Exception {
		register(PHONE, PASS);
		final LoginActivity login = build(LoginActivity.class);
		View next = login.findViewById(R.id.but_next);
		// Ten digits keep Next disabled, and the eleventh digit enables it.
		type(login, R.id.edit_phone, "1381234567");
		assertFalse(next.isEnabled());
		type(login, R.id.edit_phone, PHONE);
		assertTrue(next.isEnabled());
		next.performClick();
		until(() -> shown(login, R.id.layout_pass));
		assertFalse(shown(login, R.id.layout_register));

		final View but = login.findViewById(R.id.but_login);
		type(login, R.id.edit_login_pass, "wrong1");
		but.performClick();
		// The login button stays disabled while the request is out and is enabled again once the
		// answer arrives.
		assertFalse(but.isEnabled());
		until(() -> but.isEnabled());
		assertEquals("手机号或密码错误", toast());
		assertFalse(login.isFinishing() || signedIn());

		type(login, R.id.edit_login_pass, PASS);
		but.performClick();
		until(() -> login.isFinishing());
		assertTrue(signedIn());
		// A new account's home info reports a zero balance with two decimals.
		assertEquals("0.00", home().get("balance"));
	}

	@Test
	public void registerNeedsCodePasswordsAndTheProtocol() throws Exception {
		final LoginActivity login = build(LoginActivity.class);
		type(login, R.id.edit_phone, PHONE);
		click(login, R.id.but_next);
		// A number with no account goes to the register panel, and the server issues it an SMS
		// code.
		until(() -> shown(login, R.id.layout_register) && smsCode(PHONE) != null);
		assertFalse(shown(login, R.id.layout_pass));
		assertEquals("快速注册", text(login, R.id.text_tit));
		// The phone is shown with its middle four digits masked.
		assertEquals("已向1381****678发送短信，请注意查收", text(login, R.id.text_phone));

		View ok = login.findViewById(R.id.but_r_ok);
		String code = smsCode(PHONE);
		// Each row breaks one rule: a code cut to three characters, a five-character password, and
		// passwords that differ.
		String[][] refused = { { code.substring(0, 3), PASS, PASS }, { code, "12345", "12345" }, { code, PASS, "secret2" } };
		for (String[] r : refused) {
			fillRegister(login, r[0], r[1], r[2]);
			assertFalse(ok.isEnabled());
		}
		fillRegister(login, code, PASS, PASS);
		assertTrue(ok.isEnabled());
		ok.performClick();
		// Valid fields are not enough: until the protocol is accepted, OK only shows a toast.
		assertEquals("请阅读并同意注册协议", toast());

		click(login, R.id.but_protocol);
		ShadowDialog.getLatestDialog().findViewById(R.id.but_ok).performClick();
		// Accepting in the protocol dialog switches the checkbox image.
		assertEquals(R.drawable.protocol_button2, resOf((ImageView) login.findViewById(R.id.image_protocol)));
		ok.performClick();
		until(() -> login.isFinishing());
		// Exactly one registration reached the server, so the refused press sent nothing.
		assertEquals(1, served("user/reg"));
		signIn(PHONE, PASS);
	}

	@Test
	public void forgottenPasswordIsReplacedThroughTheSmsCode() throws Exception {
		register(PHONE, PASS);
		LoginActivity login = build(LoginActivity.class);
		click(login, R.id.but_fgtp_pwd);
		// The button closes login after starting FgtpPwdActivity, which open then checks and
		// builds.
		assertTrue(login.isFinishing());
		resetPassword(open(FgtpPwdActivity.class), "secret9");

		// The old password is refused and the new one works.
		assertFalse(tryLogin(PHONE, PASS).isFinishing());
		assertEquals("手机号或密码错误", toast());
		signIn(PHONE, "secret9");
	}

	@Test
	public void forgottenPasswordWithAMismatchedRepeatSaysSoAndSendsNothing() throws Exception {
		FgtpPwdActivity fgt = build(FgtpPwdActivity.class);
		type(fgt, R.id.edit_p_phone, PHONE);
		type(fgt, R.id.edit_p_check, "1234");
		type(fgt, R.id.edit_p_pass, PASS);
		type(fgt, R.id.edit_p_pass1, "secret2");
		// The mismatch disables OK, yet a click still runs the check and shows its toast.
		assertFalse(fgt.findViewById(R.id.but_p_ok).isEnabled());
		click(fgt, R.id.but_p_ok);
		assertEquals("确认密码不一致", toast());
		settle();
		// settle gives any request that might have gone out time to arrive before the count is
		// read.
		assertEquals(0, served("user/fgtpwd"));
	}

	@Test
	public void signOutFromLoginFromTheUserCenterOrWhenTheSessionIsGone() throws Exception {
		signUpAndIn(PHONE);
		LoginActivity login = build(LoginActivity.class);
		// Opening login while signed in shows only the sign-out panel.
		assertTrue(shown(login, R.id.layout_logout));
		assertFalse(shown(login, R.id.layout_phone) || shown(login, R.id.layout_pass));
		assertEquals("退出登录", text(login, R.id.text_tit));
		click(login, R.id.but_logout);
		assertTrue(login.isFinishing());
		assertFalse(signedIn());

		signIn(PHONE, PASS);
		MainActivity main = myTab();
		click(main, R.id.but_user);
		UserActivity user = open(UserActivity.class);
		click(user, R.id.but_logout);
		assertTrue(user.isFinishing());
		assertFalse(signedIn());
		// Signing out from the user center sends the main pager back to its first page.
		assertEquals(0, pager(main).getCurrentItem());

		// a password reset (from the user center) makes the stand-in forget the session
		signIn(PHONE, PASS);
		myTab();
		click(main, R.id.but_user);
		user = open(UserActivity.class);
		click(user, R.id.but_edit_pass);
		resetPassword(open(FgtpPwdActivity.class), "secret9");
		// The local user stays signed in until the next My tab refresh finds the session gone.
		assertTrue(signedIn());
		myTab();
		until(() -> !signedIn());
	}

	// ---------------------------------------------------------------- my tab and earnings

	@Test
	public void myTabShowsTheAccountRefreshedAndOpensEachEntry() throws Exception {
		signUpAndIn(PHONE);
		recharge("500");
		final MainActivity main = myTab();
		// The My tab refresh shows the recharged balance with two decimals.
		until(() -> text(main, R.id.text_balance).equals("500.00"));

		tender(1, 200, 0);
		myTab();
		until(() -> text(main, R.id.text_balance).equals("300.00"));
		// 200 tendered on loan 1 leaves 300, with 6.00 of interest waiting and none paid out yet.
		assertEquals("6.00", text(main, R.id.text_wait_interest_total));
		assertEquals("0.00", text(main, R.id.text_obtain_interest_total));

		int[] buts = { R.id.but_user, R.id.but_info_wait, R.id.but_info_obtain, R.id.but_recharge, R.id.but_withdraw,
				R.id.but_record, R.id.but_money, R.id.but_reward_list, R.id.but_message };
		Class<?>[] opens = { UserActivity.class, HomeInfoWaitActivity.class, HomeInfoObtainActivity.class, RechargeActivity.class,
				WithdrawActivity.class, TenderListActivity.class, MoneyActivity.class, RewardListActivity.class, MessageActivity.class };
		for (int i = 0; i < buts.length; i++) {
			click(main, buts[i]);
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(opens[i].getName(), next.getComponent().getClassName());
			// Positions 1 and 2 are the earnings screens, whose data is the home info, already
			// refreshed to the new balance.
			if (i == 1 || i == 2)
				assertEquals("300.00", dataOf(next).get("balance"));
		}
	}

	@Test
	public void earningsShowTheirPartsInTextAndOnTheRingAndOpenMoneyScreens() throws Exception {
		invested();
		final MainActivity main = myTab();
		// invested leaves 1000 - 200 - 100 = 700 as the balance.
		until(() -> "700.00".equals(home().get("balance")));

		click(main, R.id.but_info_wait);
		HomeInfoWaitActivity wait = open(HomeInfoWaitActivity.class);
		assertEquals("待到帐收益明细", text(wait, R.id.text_tit));
		// Waiting interest is 11.25 from tenders (6.00 on loan 1 plus 5.25 on loan 2) and 10.00
		// from the registration reward, with none from referrals.
		assertEquals("11.25", text(wait, R.id.text_wait_tender_interest));
		assertEquals("10.00", text(wait, R.id.text_wait_reg_reward_interest));
		assertEquals("0.00", text(wait, R.id.text_wait_recommend_reward_interest));
		assertEquals("700.00", text(wait, R.id.text_balance));
		ShadowCanvas ring = draw(wait);
		// The ring's first text is its title and the second is the total, 11.25 + 10.00 = 21.25.
		assertEquals("待到账总额(元)", ring.getDrawnTextEvent(0).text);
		assertEquals("21.25", ring.getDrawnTextEvent(1).text);
		// Each arc sweeps its part's share of 360 degrees, and the empty third part sweeps 0.
		assertEquals(360f * 11.25f / 21.25f, ring.getDrawnArc(0).sweepAngle, 0.01f);
		assertEquals(360f * 10f / 21.25f, ring.getDrawnArc(1).sweepAngle, 0.01f);
		assertEquals(0f, ring.getDrawnArc(2).sweepAngle, 0.01f);
		int[] buts = { R.id.but_recharge, R.id.but_withdraw, R.id.but_record };
		Class<?>[] opens = { RechargeActivity.class, WithdrawActivity.class, TenderListActivity.class };
		for (int i = 0; i < buts.length; i++) {
			click(wait, buts[i]);
			assertEquals(opens[i].getName(), started(wait));
		}

		click(main, R.id.but_info_obtain);
		HomeInfoObtainActivity obtain = open(HomeInfoObtainActivity.class);
		assertEquals("已到帐收益明细", text(obtain, R.id.text_tit));
		// The obtained screen uses the same view ids as the waiting screen, with its own ring
		// title.
		assertEquals("已到账总额(元)", draw(obtain).getDrawnTextEvent(0).text);
		assertEquals("0.00", text(obtain, R.id.text_wait_tender_interest));
		assertEquals("700.00", text(obtain, R.id.text_balance));
		click(obtain, R.id.but_record);
		assertEquals(TenderListActivity.class.getName(), started(obtain));
	}

	// ---------------------------------------------------------------- user center, real name, bank card

	@Test
	public void userCenterShowsPhoneNameIdAndBankMasked() throws Exception {
		signUpAndIn(PHONE);
		RealNameActivity real = build(RealNameActivity.class);
		type(real, R.id.edit_name, "张三丰");
		// The ID ends in a lower-case x, and the user center shows it upper-case.
		type(real, R.id.edit_id, "11010119900307123x");
		click(real, R.id.but_ok);
		pay(real, null);
		UserBankActivity bank = build(UserBankActivity.class);
		// These extra form fields tell the gateway which card number and bank the binding returns.
		pay(bank, "&card_no=6225880012345678&bank=CMBCHINA");
		assertTrue(bank.isFinishing());

		final MainActivity main = myTab();
		click(main, R.id.but_user);
		final UserActivity user = open(UserActivity.class);
		assertEquals("账户中心", text(user, R.id.text_tit));
		assertEquals("1381****678", text(user, R.id.text_phone));
		// The name keeps its first character and stars the rest. The ID keeps its first 7 and last
		// 4 characters. The card shows its bank and last four digits.
		until(() -> text(user, R.id.text_realname).equals("张** 1101011****123X")
				&& text(user, R.id.text_bank).equals("招商银行(5678)"));
		// With a real name on file, the verify image is hidden.
		assertFalse(shown(user, R.id.image_realname));
	}

	@Test
	public void realNameFromTheUserCenterGoesThroughTheGatewayAndShowsOnReturn() throws Exception {
		signUpAndIn(PHONE);
		click(myTab(), R.id.but_user);
		final UserActivity user = open(UserActivity.class);
		// The user center's real-name query must answer before its default text can be read.
		until(() -> served("user/nameinfo") == 1);
		settle();
		assertEquals("未认证", text(user, R.id.text_realname));
		click(user, R.id.but_realname);
		ShadowActivity.IntentForResult asked = shadowOf(user).getNextStartedActivityForResult();
		// The user center starts RealNameActivity for a result with request code 1, and the test
		// hands that result back itself below.
		assertEquals(1, asked.requestCode);
		RealNameActivity real = Robolectric.buildActivity(RealNameActivity.class, asked.intent).setup().get();
		type(real, R.id.edit_name, "李四");
		type(real, R.id.edit_id, "110101199003071234");
		click(real, R.id.but_ok);
		pay(real, null);
		assertTrue(real.isFinishing());

		// The user center shows the new name only after it receives the real-name screen's own
		// result.
		shadowOf(user).receiveResult(asked.intent, shadowOf(real).getResultCode(), shadowOf(real).getResultIntent());
		until(() -> text(user, R.id.text_realname).equals("李* 1101011****1234"));
	}

	@Test
	public void bankCardIsBoundThroughTheGatewayShownAndUnbound() throws Exception {
		signUpAndIn(PHONE);
		final MainActivity main = myTab();
		click(main, R.id.but_user);
		final UserActivity user = open(UserActivity.class);
		// The bank line is settled only after the balance request has answered.
		until(() -> served("account/balance") == 1);
		settle();
		assertEquals("未绑定", text(user, R.id.text_bank));
		click(user, R.id.but_user_bank);
		pay(user, "&card_no=6225880012345678&bank=CMBCHINA");
		until(() -> text(user, R.id.text_bank).equals("招商银行(5678)"));

		click(user, R.id.but_user_bank);
		final CardActivity card = open(CardActivity.class);
		assertEquals("6225880012345678", text(card, R.id.text_card));
		assertEquals(R.drawable.bank_cmbchina, resOf((ImageView) card.findViewById(R.id.image_card)));
		click(card, R.id.but_bank_unbinding);
		until(() -> card.isFinishing());

		click(main, R.id.but_user);
		final UserActivity again = open(UserActivity.class);
		until(() -> served("account/balance") == 3);
		settle();
		assertEquals("未绑定", text(again, R.id.text_bank));
		click(again, R.id.but_user_bank);
		// Once the card is unbound, the bank entry leads to the gateway again instead of
		// CardActivity.
		gatewayOf(again);
	}

	// ---------------------------------------------------------------- money

	@Test
	public void rechargeAndWithdrawGoThroughTheGatewayToTheCent() throws Exception {
		signUpAndIn(PHONE);
		RechargeActivity empty = build(RechargeActivity.class);
		click(empty, R.id.but_ok);
		// An empty amount is refused on the device with a toast and no request.
		assertEquals("请填正确金额", toast());
		settle();
		assertEquals(0, served("account/recharge"));
		// more than a float carries to the cent
		recharge("300000.05");
		final MainActivity main = myTab();
		until(() -> text(main, R.id.text_balance).equals("300000.05"));

		click(main, R.id.but_withdraw);
		WithdrawActivity w = open(WithdrawActivity.class);
		assertEquals("300000.05", text(w, R.id.text_money));
		// The letter o inside the amount makes it invalid.
		type(w, R.id.edit_money, "5o0");
		click(w, R.id.but_ok);
		assertEquals("请填正确金额", toast());
		settle();
		assertEquals(0, served("account/withdraw"));
		// This button fills in the whole balance as the amount.
		click(w, R.id.but_set_money);
		assertEquals("300000.05", text(w, R.id.edit_money));
		click(w, R.id.but_ok);
		pay(w, null);
		assertTrue(w.isFinishing());

		myTab();
		// Withdrawing the full balance leaves exactly zero.
		until(() -> text(main, R.id.text_balance).equals("0.00"));
	}

	@Test
	public void gatewayPagesPostTheirFormEncoded() {
		// a gateway's Base64 carries + / and =, which a form body holds only encoded
		Map<String, Object> form = map("tit", "充值", "req", "eyJvcCI6MX0+/w==", "sign", "a+b=", "url", "http://127.0.0.1:1/gateway");
		// WebActivity posts req and sign, WebybActivity posts only req, and tit and url never go
		// into the body.
		assertEquals("req=eyJvcCI6MX0%2B%2Fw%3D%3D&sign=a%2Bb%3D",
				posted(Robolectric.buildActivity(WebActivity.class, with(WebActivity.class, form)).setup().get()));
		assertEquals("req=eyJvcCI6MX0%2B%2Fw%3D%3D",
				posted(Robolectric.buildActivity(WebybActivity.class, with(WebybActivity.class, form)).setup().get()));
	}

	@Test
	public void moneyLogNamesTypesAndStatuses() throws Exception {
		invested();
		// Both withdrawal screens get a gateway form for the whole 700 before either one is paid.
		WithdrawActivity[] ws = { build(WithdrawActivity.class), build(WithdrawActivity.class) };
		Intent[] forms = new Intent[2];
		for (int i = 0; i < 2; i++) {
			type(ws[i], R.id.edit_money, "700");
			click(ws[i], R.id.but_ok);
			forms[i] = gatewayOf(ws[i]);
		}
		// the second form is paid after the first has taken the balance: the gateway fails it
		pay(ws[0], forms[0], null);
		pay(ws[1], forms[1], null);

		MoneyActivity money = build(MoneyActivity.class);
		ListView list = (ListView) money.findViewById(R.id.list_view);
		// The rows are newest first: the failed later withdrawal, the first withdrawal, the two
		// tenders and then the recharge.
		String[][] rows = { { "提现", "700.00", "失败" }, { "提现", "700.00", "成功" }, { "投资", "100.00", "成功" },
				{ "投资", "200.00", "成功" }, { "充值", "1000.00", "成功" } };
		for (int i = 0; i < rows.length; i++) {
			View v = row(list, i);
			assertEquals(rows[i][0], text(v, R.id.text_type));
			assertEquals(rows[i][1], text(v, R.id.text_money));
			assertEquals(rows[i][2], text(v, R.id.text_status));
			// Times are Unix seconds, shown in the default zone.
			assertEquals(time(item(list, i).get("add_time")), text(v, R.id.text_add_time));
		}
	}

	// ---------------------------------------------------------------- records, rewards, messages

	@Test
	public void tenderRecordsOpenTheirDetailAndItsGps() throws Exception {
		invested();
		TenderListActivity records = build(TenderListActivity.class);
		ListView list = (ListView) records.findViewById(R.id.list_view);
		// The newest record comes first: loan 2's 100 is row 0 and loan 1's 200 is row 1.
		View first = row(list, 0), second = row(list, 1);
		assertEquals("房产抵押周转", text(first, R.id.text_borrow_name));
		assertEquals("100.00", text(first, R.id.text_money));
		assertEquals("+5.25", text(first, R.id.text_interest));
		assertEquals(time(item(list, 0).get("addtime")), text(first, R.id.text_addtime));
		assertEquals("+6.00", text(second, R.id.text_interest));

		second.findViewById(R.id.but_layout).performClick();
		final TenderInfoActivity info = open(TenderInfoActivity.class);
		until(() -> text(info, R.id.text_borrow_name).equals("车贷宝"));
		// The tender was just made, so its tender time is today's date.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String[] fields = { "12.00%", "3个月", today, "6.00", "200.00", "按月付息，到期还本" };
		int[] ids = { R.id.text_borrow_apr, R.id.text_loan_period, R.id.text_tender_time, R.id.text_interest_money,
				R.id.text_tender_money, R.id.text_repayment_style };
		for (int i = 0; i < ids.length; i++)
			assertEquals(fields[i], text(info, ids[i]));
		// The end and interest-start dates are only compared, and the end must come later.
		assertTrue(text(info, R.id.text_end_time).compareTo(text(info, R.id.text_interest_begin_time)) > 0);
		click(info, R.id.but_gps);
		Intent gps = shadowOf(info).getNextStartedActivity();
		assertEquals(WebGpsActivity.class.getName(), gps.getComponent().getClassName());
		// Loan 1's record links to the server's gps page for that tender id.
		String url = "http://127.0.0.1:" + server.getPort() + "/gps/" + item(list, 1).get("tender_id");
		assertEquals(url, dataOf(gps).get("url"));
		WebGpsActivity web = Robolectric.buildActivity(WebGpsActivity.class, gps).setup().get();
		assertEquals(url, shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

		first.findViewById(R.id.but_layout).performClick();
		final TenderInfoActivity other = open(TenderInfoActivity.class);
		until(() -> text(other, R.id.text_borrow_name).equals("房产抵押周转"));
		click(other, R.id.but_gps);
		// Loan 2's record has no GPS, so the button only shows a toast.
		assertEquals("没有GPS信息", toast());
	}

	@Test
	public void rewardsInThreeTabsAndAnUnusedOneIsHandedBack() throws Exception {
		signUpAndIn(PHONE);
		recharge("1000");
		final RewardListActivity rewards = build(RewardListActivity.class);
		ListView list = (ListView) rewards.findViewById(R.id.list_view);
		View v = row(list, 0);
		assertEquals("10.00元", text(v, R.id.text_money));
		assertEquals("(满100.00元使用)", text(v, R.id.text_tender_money));
		assertEquals("投资100.00元即可使用", text(v, R.id.text_tender_money1));
		// The row shows the reward's value, its minimum tender and its expiry time.
		assertEquals("到期时间:" + time(item(list, 0).get("timeout")), text(v, R.id.text_time));
		tap(list, 0);
		assertTrue(rewards.isFinishing());
		Intent back = shadowOf(rewards).getResultIntent();
		// A tap closes the list and returns result code 1 with the reward's amount, minimum tender
		// and id.
		assertEquals(1, shadowOf(rewards).getResultCode());
		assertEquals(10f, back.getFloatExtra("money", 0), 0);
		assertEquals(100f, back.getFloatExtra("tender_money", 0), 0);
		tender(1, 200, back.getIntExtra("id", 0));

		final RewardListActivity after = build(RewardListActivity.class);
		final ListView list2 = (ListView) after.findViewById(R.id.list_view);
		// Each load of the list counts one request; the second load shows the used reward gone
		// from the first tab.
		until(() -> served("user/rewardlist") == 2);
		settle();
		// The used reward is gone from tab one and appears on tab two, where a tap no longer
		// returns it.
		assertEquals(0, rows(list2));
		click(after, R.id.but_reward2);
		assertEquals("10.00元", text(row(list2, 0), R.id.text_money));
		tap(list2, 0);
		assertFalse(after.isFinishing());
		click(after, R.id.but_reward3);
		// Each tab switch makes its own request, and the third tab is empty.
		until(() -> served("user/rewardlist") == 4);
		settle();
		assertEquals(0, rows(list2));
	}

	@Test
	public void messagesListShortenedTextAndTheDetailItsWholeTextAndDate() throws Exception {
		MessageActivity out = build(MessageActivity.class);
		// Signed out, the message screen closes itself and starts LoginActivity.
		assertTrue(out.isFinishing());
		assertEquals(LoginActivity.class.getName(), started(out));

		signUpAndIn(PHONE);
		recharge("10000");
		// After a 10000 tender on loan 3 with a reward, the newest message is longer than 48
		// characters.
		tender(3, 10000, pickReward());
		MessageActivity mess = build(MessageActivity.class);
		ListView list = (ListView) mess.findViewById(R.id.list_view);
		View v = row(list, 0);
		String whole = item(list, 0).get("content").toString(), addtime = item(list, 0).get("addtime").toString();
		assertTrue(whole.length() > 48);
		// The list shows only the first 48 characters of the content.
		assertEquals(whole.substring(0, 48), text(v, R.id.text_mess));
		assertEquals(time(addtime), text(v, R.id.text_time));

		// a zone where the hour is 15 there, so that "hh" and "HH" differ
		TimeZone zone = TimeZone.getDefault();
		// The offset is (15 - UTC hour of addtime + 24) mod 24, so a UTC hour of 6 gives GMT+9.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (15 - Long.parseLong(addtime) / 3600 % 24 + 24) % 24));
		try {
			tap(list, 0);
			MessageInfoActivity info = open(MessageInfoActivity.class);
			assertEquals(whole, text(info, R.id.text_mess));
			assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(addtime) * 1000)),
					text(info, R.id.text_time));
		} finally {
			// Restores the zone even when an assertion fails, so later tests keep theirs.
			TimeZone.setDefault(zone);
		}
	}

	// ---------------------------------------------------------------- helpers

	static <T extends Activity> T build(Class<T> cls) {
		// setup takes the activity through create, start and resume, so its views and first
		// requests exist.
		return Robolectric.buildActivity(cls).setup().get();
	}

	/** Builds the screen the app last started, which must be cls. */
	static <T extends Activity> T open(Class<T> cls) {
		// Takes and consumes the next start recorded for the application, so each call moves on to
		// the following start.
		Intent next = shadowOf(p2pApp.getApp()).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	static void click(Activity act, int id) {
		act.findViewById(id).performClick();
	}

	static boolean shown(Activity act, int id) {
		return act.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static boolean signedIn() {
		return p2pApp.getApp().getCurrentUser().isLogin();
	}

	static Map<String, Object> home() {
		return p2pApp.getApp().getCurrentUser().getHomeInfo();
	}

	static int resOf(ImageView image) {
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	static String time(Object secs) {
		// Server times are Unix seconds, and this formats them as the screens do, in the default
		// zone with a 24-hour clock.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(secs.toString()) * 1000));
	}

	/** Lets answers to anything already sent arrive. */
	static void settle() throws Exception {
		// Twenty rounds of idle plus a 10 ms sleep give answers already sent about 200 ms to
		// arrive.
		for (int i = 0; i < 20; i++) {
			idle(10);
			Thread.sleep(10);
		}
	}

	int served(String path) {
		// Splitting with limit -1 keeps a trailing empty piece, so n log entries for the path give
		// n + 1 pieces.
		return log.toString().split("API " + path + " -> ", -1).length - 1;
	}

	static ShadowCanvas draw(Activity act) {
		// The shadow canvas records each drawText and drawArc in order, and the earnings test
		// reads them back by index.
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
		((HomeInfoButton) act.findViewById(R.id.info_button)).draw(canvas);
		return shadowOf(canvas);
	}

	static ViewPager pager(MainActivity main) {
		return (ViewPager) main.findViewById(R.id.vp_indexpager);
	}

	/** Shows the My tab again (from the loan list), which reloads it. */
	static MainActivity myTab() {
		MainActivity main = MainActivity.getThis();
		click(main, R.id.but_list);
		click(main, R.id.but_my);
		// Index 2 is the My page in the main pager.
		assertEquals(2, pager(main).getCurrentItem());
		return main;
	}

	// server lists: position 0 is the pull-to-refresh header, the footer comes last
	static int rows(ListView list) {
		return list.getAdapter().getCount() - 2;
	}

	static View row(final ListView list, final int i) throws Exception {
		until(() -> rows(list) > i);
		// Position i + 1 skips the header, and a null convertView makes the adapter build a new
		// row.
		return list.getAdapter().getView(i + 1, null, list);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> item(ListView list, int i) {
		return (Map<String, Object>) list.getItemAtPosition(i + 1);
	}

	static void tap(ListView list, int i) throws Exception {
		// Passing the adapter position and id lets the list's item listener see the same values a
		// real tap gives.
		list.performItemClick(row(list, i), i + 1, list.getItemIdAtPosition(i + 1));
	}

	static void fillRegister(LoginActivity login, String code, String pass, String pass1) {
		type(login, R.id.edit_r_check, code);
		type(login, R.id.edit_r_pass, pass);
		type(login, R.id.edit_r_pass1, pass1);
	}

	static LoginActivity tryLogin(String phone, String pass) throws Exception {
		final LoginActivity login = build(LoginActivity.class);
		type(login, R.id.edit_phone, phone);
		click(login, R.id.but_next);
		until(() -> shown(login, R.id.layout_pass));
		type(login, R.id.edit_login_pass, pass);
		click(login, R.id.but_login);
		// Returns once the attempt is decided: the screen finishing means success, and login
		// enabled again means failure.
		until(() -> login.isFinishing() || login.findViewById(R.id.but_login).isEnabled());
		return login;
	}

	void resetPassword(final FgtpPwdActivity fgt, String pass) throws Exception {
		assertEquals("找回登录密码", text(fgt, R.id.text_tit));
		type(fgt, R.id.edit_p_phone, PHONE);
		click(fgt, R.id.but_send_sms);
		// The SMS code can be read only after the send request has been served.
		until(() -> served("sms/send_forget_password") == 1);
		type(fgt, R.id.edit_p_check, smsCode(PHONE));
		type(fgt, R.id.edit_p_pass, pass);
		type(fgt, R.id.edit_p_pass1, pass);
		assertTrue(fgt.findViewById(R.id.but_p_ok).isEnabled());
		click(fgt, R.id.but_p_ok);
		until(() -> fgt.isFinishing());
	}

	/** The gateway page act opened for its result, once the server's form has arrived. */
	static Intent gatewayOf(final Activity act) throws Exception {
		until(() -> shadowOf(act).peekNextStartedActivityForResult() != null && WebActivity.class.getName()
				.equals(shadowOf(act).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
		// A for-result start also appears in the plain start list, so that copy is dropped here;
		// otherwise a later open would find this page.
		shadowOf(act).getNextStartedActivity();
		return shadowOf(act).getNextStartedActivityForResult().intent;
	}

	/** Pays on the gateway page, which closes; its result goes back to act. */
	void pay(Activity act, Intent gateway, String extraForm) throws Exception {
		WebActivity web = Robolectric.buildActivity(WebActivity.class, gateway).setup().get();
		payOnGateway(web, extraForm);
		// Hands the gateway page's result to act as if the real start had returned it.
		shadowOf(act).receiveResult(gateway, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
	}

	void pay(Activity act, String extraForm) throws Exception {
		pay(act, gatewayOf(act), extraForm);
	}

	void recharge(String money) throws Exception {
		RechargeActivity r = build(RechargeActivity.class);
		type(r, R.id.edit_money, money);
		click(r, R.id.but_ok);
		pay(r, null);
		assertTrue(r.isFinishing());
	}

	/** Tenders as InvestActivity does (WebApi.borrow_tender closes the screen on success). */
	static void tender(int loan, int money, int reward) throws Exception {
		final BaseActivity act = build(BaseActivity.class);
		// Any activity can host the call; act finishing is the only sign that the tender went
		// through.
		WebApi.getInstance(act).borrow_tender(loan, money, reward, act);
		until(() -> act.isFinishing());
	}

	static int pickReward() throws Exception {
		RewardListActivity rewards = build(RewardListActivity.class);
		tap((ListView) rewards.findViewById(R.id.list_view), 0);
		// Taps the first reward and returns the id the list hands back.
		return shadowOf(rewards).getResultIntent().getIntExtra("id", 0);
	}

	/** Signed up and in; 1000 recharged; 200 on loan 1 (with GPS) with the reward, then 100 on loan 2. */
	void invested() throws Exception {
		signUpAndIn(PHONE);
		recharge("1000");
		tender(1, 200, pickReward());
		tender(2, 100, 0);
	}
}
