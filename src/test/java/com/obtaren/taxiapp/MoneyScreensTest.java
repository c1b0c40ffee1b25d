/*
 * Robolectric tests that drive the wallet screens (earnings fragment, reward view, income
 * calendar, cash out, success and fee detail screens) against the Backend test server and check
 * what each one shows. Most tests log a driver in with Backend.login and post events such as
 * orders or red packets through stub. They then fetch the expected figures with the same
 * WebService calls through call and Got, and wait with Backend.await until the screen shows them.
 * The private helpers stand in for the user: they add the fragment, build activities from the
 * intents that ActivityNav would start, lay windows out, send touch events, pick months in the
 * picker dialog and read the app's toast text.
 */
package com.obtaren.taxiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obtaren.taxiapp.activity.CalendarActivity;
import com.obtaren.taxiapp.activity.CashOutActivity;
import com.obtaren.taxiapp.activity.CashOutSuccessActivity;
import com.obtaren.taxiapp.activity.FeeDetailActivity;
import com.obtaren.taxiapp.adapter.EmptyEntity;
import com.obtaren.taxiapp.calendar.CalendarRecycleViewAdapter;
import com.obtaren.taxiapp.calendar.DateEntity;
import com.obtaren.taxiapp.fragment.MoneyFragment;
import com.obtaren.taxiapp.fragment.RewardView;
import com.obtaren.taxiapp.navi.ActivityNav;
import com.obtaren.taxiapp.navi.IntentExtra;
import com.obtaren.taxiapp.util.AmountUtils;
import com.obtaren.taxiapp.util.TimeUtils;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.ProfitEntity;
import com.obtaren.taxiapp.webserver.result.QuerySettleEntity;
import com.obtaren.taxiapp.webserver.result.StartAd;
import com.obtaren.taxiapp.webserver.task.CalendarListTask;
import com.obtaren.taxiapp.webserver.task.ChaiHBTask;
import com.obtaren.taxiapp.webserver.task.ProfitTask;
import com.obtaren.taxiapp.webserver.task.RewardTask;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.function.Consumer;

