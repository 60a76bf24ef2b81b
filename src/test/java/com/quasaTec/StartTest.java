/*
 * Robolectric tests that run the app's activities on the JVM: each test builds an activity through
 * its lifecycle with setup(), clicks views by id, and checks visibility, text colours, drawables,
 * finishing state or which activity was started next. The helpers work together: with() packs
 * key/value pairs into the "SerializableMap" extra of an explicit intent, started() takes the next
 * started intent off the activity's queue, and idle() moves the main looper's virtual clock
 * forward so delayed work runs. Some tests call started() once just to throw away the intent
 * launched from onCreate, so later checks see only the intent a click produced.
 */
package com.quasaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Dralalia.data.SerializableMap;
import com.Dralalia.widget.bclSlideView;
import com.quasaTec.activity.*;
import com.quasaTec.activity.help.*;
import com.quasaTec.activity.money.*;
import com.quasaTec.activity.user.*;
import com.quasaTec.core.p2pApp;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Runs before every test method, so the property is already set when any activity in that test
	 * is created.
	 */
	@Before
	public void noServer() {
		// nothing listens there: every server call fails at once
		System.setProperty("p2p.index_url", "http://127.0.0.1:1/");
	}

	/**
	 * Moves the main looper's clock forward by ms of virtual time and runs the tasks that fall due
	 * in that window; no real time passes.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * kv alternates key and value, so with(X.class, "tit", "t") gives the map {tit=t}. Keys must
	 * be Strings, or the cast throws. An odd-length kv throws on kv[i + 1]. A key given twice
	 * keeps its last value.
	 */
	static Intent with(Class<? extends Activity> cls, Object... kv) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			map.put((String) kv[i], kv[i + 1]);
		SerializableMap m = new SerializableMap();
		m.setMap(map);
		return new Intent(p2pApp.getApp(), cls).putExtra("SerializableMap", m);
	}

	/**
	 * getNextStartedActivity removes the intent from the shadow's queue, so each call returns the
	 * next one in order, or null once none are left.
	 */
	static String started(Activity act) {
		Intent next = shadowOf(act).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void firstLaunchShowsBootAndHomeGuideOnceLaterLaunchesTheSplash() {
		// as an app that targets Android 7 or later, where preferences may not be world-readable
		p2pApp.getApp().getApplicationInfo().targetSdkVersion = 24;
		// On fresh state, MainActivity starts BootActivity and shows the guide overlay. Clicking
		// its OK button hides layout_guide1.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(BootActivity.class.getName(), started(main));
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_guide).getVisibility());
		main.findViewById(R.id.but_guide_ok).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.layout_guide1).getVisibility());

		// The second MainActivity in the same test must treat the first run as done: it starts
		// GuideActivity and does not show the guide again.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(GuideActivity.class.getName(), started(again));
		assertEquals(View.GONE, again.findViewById(R.id.layout_guide1).getVisibility());
	}

	@Test
	public void bootShowsItsButtonOnTheLastPictureAndTheButtonCloses() {
		BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
		bclSlideView slide = (bclSlideView) boot.findViewById(R.id.slide_view);
		// Three pictures, so index 2 in change_image(2) below is the last one.
		assertEquals(3, slide.getListView().size());
		View ok = boot.findViewById(R.id.but_ok);
		assertNotEquals(View.VISIBLE, ok.getVisibility());
		slide.change_image(2);
		// Gives work posted on the main looper 300 ms to run before the button's visibility is
		// read.
		idle(300);
		assertEquals(View.VISIBLE, ok.getVisibility());
		ok.performClick();
		assertTrue(boot.isFinishing());
	}

	@Test
	public void splashClosesItselfAfterAboutFourSeconds() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		// After 1.1 s the image is hidden but the activity is still running. Only after a further
		// 3 s (4.1 s in all) is it finishing.
		idle(1100);
		assertEquals(View.GONE, guide.findViewById(R.id.guide_image).getVisibility());
		assertTrue(!guide.isFinishing());
		idle(3000);
		assertTrue(guide.isFinishing());
	}

	@Test
	public void bottomMenuSwitchesTabsAndMyNeedsSignIn() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Throws away the Boot or Guide intent from onCreate, so the check after but_my sees only
		// the intent from that click.
		started(main);
		ViewPager pager = (ViewPager) main.findViewById(R.id.vp_indexpager);
		// The selected tab's label is orange and the others are grey. index21 is the second tab's
		// selected icon, and index12 is the first tab's unselected icon.
		int orange = Color.parseColor("#f94701"), grey = Color.parseColor("#a5a5a5");

		main.findViewById(R.id.but_list).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(orange, ((TextView) main.findViewById(R.id.text_home2)).getCurrentTextColor());
		assertEquals(grey, ((TextView) main.findViewById(R.id.text_home1)).getCurrentTextColor());
		assertEquals(R.drawable.index21, shadowOf(((ImageView) main.findViewById(R.id.image_home2)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.index12, shadowOf(((ImageView) main.findViewById(R.id.image_home1)).getDrawable()).getCreatedFromResId());

		main.findViewById(R.id.but_more).performClick();
		assertEquals(3, pager.getCurrentItem());
		assertEquals(orange, ((TextView) main.findViewById(R.id.text_home4)).getCurrentTextColor());

		main.findViewById(R.id.but_my).performClick();
		// With no signed-in user, the My tab opens LoginActivity, and the pager stays on the tab
		// it was on (3).
		assertEquals(LoginActivity.class.getName(), started(main));
		assertEquals(3, pager.getCurrentItem());

		main.findViewById(R.id.but_home).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(orange, ((TextView) main.findViewById(R.id.text_home1)).getCurrentTextColor());
	}

	@Test
	public void moreTabOpensEachEntry() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		started(main);
		main.findViewById(R.id.but_more).performClick();
		// Lets the switch to the More tab run before its buttons are clicked.
		idle(10);
		// buts and opens are parallel arrays: clicking buts[i] must start opens[i]. Each started()
		// call takes exactly that click's intent.
		int[] buts = { R.id.but_help, R.id.but_about, R.id.but_campaign, R.id.but_share, R.id.but_safe };
		Class<?>[] opens = { HelpActivity.class, AboutActivity.class, CampaignActivity.class, ShareActivity.class, SafeActivity.class };
		for (int i = 0; i < buts.length; i++) {
			main.findViewById(buts[i]).performClick();
			assertEquals(opens[i].getName(), started(main));
		}
	}

	@Test
	public void moreScreensDoWhatTheirButtonsSay() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		// Same parallel-array pattern: each help topic button opens its own help screen.
		int[] topics = { R.id.but_register, R.id.but_auth, R.id.but_recharge, R.id.but_invest, R.id.but_common };
		Class<?>[] opens = { HelpRegisterActivity.class, HelpAuthActivity.class, HelpCashActivity.class, HelpInvestActivity.class, HelpCommonActivity.class };
		for (int i = 0; i < topics.length; i++) {
			help.findViewById(topics[i]).performClick();
			assertEquals(opens[i].getName(), started(help));
		}

		CampaignActivity campaign = Robolectric.buildActivity(CampaignActivity.class).setup().get();
		campaign.findViewById(R.id.but_banner1).performClick();
		assertEquals(BannerActivity.class.getName(), started(campaign));
		campaign.findViewById(R.id.but_banner2).performClick();
		assertEquals(Banner1Activity.class.getName(), started(campaign));

		ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
		assertEquals(View.VISIBLE, share.findViewById(R.id.layout_phone).getVisibility());
		// but_next moves the share screen from its phone step to its password step.
		share.findViewById(R.id.but_next).performClick();
		assertEquals(View.GONE, share.findViewById(R.id.layout_phone).getVisibility());
		assertEquals(View.VISIBLE, share.findViewById(R.id.layout_pass).getVisibility());

		SafeActivity safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
		safe.findViewById(R.id.but_ok).performClick();
		assertTrue(safe.isFinishing());
	}

	@Test
	public void everyActivityOpensWithItsLayout() {
		// MainActivity is set up once before the current user is filled in below.
		Robolectric.buildActivity(MainActivity.class).setup();
		Map<String, Object> user = new HashMap<String, Object>();
		user.put("phone", "13812345678");
		user.put("des_key", "12345678");
		user.put("access_id", "1");
		user.put("access_key", "k");
		// Fills in a signed-in user, so screens that need sign-in open here instead of sending the
		// test to LoginActivity.
		p2pApp.getApp().getCurrentUser().setInfo(user);
		Object[] home = { "balance", "500.00", "wait_interest_total", "3.00", "wait_tender_interest", "1.00",
				"wait_reg_reward_interest", "1.00", "wait_recommend_reward_interest", "1.00", "obtain_interest_total", "0.00",
				"obtain_tender_interest", "0.00", "obtain_reg_reward_interest", "0.00", "obtain_recommend_reward_interest", "0.00" };
		// Uses with() only to turn the alternating pairs into a map, then reads that map back out
		// of the intent's extra.
		p2pApp.getApp().getCurrentUser().setHomeInfo(((SerializableMap) with(MainActivity.class, home).getSerializableExtra("SerializableMap")).getMap());

		// One loan record, passed as extras to both InvestActivity and ProjectInfoActivity.
		Object[] loan = { "id", "1", "borrow_name", "车贷", "apr", "12.00", "loan_amount", "10000", "invest_minimum", "100",
				"invest_maxmum", "5000", "invest_balance", "8000", "tender_user", "2", "loan_period", "3个月",
				"invent_percent", "20.00", "operate", "立即投资" };
		// Each intent names its activity class, plus the extras that screen reads when it is
		// created. The URLs point at the same closed port as the @Before setting.
		Intent[] intents = {
				with(Banner1Activity.class), with(BannerActivity.class), with(BootActivity.class), with(CampaignActivity.class),
				with(CampaignInfoActivity.class, "content", "pic/1_1.png"), with(GuideActivity.class),
				with(InvestActivity.class, loan), with(MoneyActivity.class), with(ProjectInfoActivity.class, loan),
				with(RewardListActivity.class), with(SafeActivity.class), with(ShareActivity.class),
				with(WebInfoActivity.class, "content", "<p>x</p>", "tit", "t"),
				with(HelpActivity.class), with(HelpAuthActivity.class), with(HelpCashActivity.class), with(HelpCommonActivity.class),
				with(HelpInvestActivity.class), with(HelpRegisterActivity.class),
				with(RealNameActivity.class), with(RechargeActivity.class), with(UserBankActivity.class),
				with(WebActivity.class, "tit", "t", "req", "r", "sign", "s", "url", "http://127.0.0.1:1/gateway"),
				with(WebybActivity.class, "req", "r", "url", "http://127.0.0.1:1/gateway"), with(WithdrawActivity.class),
				with(AboutActivity.class), with(CardActivity.class, "bank", "ICBC", "cardNo", "6222020000000000"),
				with(FgtpPwdActivity.class), with(HomeInfoObtainActivity.class, home), with(HomeInfoWaitActivity.class, home),
				with(InfoActivity.class), with(LoginActivity.class), with(MessageActivity.class),
				with(MessageInfoActivity.class, "content", "hello", "addtime", "1700000000"),
				with(TenderInfoActivity.class, "tender_id", "1"), with(TenderListActivity.class), with(UserActivity.class),
				with(WebGpsActivity.class, "url", "http://127.0.0.1:1/gps/1") };
		for (Intent intent : intents) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) classOf(intent);
			// classOf recovers the class from the intent's component, so each screen is built with
			// the very intent that carries its extras.
			Activity act = Robolectric.buildActivity(cls, intent).setup().get();
			ViewGroup content = (ViewGroup) act.findViewById(android.R.id.content);
			assertNotNull(cls.getName(), content);
			// A content view with at least one child shows that the screen set its layout. The
			// class name in the message tells which screen failed.
			assertTrue(cls.getName(), content.getChildCount() > 0);
		}
		// Runs the work the screens posted during setup while still inside this test.
		idle(100);
	}

	/**
	 * Turns ClassNotFoundException into an AssertionError with the cause attached, so the test
	 * fails plainly and needs no throws clause.
	 */
	static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
