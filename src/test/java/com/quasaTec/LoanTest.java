/*
 * Drives the loan app's screens under Robolectric, acting as a user would, against the server
 * ServerTestBase starts for each test. Clicks become intents, and open() turns each intent into a
 * running activity. Results are read from text views, and until() waits on the main looper for
 * server answers to arrive. The helpers build on one another: main() launches the home screen,
 * page() and detail() reach the newest loan, and investWith() signs up, recharges through the
 * gateway and opens the invest screen. rows() and balance() query the API directly, so the tests
 * can check what a tender changed. mainc keeps the latest home controller so a test can pause and
 * resume it.
 */
package com.quasaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;

import com.Dralalia.widget.bclSlideView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quasaTec.activity.*;
import com.quasaTec.activity.money.RechargeActivity;
import com.quasaTec.activity.money.WebActivity;
import com.quasaTec.activity.user.LoginActivity;
import com.quasaTec.core.ApiResult;
import com.quasaTec.core.WebApi;
import com.quasaTec.core.p2pApp;
import com.quasaTec.data.p2pDataAdapter;
import com.quasaTec.data.p2pDataPacket;
import com.quasaTec.fragment.ProjectFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoanTest extends ServerTestBase {
	/**
	 * Phone used for every registration here; the tender list shows it masked as 1391****678.
	 */
	static final String PHONE = "13912345678";
	/**
	 * Controller of the MainActivity last built by main(); pausing and resuming it makes the home
	 * screen reload after a sign-in or recharge.
	 */
	ActivityController<MainActivity> mainc;

	/**
	 * click(null) only drains the intents that launching queued, so the next click() returns just
	 * what that click started.
	 */
	MainActivity main() {
		mainc = Robolectric.buildActivity(MainActivity.class).setup();
		click(null);
		return mainc.get();
	}

	/**
	 * setup() takes the activity through create, start and resume, so its views and loads are
	 * live.
	 */
	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Clicks and returns the screen it started (the started list is the app's, shared by every activity). */
	static Intent click(View v) {
		// Drains every pending started intent; without this, click() could return a screen started
		// earlier, such as one queued by main's launch.
		while (shadowOf(p2pApp.getApp()).getNextStartedActivity() != null)
			;
		if (v != null)
			v.performClick();
		// Null when the click started nothing; opened() then throws on getComponent().
		return shadowOf(p2pApp.getApp()).getNextStartedActivity();
	}

	static String opened(View v) {
		return click(v).getComponent().getClassName();
	}

	/** Asserts texts: pairs of view id and expected text. */
	static void shows(Object root, Object... idText) {
		// Even indexes hold ids and odd ones hold texts; an odd-length list throws
		// ArrayIndexOutOfBoundsException. A root that is not a View is cast to Activity.
		for (int i = 0; i < idText.length; i += 2)
			assertEquals(idText[i + 1], root instanceof View ? text((View) root, (Integer) idText[i]) : text((Activity) root, (Integer) idText[i]));
	}

	/**
	 * Tab 0 is home, 1 is the loan list, 2 is the account tab holding text_balance, as the tests
	 * use them.
	 */
	static View tab(MainActivity main, int i) {
		ViewPager tabs = (ViewPager) main.findViewById(R.id.vp_indexpager);
		return ((FragmentPagerAdapter) tabs.getAdapter()).getItem(i).getView();
	}

	static View page(MainActivity main, int i) throws Exception {
		final ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager_project);
		// Waits for the three newest loans; before that the adapter is null or has fewer pages.
		until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
		pager.setCurrentItem(i);
		final ProjectFragment f = (ProjectFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
		// The fragment's view exists only once the pager has laid out the selected page.
		until(() -> f.getView() != null);
		return f.getView();
	}

	/**
	 * Keeps the last ViewPager child of the slide view, or null if it has none.
	 */
	static ViewPager banner(MainActivity main) {
		bclSlideView slide = (bclSlideView) main.findViewById(R.id.slide_view);
		ViewPager banner = null;
		for (int i = 0; i < slide.getChildCount(); i++)
			if (slide.getChildAt(i) instanceof ViewPager)
				banner = (ViewPager) slide.getChildAt(i);
		return banner;
	}

	/** The newest loan's detail, opened from the home pager, once borrow/detail has answered. */
	static ProjectInfoActivity detail(MainActivity main) throws Exception {
		// Once text_style starts with the repayment label, the borrow/detail answer has been
		// applied to the screen.
		final ProjectInfoActivity d = open(ProjectInfoActivity.class, click(page(main, 0).findViewById(R.id.but_ok)));
		until(() -> text(d, R.id.text_style).startsWith("还款方式:"));
		return d;
	}

	/** The rows of one of the app's paged lists, loaded through its own packet and adapter. */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> rows(p2pDataPacket packet) throws Exception {
		// The item layout only serves the adapter's constructor; rows are read through getItem().
		final p2pDataAdapter a = new p2pDataAdapter(p2pApp.getApp(), R.layout.item_mess_list);
		// A one-element array, because the observer may only capture effectively final locals.
		final boolean[] loaded = { false };
		a.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				loaded[0] = true;
			}
		});
		// The packet is attached before Refresh() runs, so the load fills this adapter and
		// onChanged() sets the flag.
		packet.Attach(a);
		a.Refresh();
		until(() -> loaded[0]);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < a.getCount(); i++)
			rows.add((Map<String, Object>) a.getItem(i));
		return rows;
	}

	static String balance() throws Exception {
		// Stays null until onSuccess runs; if the call never succeeds, until() fails with "timed
		// out".
		final String[] b = { null };
		WebApi.getInstance(p2pApp.getApp()).account_balance(new ApiResult.oneApiResult() {
			@Override
			public void onSuccess(Map<String, Object> content) {
				b[0] = content.get("balance").toString();
			}
		});
		until(() -> b[0] != null);
		return b[0];
	}

	/** Signs up, recharges from the account tab through the gateway, back on the tab (account/home reloads); then the invest screen of the newest loan. */
	InvestActivity investWith(String money) throws Exception {
		signUpAndIn(PHONE);
		MainActivity main = main();
		main.findViewById(R.id.but_my).performClick();
		final RechargeActivity r = open(RechargeActivity.class, click(main.findViewById(R.id.but_recharge)));
		type(r, R.id.edit_money, money);
		click(r.findViewById(R.id.but_ok));
		// Recharge starts the gateway screen only after the server answers, so this peeks until it
		// appears and the next line consumes it.
		until(() -> shadowOf(r).peekNextStartedActivity() != null);
		// A null extra form means a single post to the gateway.
		payOnGateway(open(WebActivity.class, shadowOf(r).getNextStartedActivity()), null);
		mainc.pause().resume();
		// For example, "500" is expected as "500.00" in account/home's balance after the reload.
		final String want = money + ".00";
		until(() -> want.equals(p2pApp.getApp().getCurrentUser().getHomeInfo().get("balance")));
		// Signed in, the detail's button leads to the invest screen and not to login.
		return open(InvestActivity.class, click(detail(main).findViewById(R.id.but_ok)));
	}

	/** Picks the unused reward in RewardListActivity and hands its result back to the invest screen. */
	static void pickReward(InvestActivity inv) throws Exception {
		Intent asked = click(inv.findViewById(R.id.but_reward_list));
		RewardListActivity rl = open(RewardListActivity.class, asked);
		final ListView list = (ListView) rl.findViewById(R.id.list_view);
		// Waits for three list entries; position 1 is the one clicked.
		until(() -> list.getCount() == 3);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		assertTrue(rl.isFinishing());
		// Separately built activities don't pass results to one another, so the reward screen's
		// code and intent are handed to the invest screen here.
		shadowOf(inv).receiveResult(asked, shadowOf(rl).getResultCode(), shadowOf(rl).getResultIntent());
		assertEquals("10.0", text(inv, R.id.text_reward_money));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void homePagerBannerRefreshAndLogin() throws Exception {
		MainActivity main = main();
		// Idle times add up: at 2900 ms the banner is still on 0, then 1 at 3100, 2 at 6100, and
		// back to 0 at 9100, one step about every 3000 ms over three items.
		int[] after = { 2900, 200, 3000, 3000 }, shows = { 0, 1, 2, 0 };
		for (int i = 0; i < after.length; i++) {
			idle(after[i]);
			assertEquals(shows[i], banner(main).getCurrentItem());
		}
		bclSlideView slide = (bclSlideView) main.findViewById(R.id.slide_view);
		assertEquals(BannerActivity.class.getName(), opened(slide.getListView().get(0)));
		assertEquals(Banner1Activity.class.getName(), opened(slide.getListView().get(1)));

		String[] names = { "新手体验标", "餐饮连锁扩店", "装修分期" };
		for (int i = 2; i >= 0; i--)
			shows(page(main, i), R.id.text_borrow_name, names[i]);
		View p0 = page(main, 0);
		shows(p0, R.id.text_apr, "15.00%", R.id.text_loan_period, "1个月");
		assertEquals(0, ((ProgressBar) p0.findViewById(R.id.progress_invent_percent)).getProgress());
		// The home page's button carries id "12" for the newest loan.
		assertEquals("12", dataOf(click(p0.findViewById(R.id.but_ok))).get("id"));

		// pull to refresh as the library does on release: refreshing state, then the listener the fragment set
		final PullToRefreshBase<ScrollView> scroll = (PullToRefreshBase<ScrollView>) tab(main, 0).findViewById(R.id.ScrollView_pull);
		// Reads the library's private listener field, so the refresh can run as a release would:
		// state first, then listener.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		f.setAccessible(true);
		scroll.setRefreshing();
		((PullToRefreshBase.OnRefreshListener<ScrollView>) f.get(scroll)).onRefresh(scroll);
		until(() -> !scroll.isRefreshing());
		// N occurrences split the log into N+1 parts; 2 means the first load plus the pull.
		assertEquals(2, log.toString().split("API borrow/latesttender").length - 1);
		assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager_project)).getAdapter().getCount());

		// the tabs settle on the last one and back, as after a swipe: the home page keeps its loans and one banner step per 3 s
		ViewPager tabs = (ViewPager) main.findViewById(R.id.vp_indexpager);
		// Switches tabs without animation, as after a swipe settles.
		tabs.setCurrentItem(3, false);
		idle(100);
		tabs.setCurrentItem(0, false);
		idle(600);
		shows(page(main, 0), R.id.text_borrow_name, names[0]);
		int at = banner(main).getCurrentItem();
		idle(3000);
		// The modulo covers the wrap from item 2 back to 0.
		assertEquals((at + 1) % 3, banner(main).getCurrentItem());

		View login = tab(main, 0).findViewById(R.id.but_login);
		assertEquals(View.VISIBLE, login.getVisibility());
		assertEquals(LoginActivity.class.getName(), opened(login));
		register(PHONE, "secret1");
		signIn(PHONE, "secret1");
		mainc.pause().resume();
		// After the resume, the signed-in home hides its login button.
		assertEquals(View.GONE, login.getVisibility());

		// once the screen is gone the banner loop ends with it (and the login's 30 s SMS countdown ends too)
		until(() -> text(tab(main, 2), R.id.text_balance).equals("0.00"));
		mainc.pause().stop().destroy();
		idle(40000);
		// 40 s covers the 30 s countdown; Duration.ZERO means nothing is left queued on the main
		// looper.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void loanListPagesInLoadsMoreAndOpensARow() throws Exception {
		MainActivity main = main();
		main.findViewById(R.id.but_list).performClick();
		final ListView list = (ListView) tab(main, 1).findViewById(R.id.list_view_project);
		// Ten rows plus two entries that are not rows, which is why the first row sits at position
		// 1.
		until(() -> list.getCount() == 10 + 2);
		shows(list.getAdapter().getView(1, null, list), R.id.text_borrow_name, "新手体验标", R.id.text_apr, "15",
				R.id.text_loan_amount, "10000.00", R.id.text_invest_minimum, "100", R.id.text_loan_period, "1个月",
				R.id.text_invent_percent, "0%");

		// The footer loads the next page; 12 + 2 means it added two rows.
		list.findViewById(R.id.xlistview_footer_content).performClick();
		until(() -> list.getCount() == 12 + 2);
		click(null);
		// Position 12 is the last row, the second page's second loan.
		list.performItemClick(list.getAdapter().getView(12, null, list), 12, 12);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ProjectInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("车贷宝", dataOf(next).get("borrow_name"));
		assertEquals("1", dataOf(next).get("id"));
	}

	@Test
	public void loanDetailFiguresGuideTabsAndEachEntry() throws Exception {
		MainActivity main = main();
		ProjectInfoActivity d = detail(main);
		shows(d, R.id.text_style, "还款方式:到期一次还本付息", R.id.text_loan_amount, "10000.00", R.id.text_loan_period, "1个月",
				R.id.text_invest_minimum, "100元", R.id.text_invest_balance, "10000.00", R.id.text_tender_user, "0",
				R.id.text_apr, "15.00", R.id.text_invent_percent, "0%");

		// The guide shows first; once dismissed, a fresh detail screen keeps it hidden.
		assertEquals(View.VISIBLE, d.findViewById(R.id.layout_guide).getVisibility());
		d.findViewById(R.id.but_guide_ok).performClick();
		assertEquals(View.GONE, d.findViewById(R.id.layout_guide).getVisibility());
		assertEquals(View.GONE, detail(main).findViewById(R.id.layout_guide).getVisibility());

		int[] tabs = { R.id.but_project_list, R.id.but_project };
		// With i == 0, the tender-list tab shows its list; with i == 1, the project tab shows the
		// project layout.
		for (int i = 0; i < 2; i++) {
			d.findViewById(tabs[i]).performClick();
			assertEquals(i == 1, d.findViewById(R.id.layout_project).getVisibility() == View.VISIBLE);
			assertEquals(i == 0, d.findViewById(R.id.layout_project_list).getVisibility() == View.VISIBLE);
		}

		ViewGroup group = (ViewGroup) open(CampaignInfoActivity.class, click(d.findViewById(R.id.but_company_info))).findViewById(R.id.layout_view);
		assertEquals(2, group.getChildCount());
		for (int i = 0; i < 2; i++) {
			final ImageView image = (ImageView) group.getChildAt(i).findViewById(R.id.image_view);
			// Each of the two images loads asynchronously, so each is waited for.
			until(() -> image.getDrawable() != null);
		}

		int[] buts = { R.id.but_other, R.id.but_content_fx };
		String[] tits = { "项目概述", "风控措施" };
		String[] html = { "<p>新手体验标：借款人资料已审核，借款用于新手体验标。</p>", "<p>借款人提供担保，平台逐笔审核。</p>" };
		for (int i = 0; i < 2; i++) {
			// Each button passes its HTML as "content", and the web screen shows the matching
			// title.
			Intent next = click(d.findViewById(buts[i]));
			assertEquals(html[i], dataOf(next).get("content"));
			shows(open(WebInfoActivity.class, next), R.id.text_tit, tits[i]);
		}
		assertEquals(SafeActivity.class.getName(), opened(d.findViewById(R.id.but_safe)));

		// Signed out, the invest button leads to login; after signing in, it opens InvestActivity.
		assertEquals(LoginActivity.class.getName(), opened(d.findViewById(R.id.but_ok)));
		register(PHONE, "secret1");
		signIn(PHONE, "secret1");
		Intent next = click(d.findViewById(R.id.but_ok));
		assertEquals(InvestActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1000.00", dataOf(next).get("invest_maxmum"));
	}

	@Test
	public void investWithARewardMovesTheMoneyAndLeavesRecords() throws Exception {
		final InvestActivity inv = investWith("500");
		// text_max shows 500, the recharged balance, which is below the 1000.00 cap per tender.
		shows(inv, R.id.text_balance, "500.00", R.id.text_apr, "15.00%", R.id.text_loan_period, "1个月",
				R.id.text_invest_minimum, "100元起投", R.id.text_invest_maxmum, "单笔最高投资额1000.00",
				R.id.text_invest_balance, "10000.00", R.id.text_invent_percent, "0%", R.id.text_min, "100", R.id.text_max, "500");
		SeekBar seek = (SeekBar) inv.findViewById(R.id.seekbar_money);
		assertEquals(500, seek.getMax());
		// Progress 40 shows as 100, the minimum, while 300 shows unchanged.
		seek.setProgress(40);
		shows(inv, R.id.text_cur_value, "100");
		seek.setProgress(300);
		shows(inv, R.id.text_cur_value, "300");

		pickReward(inv);
		inv.findViewById(R.id.but_ok).performClick();
		until(() -> inv.isFinishing());
		// 500 recharged minus the 300 tender leaves 200.00.
		assertEquals("200.00", balance());
		assertEquals("300.00", rows(WebApi.getInstance(inv).borrow_tenderlist()).get(0).get("money"));
		Map<String, Object> log = rows(WebApi.getInstance(inv).account_loglist()).get(0);
		// The newest account log entry reads as type and amount joined by a space.
		assertEquals("tender 300.00", log.get("type") + " " + log.get("money"));
		assertTrue(rows(WebApi.getInstance(inv).user_messagelist()).get(0).get("content").toString().contains("300.00"));
		// The picked reward now appears among the used ones.
		assertEquals(1, rows(WebApi.getInstance(inv).user_rewardlist("used")).size());

		MainActivity main = main();
		final ProgressBar ring = (ProgressBar) page(main, 0).findViewById(R.id.progress_invent_percent);
		// 300 of 10000 is 3 percent.
		until(() -> ring.getProgress() == 3);
		ProjectInfoActivity d = detail(main);
		// 10000 − 300 = 9700.00, with one investor.
		shows(d, R.id.text_invest_balance, "9700.00", R.id.text_invent_percent, "3%", R.id.text_tender_user, "1");
		d.findViewById(R.id.but_project_list).performClick();
		final ListView tenders = (ListView) d.findViewById(R.id.list_view_project);
		until(() -> tenders.getCount() == 1 + 2);
		View row = tenders.getAdapter().getView(1, null, tenders);
		shows(row, R.id.text_username, "1391****678", R.id.text_money, "300.00元");
		// The add time has the pattern yyyy-MM-dd HH:mm:ss.
		assertTrue(text(row, R.id.text_addtime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void aRefusedTenderShowsWhyAndChangesNothing() throws Exception {
		InvestActivity inv = investWith("500");
		pickReward(inv);
		// An empty amount is refused locally with a toast.
		type(inv, R.id.text_cur_value, "");
		inv.findViewById(R.id.but_ok).performClick();
		assertEquals("请填正确金额", toast());
		// 100 is refused with the reward's minimum-amount message.
		type(inv, R.id.text_cur_value, "100");
		inv.findViewById(R.id.but_ok).performClick();
		assertEquals("红包最小可用用金额为：100.0", toast());
		// 600 is more than the 500 balance; the refusal comes from the server, so the toast is
		// awaited.
		type(inv, R.id.text_cur_value, "600");
		inv.findViewById(R.id.but_ok).performClick();
		until(() -> "账户余额不足，请先充值".equals(toast()));
		assertFalse(inv.isFinishing());

		// The balance, tenders, unused reward and loan balance all stay as they were before the
		// attempts.
		assertEquals("500.00", balance());
		assertEquals(0, rows(WebApi.getInstance(inv).borrow_tenderlist()).size());
		assertEquals(1, rows(WebApi.getInstance(inv).user_rewardlist("non_use")).size());
		shows(detail(main()), R.id.text_invest_balance, "10000.00");
	}
}