/** Earnings, rewards, income calendar, cash out and fee detail: the screens of the old wallet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h4000dp") // a tall screen, so that whole lists are on it
public class MoneyScreensTest {

    /**
     * Backend.start runs once before the class and again before each test through seed, so every
     * test begins from a fresh call to it.
     */
    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void seed() {
        Backend.start();
    }

    @Test
    public void earningsSelectsRangesPagesAndOpensItsScreens() {
        Backend.login(Backend.DRIVER_AT_WORK);
        // Eleven orders make one more than the ten rows the first page shows, so a pull from the
        // end has something left to load.
        for (int i = 0; i < 11; i++) {
            stub("/stub/order", "{\"idCard\":\"" + Backend.DRIVER_AT_WORK + "\",\"amount\":1000}");
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // money commits the fragment with commitNow, so its view exists on this line.
        View v = money(host).getView();
        // today (checked on start)
        ProfitTask.ResJO today = profit(TimeUtils.currentStartTime(), TimeUtils.currentEndTime());
        // Today is checked when the fragment starts, so its data arrives without a click; the wait
        // ends when the order count text matches the server's count.
        Backend.await(() -> text(v, R.id.order_num).equals(today.orderNum + "单"));
        assertEquals("¥" + AmountUtils.changeF2Y(today.leftProfit), text(v, R.id.yu_e));
        assertEquals("¥" + AmountUtils.changeF2Y(today.todayProfit), text(v, R.id.today_m));
        assertEquals("¥" + AmountUtils.changeF2Y(today.yesdayProfit), text(v, R.id.yestoday_m));
        assertEquals(AmountUtils.changeF2Y(today.taxiFeeTotal) + "元", text(v, R.id.taxi_fee));
        assertEquals(R.mipmap.yi_ru_zhang, shadowOf(((ImageView) v.findViewById(R.id.yes_status)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, v.findViewById(R.id.month).getVisibility());
        // pulling from the end loads the next page
        PullToRefreshListView list = v.findViewById(R.id.list_view);
        ListAdapter rows = list.getRefreshableView().getAdapter();
        // Ten order rows plus the list's header and footer give 12.
        assertEquals(10 + 2, rows.getCount()); // + header and footer of the pull-to-refresh list
        pullFromEnd(host, list);
        Backend.await(() -> rows.getCount() > 12);
        // After the second page every order is listed, so the count becomes orderNum plus the same
        // two extra rows: 11 + 2 = 13 when only the stubbed orders count.
        assertEquals(Integer.parseInt(today.orderNum) + 2, rows.getCount());
        // yesterday and this month
        ProfitTask.ResJO yes = profit(TimeUtils.yesStartTime(), TimeUtils.yesEndTime());
        ((RadioButton) v.findViewById(R.id.yestoday_pre)).setChecked(true);
        Backend.await(() -> text(v, R.id.order_num).equals(yes.orderNum + "单"));
        Date now = new Date();
        ProfitTask.ResJO month = profit(TimeUtils.monthBegin(now), TimeUtils.monthEnd(now));
        ((RadioButton) v.findViewById(R.id.month_pre)).setChecked(true);
        Backend.await(() -> text(v, R.id.order_num).equals(month.orderNum + "单"));
        assertEquals(View.VISIBLE, v.findViewById(R.id.month).getVisibility());
        // the month picker reloads for the month picked
        v.findViewById(R.id.month).performClick();
        pick(2019, 6);
        // The picked month is chosen so that it has no orders, so the reload shows 0.
        Backend.await(() -> text(v, R.id.order_num).equals("0单"));
        assertEquals("2019/06", text(v, R.id.month_des));
        // the sub-tabs
        v.findViewById(R.id.jiang_li).performClick();
        assertEquals(View.GONE, v.findViewById(R.id.cai_fu_layout).getVisibility());
        assertTrue(v.findViewById(R.id.reward_view).isShown());
        v.findViewById(R.id.cai_fu).performClick();
        View wealth = v.findViewById(R.id.cai_fu_layout);
        assertEquals(View.VISIBLE, wealth.getVisibility());
        // Index 1 in the shared parent means the wealth layout comes after child 0, so it is drawn
        // on top of the reward view.
        assertEquals(1, ((ViewGroup) wealth.getParent()).indexOfChild(wealth)); // drawn over the rewards
        // calendar and cash out
        v.findViewById(R.id.calendar).performClick();
        assertEquals(CalendarActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        v.findViewById(R.id.ti_xian).performClick();
        Intent cash = shadowOf(host).getNextStartedActivity();
        assertEquals(CashOutActivity.class.getName(), cash.getComponent().getClassName());
        // The cash-out button on the earnings screen opens CashOutActivity with type 1.
        assertEquals(1, IntentExtra.getType(cash));
    }

    @Test
    public void earningsRowWithTradeNumberOpensFeeDetail() {
        Backend.login(Backend.DRIVER_AT_WORK);
        stub("/stub/order", "{\"idCard\":\"" + Backend.DRIVER_AT_WORK + "\",\"amount\":1000}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) money(host).getView().findViewById(R.id.list_view)).getRefreshableView();
        // Position 0 is the pull-to-refresh header, so the first order row is at position 1; the
        // wait lasts until a real ProfitEntity is there.
        Backend.await(() -> list.getAdapter().getCount() > 2 && list.getAdapter().getItem(1) instanceof ProfitEntity);
        ProfitEntity first = (ProfitEntity) list.getAdapter().getItem(1);
        // The row view is built straight from the adapter, and the click goes to its item_view
        // child, which handles the tap.
        list.getAdapter().getView(1, null, list).findViewById(R.id.item_view).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(FeeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the clicked row's entity, shown by its matching trade number.
        assertEquals(first.outTradeNo, IntentExtra.getProfitEntity(detail).outTradeNo);
    }

    @Test
    public void earningsCarouselShowsTheWalletAds() {
        Backend.login(Backend.DRIVER_AT_WORK);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the first load only downloads the images; the carousel shows them once they are cached
        money(host);
        // This image URL on the test server is the one the wallet ads point to; ads wraps it in a
        // list so the ad controller can be asked whether it is ready.
        String image = Backend.server.url() + "/files/wallet.png";
        Backend.await(() -> AppHelper.getInstance().getAdvertisingController().isDisplayAD(ads(image)));
        // A second fragment added to the same host finds the images already cached, so its
        // carousel gets an adapter and the ad area shows.
        MoneyFragment money = money(host);
        Backend.await(() -> ((ViewPager) money.getView().findViewById(R.id.view_pager)).getAdapter() != null);
        assertEquals(View.VISIBLE, money.getView().findViewById(R.id.ad).getVisibility());
    }

    @Test
    public void rewardsShowTotalsPageAndPickMonths() {
        Backend.login(Backend.DRIVER_AT_WORK);
        for (int i = 0; i < 10; i++) {
            // Each posted red packet is opened with chai, so the month's activity reward includes
            // ten rewards.
            JsonObject hb = new Gson().fromJson(stub("/stub/hongbao", "{\"idCard\":\"" + Backend.DRIVER_AT_WORK + "\",\"amount\":100}"), JsonObject.class);
            call(new Got<ChaiHBTask.ResJO>() { }, cb -> WebService.getInstance().chai(true, hb.get("hongbaoId").getAsString(), cb));
        }
        Date now = new Date();
        // The month range is queried directly to get the totals the reward view should show when
        // it opens.
        RewardTask.ResJO month = call(new Got<RewardTask.ResJO>() { }, cb -> WebService.getInstance().activityReward(true, Backend.DRIVER_AT_WORK,
                String.valueOf(TimeUtils.monthBegin(now)), String.valueOf(TimeUtils.monthEnd(now)), null, cb));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RewardView reward = new RewardView(host);
        host.setContentView(reward);
        Backend.await(() -> text(reward, R.id.acti_money).equals(AmountUtils.changeF2Y(month.activityFeeTotal)));
        assertEquals(AmountUtils.changeF2Y(month.leftProfit), text(reward, R.id.acti_yu_e));
        PullToRefreshListView list = reward.findViewById(R.id.jiang_li_list);
        ListAdapter rows = list.getRefreshableView().getAdapter();
        assertEquals(10 + 2, rows.getCount());
        pullFromEnd(host, list);
        Backend.await(() -> rows.getCount() > 12);
        // the month picker
        reward.findViewById(R.id.acti_month).performClick();
        pick(2019, 6);
        // For the empty month the list holds an EmptyEntity at position 1, after the header, in
        // place of reward rows.
        Backend.await(() -> rows.getItem(1) instanceof EmptyEntity);
        assertEquals("2019/06", text(reward, R.id.acti_month_des));
        assertEquals("0.00", text(reward, R.id.acti_money));
        // the exchange page
        reward.findViewById(R.id.acti_cash_out).performClick();
        Intent web = shadowOf(host).getNextStartedActivity();
        // The exchange button opens a web page whose URL is BaseUrl.DUI_HUAN_ZHU_BAO.
        assertEquals(BaseUrl.DUI_HUAN_ZHU_BAO, IntentExtra.getWebViewData(web).url);
    }

    @Test
    public void calendarShowsTwoMonthsAndLoadsEarlierOnes() {
        Backend.login(Backend.DRIVER_AT_WORK);
        // The activity is built from the intent that ActivityNav starts, so any extras it adds are
        // present.
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, started(h -> ActivityNav.getInstance().startCalendarActivity(h))).setup().get();
        RecyclerView months = calendar.findViewById(R.id.recycler_view);
        Backend.await(() -> months.getAdapter().getItemCount() == 2);
        // RecyclerView only creates item views during layout, so findViewByPosition returns
        // nothing until this call.
        layout(calendar);
        Date now = new Date();
        assertEquals(String.format("%d年%d月", TimeUtils.getYear(now), TimeUtils.getMonth(now)),
                text(months.getLayoutManager().findViewByPosition(1), R.id.month));
        // today's cell shows today's income
        CalendarListTask.ResJO day = call(new Got<CalendarListTask.ResJO>() { }, cb -> WebService.getInstance().calendarList(true, Backend.DRIVER_AT_WORK,
                TimeUtils.currentStartTime(), TimeUtils.currentEndTime(), cb));
        RecyclerView grid = months.getLayoutManager().findViewByPosition(1).findViewById(R.id.calendar_recycle_view);
        // The grid holds the blank cells before day 1 followed by one cell per day of the month.
        // For example, 35 cells in a 31-day month give 4 blanks, so day 10 is at position 4 + 10 -
        // 1 = 13.
        int firstDay = grid.getAdapter().getItemCount() - Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        View cell = grid.getLayoutManager().findViewByPosition(firstDay + TimeUtils.getDay(now) - 1);
        assertEquals("¥" + AmountUtils.changeF2Y(day.dtos.get(0).profit), text(cell, R.id.money));
        // a listener on the grid hears a tap on a day
        DateEntity[] tapped = {null};
        ((CalendarRecycleViewAdapter) grid.getAdapter()).setOnItemListener(d -> tapped[0] = d);
        // The listener is set after the cells were bound, so rebinding them and laying out again
        // gives the cells the new listener before the tap.
        grid.getAdapter().notifyDataSetChanged();
        layout(calendar);
        grid.getLayoutManager().findViewByPosition(firstDay + TimeUtils.getDay(now) - 1).performClick();
        assertEquals(TimeUtils.getDay(now), tapped[0].day);
        // pulling down at the top loads the month before; pulling up says there is no more
        drag(months, 100, 400);
        Backend.await(() -> months.getAdapter().getItemCount() == 3);
        // The list is scrolled to its last month and laid out, so the upward drag from 400 to 100
        // happens at the end of the list.
        months.scrollToPosition(2);
        layout(calendar);
        drag(months, 400, 100);
        assertEquals("没有更多数据", toast());
    }

    @Test
    public void cashOutType1PaysTheBalanceAndShowsTheServersText() {
        Backend.login(Backend.DRIVER_AT_WORK);
        QuerySettleEntity q = call(new Got<QuerySettleEntity>() { }, cb -> WebService.getInstance().queryAmount(true, cb));
        CashOutActivity cash = cashOut(1);
        Backend.await(() -> text(cash, R.id.bank_name).equals(q.bankDesc));
        assertEquals(AmountUtils.changeF2Y(q.fee) + "元", text(cash, R.id.fee));
        EditText amount = cash.findViewById(R.id.edit_cash);
        assertEquals(AmountUtils.changeF2Y(q.amount), amount.getText().toString());
        // empty is refused here, too large by the server
        amount.setText("");
        cash.findViewById(R.id.commit).performClick();
        assertEquals("请输入提现金额", toast());
        // One unit more than the balance, in the amount's integer form, then converted to text the
        // same way the field shows the balance.
        amount.setText(AmountUtils.changeF2Y(String.valueOf(Long.parseLong(q.amount) + 1)));
        cash.findViewById(R.id.commit).performClick();
        Backend.await(() -> "提现金额超过可提现余额".equals(toast()));
        // A refused cash out leaves the screen open.
        assertFalse(cash.isFinishing());
        // the all-amount button, then the cash out
        cash.findViewById(R.id.all_cash_out).performClick();
        assertEquals(AmountUtils.changeF2Y(q.amount), amount.getText().toString());
        cash.findViewById(R.id.commit).performClick();
        // A successful cash out finishes the screen and starts the success screen, whose content
        // begins with the amount paid.
        Backend.await(cash::isFinishing);
        Intent success = shadowOf(cash).getNextStartedActivity();
        assertTrue(IntentExtra.getContent(success).startsWith("提现" + AmountUtils.changeF2Y(q.amount) + "元"));
        CashOutSuccessActivity done = Robolectric.buildActivity(CashOutSuccessActivity.class, success).setup().get();
        assertEquals(IntentExtra.getContent(success), text(done, R.id.sub_tip));
        done.findViewById(R.id.back).performClick();
        assertTrue(done.isFinishing());
        // After paying everything, the balance the server reports is "0".
        assertEquals("0", call(new Got<QuerySettleEntity>() { }, cb -> WebService.getInstance().queryAmount(true, cb)).amount);
    }

    @Test
    public void cashOutTypes2And3PayTheirOwnBalances() {
        Backend.login(Backend.DRIVER_AT_WORK);
        stub("/stub/order", "{\"idCard\":\"" + Backend.DRIVER_AT_WORK + "\",\"amount\":1000}");
        // Type 2 pays the settled order balance and type 3 pays the activity balance; each type is
        // checked against its own query.
        payAll(2, cb -> WebService.getInstance().querySettle(true, cb));
        payAll(3, cb -> WebService.getInstance().activityCash(true, cb));
    }

    /**
     * The same query runs before and after the cash out, so the first result sets the expected
     * amount and tip and the second proves that the balance is now "0". The screen fills the
     * amount field by itself, so commit is clicked without typing.
     */
    private void payAll(int type, Consumer<Got<QuerySettleEntity>> query) {
        QuerySettleEntity q = call(new Got<QuerySettleEntity>() { }, query);
        CashOutActivity cash = cashOut(type);
        Backend.await(() -> text(cash, R.id.edit_cash).equals(AmountUtils.changeF2Y(q.amount)));
        assertEquals(q.desc, text(cash, R.id.activity_tip_1));
        cash.findViewById(R.id.commit).performClick();
        Backend.await(cash::isFinishing);
        assertNotNull(IntentExtra.getContent(shadowOf(cash).getNextStartedActivity()));
        assertEquals("0", call(new Got<QuerySettleEntity>() { }, query).amount);
    }

    @Test
    public void successScreenForPassengerRegistration() {
        Intent intent = started(h -> ActivityNav.getInstance().startSuccessActivity(h));
        CashOutSuccessActivity done = Robolectric.buildActivity(CashOutSuccessActivity.class, intent).setup().get();
        assertEquals("信息提交成功", text(done, R.id.tip));
        // Started this way, the success screen shows its fixed tip and an empty sub-tip.
        assertEquals("", text(done, R.id.sub_tip));
    }

    @Test
    public void feeDetailShowsThePayment() {
        Backend.login(Backend.DRIVER_AT_WORK);
        // The server's answer to the stub contains the order's "time" field, which the test uses
        // later to build the expected time text.
        JsonObject order = new Gson().fromJson(stub("/stub/order", "{\"idCard\":\"" + Backend.DRIVER_AT_WORK
                + "\",\"amount\":1234,\"outTradeNo\":\"TX1\",\"goodsinfo\":\"行程 3 公里\",\"payChanelDesc\":\"支付宝\"}"), JsonObject.class);
        // Only the trade number and type are set; the detail screen loads everything else from the
        // server using the trade number.
        ProfitEntity row = new ProfitEntity();
        row.outTradeNo = "TX1";
        row.type = 1;
        FeeDetailActivity detail = Robolectric.buildActivity(FeeDetailActivity.class,
                started(h -> ActivityNav.getInstance().startFeeDetailActivity(h, row))).setup().get();
        Backend.await(() -> text(detail, R.id.number).equals("TX1"));
        assertEquals("支付成功", text(detail, R.id.pay_status));
        // The stubbed amount 1234 is shown as 12.34 yuan.
        assertEquals("12.34元", text(detail, R.id.fee));
        assertEquals("支付宝", text(detail, R.id.pay_type));
        assertEquals(TimeUtils.getDate(order.get("time").getAsLong(), "yyyy-MM-dd HH:mm"), text(detail, R.id.time));
        assertEquals("行程 3 公里", text(detail, R.id.des));
        assertEquals("出租车车费", text(detail, R.id.mark));
    }

    @Test
    public void cashOutAmountKeepsTwoDecimalsAndNoLeadingZero() {
        Backend.login(Backend.DRIVER_AT_WORK);
        CashOutActivity cash = cashOut(3);
        EditText amount = cash.findViewById(R.id.edit_cash);
        // The field's text watcher rewrites the input as it is set: a third decimal is dropped,
        // "05" becomes "0", and a lone point gets a leading zero.
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());
        amount.setText("05");
        assertEquals("0", amount.getText().toString());
        amount.setText(".");
        assertEquals("0.", amount.getText().toString());
    }

    @Test
    public void calendarMonthBounds() {
        // each pull loads the month before, across the years' ends, back to June 2019
        Backend.login(Backend.DRIVER_AT_WORK);
        // Built with no intent, the calendar starts with two months like the one started through
        // ActivityNav.
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        RecyclerView months = calendar.findViewById(R.id.recycler_view);
        Backend.await(() -> months.getAdapter().getItemCount() == 2);
        Date now = new Date();
        // The expected count covers every month from June 2019 through the current month. For
        // example, with a year difference of 2 and the current month 3, it is 24 + 3 - 6 + 1 = 22.
        int expected = (TimeUtils.getYear(now) - 2019) * 12 + TimeUtils.getMonth(now) - 6 + 1;
        // The list starts with 2 months and each pull adds one, so the loop stops when the count
        // reaches expected.
        for (int n = 2; n < expected; n++) {
            int next = n + 1;
            drag(months, 100, 400);
            Backend.await(() -> months.getAdapter().getItemCount() == next);
        }
        // Clearing earlier toasts makes sure that the toast read below comes from this last pull.
        ShadowToast.reset();
        drag(months, 100, 400);
        Backend.awaitIdle(Duration.ofMillis(300));
        assertEquals("没有更多数据", toast());
        // The pull past June 2019 adds no month.
        assertEquals(expected, months.getAdapter().getItemCount());
    }

    /** The fragment in a plain FragmentActivity. */
    private static MoneyFragment money(FragmentActivity host) {
        MoneyFragment money = new MoneyFragment();
        // commitNow attaches the fragment at once, so getView is usable as soon as this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, money).commitNow();
        return money;
    }

    private CashOutActivity cashOut(int type) {
        // The third argument passed to startCashOutActivity is an empty string in every cash-out
        // test.
        return Robolectric.buildActivity(CashOutActivity.class,
                started(h -> ActivityNav.getInstance().startCashOutActivity(h, type, ""))).setup().get();
    }

    /** The intent a screen's ActivityNav method starts from a plain host activity. */
    private static Intent started(Consumer<Activity> nav) {
        // A throwaway host receives the start call; its shadow records the intent without running
        // the target screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        nav.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    private ProfitTask.ResJO profit(long start, long end) {
        // Both bounds are sent as strings; the profit fields read from the result are in the same
        // units the screen converts with AmountUtils.changeF2Y.
        return call(new Got<ProfitTask.ResJO>() { }, cb -> WebService.getInstance().profit(true, Backend.DRIVER_AT_WORK, String.valueOf(start), String.valueOf(end), null, cb));
    }

    /** A WebService call, waited for: an anonymous Got<X>() {} names the answer's type, as the app's callbacks do. */
    static <T> T call(Got<T> got, Consumer<Got<T>> request) {
        // The request is asynchronous: it only passes got as the callback, and the wait ends when
        // one of got's three methods sets done.
        request.accept(got);
        Backend.await(() -> got.done);
        // An error message or a failure means the request did not succeed, so the test fails here
        // instead of using a null result.
        assertNull(got.error);
        return got.result;
    }

    /**
     * Got is abstract so that each use must write an anonymous subclass, which keeps the answer's
     * type argument available to the callback base class.
     */
    abstract static class Got<T> extends MyAppServerCallBack<T> {
        T result;
        String error;
        boolean done;

        @Override
        public void onSucceed(T result) {
            // result and error are set before done, so the waiting thread finds them filled once
            // done is true.
            this.result = result;
            done = true;
        }

        @Override
        public void onError(int code, String msg) {
            error = msg;
            done = true;
        }

        @Override
        public void onFailed(Throwable t) {
            // A failure is turned into text so that call can treat it like a server error.
            error = String.valueOf(t);
            done = true;
        }
    }

    /** An outside event (stubs/server/README.md). */
    private static String stub(String path, String json) {
        try {
            // The stub posts JSON to a path on the test server and returns the server's reply
            // body, which some tests parse for generated ids or times.
            HttpURLConnection c = (HttpURLConnection) new URL(Backend.server.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 fails the test; I/O errors are rethrown unchecked so
            // callers need no throws clause.
            assertEquals(200, c.getResponseCode());
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ArrayList<StartAd> ads(String image) {
        // One ad whose image is the given URL; the list matches what the ad controller is asked
        // about.
        StartAd ad = new StartAd(image, null);
        ArrayList<StartAd> list = new java.util.ArrayList<>();
        list.add(ad);
        return list;
    }

    /** Picks a year and month in the PickerView stand-in's dialog and confirms. */
    private static void pick(int year, int month) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // find returns the parent of the first NumberPicker in the dialog, so children 0 and 1 are
        // the year and month pickers.
        ViewGroup pickers = find(dialog.getWindow().getDecorView());
        ((NumberPicker) pickers.getChildAt(0)).setValue(year);
        ((NumberPicker) pickers.getChildAt(1)).setValue(month);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first search of the view tree; it returns null when no NumberPicker exists.
     */
    private static ViewGroup find(View v) {
        if (v instanceof NumberPicker) {
            return (ViewGroup) v.getParent();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewGroup found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Only a down event and an up event are sent, straight to the view, 100 ms apart and at x
        // = 10, with no move events in between.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0));
        // Calling Backend.awaitIdle with 100 ms after the release gives the work started by the
        // gesture time to run before the caller checks the result.
        Backend.awaitIdle(Duration.ofMillis(100));
    }

    /** Lays the window out now, at the screen's size. */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Both specs are EXACTLY the display size, which the tall screen qualifier on the class
        // makes large enough to hold whole lists.
        int w = activity.getResources().getDisplayMetrics().widthPixels, h = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
    }

    /** Drags the list up past its end and lets go, as a finger pulls from the end. */
    private static void pullFromEnd(Activity activity, PullToRefreshListView list) {
        // Laying out first gives the list a size and its rows, so it can tell that it is scrolled
        // to its end.
        layout(activity);
        long t = SystemClock.uptimeMillis();
        // The down and first move go to onInterceptTouchEvent so the list sees the start of an
        // upward drag before it takes the touch stream through onTouchEvent.
        list.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        list.onInterceptTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 450, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 10, 450, 0));
        // The finger then moves from y 450 to -100, a 550-pixel pull up, and lifts there so the
        // list releases past its end.
        list.onTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, 10, -100, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 10, -100, 0));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The text of the app's own toast view (util/ToastUtils). */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        // The app's toast uses its own layout, so the text is read from its show_drawable_txt
        // view; this is null when there is no toast or that view is missing.
        TextView t = ShadowToast.getLatestToast().getView().findViewById(R.id.show_drawable_txt);
        return t == null ? null : t.getText().toString();
    }
}
