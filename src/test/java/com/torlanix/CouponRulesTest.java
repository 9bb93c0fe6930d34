/*
 * Checks the coupon rules by feeding hand-built coupon details and member holdings into
 * CouponService and reading back the resolved status. It also checks the point-exchange,
 * store-code and first-download calls against the stub shop server from ShopServerTest. Each test
 * gets a fresh Robolectric application, and setUp builds the preferences and a service that holds
 * that same preferences object, so a flag a test writes through preferences is the one the service
 * reads. Reactive results are turned into TestSubscribers and passed through await, which runs the
 * main looper until a value or an error arrives. The view and preference tests at the end use no
 * server call.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.utils.countdown.CountdownManager;
import com.torlanix.coupon.query.ECouponPreferences;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.model.Coupon.CouponStatus;
import com.torlanix.module.coupon.service.CollectCouponException;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.service.CouponVerifyException;
import com.torlanix.module.coupon.service.CouponVerifyException.ErrorType;
import com.torlanix.module.coupon.service.ECouponStatusRepository;
import com.torlanix.module.coupon.ui.point.CouponPointData;
import com.torlanix.module.coupon.ui.view.CollectedCouponView;
import com.torlanix.stub.ShopServerTest;

import io.reactivex.subscribers.TestSubscriber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** The coupon rules: the state machine, first download once per device, countdowns, popup gate. */
@RunWith(RobolectricTestRunner.class)
public class CouponRulesTest extends ShopServerTest {

    /**
     * One day in milliseconds, used to place instants inside and just outside the windows.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    /**
     * Key under which the test expects the device's first-download flag to sit in the default
     * shared preferences; forgetFirstDownload removes it.
     */
    private static final String PICKED = "com.ecoupon.is.firstdownload.picked";
    /**
     * A fixed instant in milliseconds; detail() uses START and END for both the collect and the
     * use window, so each window spans ten days.
     */
    private static final long START = 1_800_000_000_000L;
    private static final long END = START + 10 * DAY;

    private Application app;
    private ECouponPreferences preferences;
    private CouponService service;

    @Before
    public void setUp() {
        // Robolectric gives each test a new application, so shared preferences written by one test
        // are not seen by the next.
        app = RuntimeEnvironment.getApplication();
        preferences = new ECouponPreferences(app);
        // The service gets the same ECouponPreferences instance the tests read and write, so
        // setFirstDownloadPicked and isFirstDownloadPicked act on the flag the service consults.
        service = new CouponService(app, AppConfig.getShopId(), new ECouponStatusRepository(String.valueOf(AppConfig.getShopId())),
                new AppPreferences(), new AppMigration(), preferences);
    }

    @Test
    public void collectWindowsAreInclusiveAndStockIsChecked() {
        // One millisecond before START is still before the window, while START and END themselves
        // give AVAILABLE, so both bounds count as inside.
        assertEquals(CouponStatus.BEFORE_COLLECT_TIME, state("drawout", 5, null, START - 1));
        assertEquals(CouponStatus.AVAILABLE, state("drawout", 5, null, START));
        assertEquals(CouponStatus.AVAILABLE, state("drawout", 5, null, END));
        assertEquals(CouponStatus.AFTER_COLLECT_TIME, state("drawout", 5, null, END + 1));
        // With stock 0 the status is NO_MORE_COUPONS even at START, inside the window, so stock is
        // checked on top of the time.
        assertEquals(CouponStatus.NO_MORE_COUPONS, state("drawout", 0, null, START));
        // A held code coupon is judged by its use window, inclusive too.
        assertEquals(CouponStatus.COLLECTED, state("code", 5, held(false, START + DAY, END), START + DAY));
        // Held, but one millisecond past the member's use end, gives AFTER_USE_TIME.
        assertEquals(CouponStatus.AFTER_USE_TIME, state("code", 5, held(false, START, END), END + 1));
        // IsUsing true wins: USED comes back at START, where the held coupon would otherwise be
        // COLLECTED.
        assertEquals(CouponStatus.USED, state("drawout", 5, held(true, START, END), START));
    }

    @Test
    public void openCardAndBirthdayCouponsAreOnlyTheMembersAndPointCouponsAreExchanged() {
        // With no holding, birthday and open-card coupons resolve to UNKNOWN, not AVAILABLE, even
        // inside the window with stock.
        assertEquals(CouponStatus.UNKNOWN, state("birthday", 5, null, START));
        assertEquals(CouponStatus.UNKNOWN, state("opencard", 5, null, START));
        // A capitalised type def with a holding still comes back COLLECTED.
        assertEquals(CouponStatus.COLLECTED, state("Birthday", 5, held(false, START, END), START));
        // A held point-exchange coupon is EXCHANGED rather than COLLECTED, while an unheld one is
        // plainly AVAILABLE through toCouponModel.
        assertEquals(CouponStatus.EXCHANGED, state("pointexchange", 5, held(false, START, END), START));
        assertEquals(CouponStatus.AVAILABLE, state("pointexchange", 5, null, START));
        // resolvePointExchangeState takes window start and end, stock, cost, the member's points
        // and now: 300 points for a 300-point coupon at END is enough, so equal points suffice and
        // END is inclusive.
        assertEquals(CouponStatus.CAN_POINT_EXCHANGE, CouponService.resolvePointExchangeState(START, END, 5, 300.0, 300.0, new Date(END)));
        // 299 points against a cost of 300 is one short.
        assertEquals(CouponStatus.POINT_NOT_ENOUGH, CouponService.resolvePointExchangeState(START, END, 5, 300.0, 299.0, new Date(START)));
        // Zero stock gives NO_MORE_COUPONS even with 999 points for a 300-point coupon.
        assertEquals(CouponStatus.NO_MORE_COUPONS, CouponService.resolvePointExchangeState(START, END, 0, 300.0, 999.0, new Date(START)));
    }

    @Test
    public void theServerExchangesPointsOnlyWhenTheyCoverTheCost() {
        memberLoggedIn();
        // The balance and the coupons, each with its status, arrive as one CouponPointData value.
        CouponPointData data = await(service.loadPointExchangeCoupons().toFlowable().test()).values().get(0);
        assertEquals(130.0, data.balanceData.getTotalBalancePoint(), 0);
        // The server's three point coupons in its order: one the 130 points cover, one they do
        // not, one out of its collect window.
        assertEquals("[CAN_POINT_EXCHANGE, POINT_NOT_ENOUGH, AFTER_COLLECT_TIME]",
                data.coupons.stream().map(c -> c.status).collect(Collectors.toList()).toString());

        // The call is turned into a single with a default value so that success yields a value;
        // await stops on a value or an error, and the refusal shows up as the error.
        TestSubscriber<String> refused = await(service.exchangeCouponById(708).toSingleDefault("").toFlowable().test());
        assertEquals("You do not have enough points.", refused.errors().get(0).getMessage());
        // A refused exchange leaves the member without the coupon.
        assertFalse(server.memberHasCoupon(708));
        await(service.exchangeCouponById(707).toSingleDefault("exchanged").toFlowable().test()).assertValue("exchanged");
        assertTrue(server.memberHasCoupon(707));
        data = await(service.loadPointExchangeCoupons().toFlowable().test()).values().get(0);
        // After exchanging 707 the balance drops from 130 to 30, so that coupon cost 100 points.
        assertEquals(30.0, data.balanceData.getTotalBalancePoint(), 0);
    }

    @Test
    public void theStoreScreensCodeIsRefusedForOthersCouponsUnknownOnesAndEndedUsePeriods() {
        memberLoggedIn();
        // API0002: not the member's coupon; API0009: no such coupon; API0003: its use period is over.
        assertEquals(ErrorType.GET_DATA_ERROR, verifyError(702, 90001));
        assertEquals(ErrorType.SYSTEM_ERROR, verifyError(799, 90001));
        // Coupon 710 is collected first so the member owns a copy, whose slave id is then asked of
        // the server for the verify call.
        await(service.collectCoupon(710, false).test()).assertValueCount(1);
        assertEquals(ErrorType.OVER_USE_DATE, verifyError(710, server.memberCouponSlaveId(710)));
    }

    /**
     * Returns the ErrorType of the CouponVerifyException that verifyCouponOffline fails with; a
     * call that succeeds or never answers makes errors().get(0) throw instead.
     */
    private ErrorType verifyError(int eCouponId, long slaveId) {
        return ((CouponVerifyException) await(service.verifyCouponOffline(eCouponId, slaveId).toFlowable().test())
                .errors().get(0)).errorType;
    }

    @Test
    public void relativeDurationsTakeTheMembersDates() {
        // The member's own use dates lie wholly after the coupon's END.
        ECouponMemberECouponStatusList status = held(false, END + DAY, END + 5 * DAY);
        status.UseDurationType = "Relative";
        // now is START, before the member's use start of END plus one day, so BEFORE_USE_TIME
        // shows the member's dates are used in place of the coupon's, which would make it usable
        // at START.
        Coupon coupon = service.toCouponModel(detail("drawout", 5), status, new Date(START), "arg_from_other");
        assertEquals(CouponStatus.BEFORE_USE_TIME, coupon.status);
        // The use end, which the tickets show from useStartDate.
        assertEquals(END + 5 * DAY, coupon.useStartDate.getTimeLong());
    }

    @Test
    public void firstDownloadNeedsTheAppRegisteredInTheWindowAndOncePerDevice() throws Exception {
        // A registration date the test expects to fall outside the coupon's window, so the member
        // is not qualified.
        registeredAt("2027/01/14 00:00");
        assertEquals(CouponStatus.FIRST_DOWNLOAD_NOT_QUALIFIED, state("firstdownload", 5, null, START + DAY));
        // START plus one day, written in the same pattern and default time zone; the pattern keeps
        // only minutes, and START is a whole number of minutes (1_800_000_000_000 / 60_000 =
        // 30_000_000), so the stored date is exactly START plus one day, inside the window.
        registeredAt(new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(START + DAY)));
        assertEquals(CouponStatus.AVAILABLE, state("firstdownload", 5, null, START + DAY));
        // Once the device is marked, the same qualifying registration gives
        // FIRST_DOWNLOAD_DEVICE_COLLECTED instead of AVAILABLE.
        preferences.setFirstDownloadPicked();
        assertEquals(CouponStatus.FIRST_DOWNLOAD_DEVICE_COLLECTED, state("firstdownload", 5, null, START + DAY));
    }

    @Test
    public void theServersFirstDownloadAnswersSetTheDeviceFlag() {
        memberLoggedIn();
        // A successful first-download collect both returns the server's message and sets the
        // device flag.
        assertEquals("Coupon collected.", await(service.collectCoupon(703, true).test()).values().get(0));
        assertTrue(preferences.isFirstDownloadPicked());

        // This device took it already: API2001, and the device stays marked.
        forgetFirstDownload();
        TestSubscriber<String> again = await(service.collectCoupon(703, true).test());
        assertEquals(CollectCouponException.CollectCouponError.FIRST_DOWNLOAD_ALREADY_COLLECTED,
                ((CollectCouponException) again.errors().get(0)).coupon);
        assertTrue(preferences.isFirstDownloadPicked());

        // An ordinary refusal (API0002) keeps its message and does not mark the device.
        forgetFirstDownload();
        // Coupon 799 is unknown to the server; its refusal message comes through unchanged.
        TestSubscriber<String> refused = await(service.collectCoupon(799, true).test());
        CollectCouponException e = (CollectCouponException) refused.errors().get(0);
        assertEquals(CollectCouponException.CollectCouponError.FAIL, e.coupon);
        assertEquals("There is no such coupon.", e.message);
        assertFalse(preferences.isFirstDownloadPicked());
    }

    @Test
    public void aCollectedCouponCountsDownOnlyWithinADayOfItsUseEnd() {
        // The countdown manager is set before bind so the bound coupon can use it.
        CollectedCouponView view = new CollectedCouponView(app);
        view.setCountdownManager(new CountdownManager());
        // A use end twenty hours ahead is within a day, so the countdown shows.
        view.bind(collected(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(20)));
        assertEquals(View.VISIBLE, view.findViewById(R.id.coupon_list_item_countdown).getVisibility());
        // Two days ahead is beyond a day: the countdown is hidden and the plain end time shown
        // instead.
        view.bind(collected(System.currentTimeMillis() + 2 * DAY));
        assertEquals(View.GONE, view.findViewById(R.id.coupon_list_item_countdown).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.coupon_list_item_end_time).getVisibility());
    }

    @Test
    public void homePopupsAreCheckedAtMostOnceIn24Hours() {
        // Fresh preferences hold no last trigger, so a check is due at once.
        assertTrue(preferences.isTriggerDue());
        // 23 hours ago is still inside the 24-hour gap.
        preferences.setLastTrigger(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(23));
        assertFalse(preferences.isTriggerDue());
        // 24 hours ago, a little more by the time isTriggerDue reads the clock, makes the check
        // due again.
        preferences.setLastTrigger(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(24));
        assertTrue(preferences.isTriggerDue());
    }

    /**
     * Resolves the status of a coupon of the given type and stock, for the given holding or null
     * when the member has none, at the instant now.
     */
    private CouponStatus state(String typeDef, int stock, ECouponMemberECouponStatusList status, long now) {
        return service.toCouponModel(detail(typeDef, stock), status, new Date(now), "arg_from_other").status;
    }

    /**
     * A coupon detail with id 1 whose collect and use windows both run from START to END.
     */
    private static ECouponDetail detail(String typeDef, int stock) {
        ECouponDetail detail = new ECouponDetail();
        detail.Id = 1;
        detail.TypeDef = typeDef;
        detail.CouponTotalCount = stock;
        detail.StartDateTime = new TorlanixDate(START);
        detail.EndDateTime = new TorlanixDate(END);
        detail.UsingStartDateTime = new TorlanixDate(START);
        detail.UsingEndDateTime = new TorlanixDate(END);
        return detail;
    }

    /**
     * A member holding: HasNormalCoupon marks the coupon as held, used sets IsUsing, and the use
     * window is the member's own.
     */
    private static ECouponMemberECouponStatusList held(boolean used, long useStart, long useEnd) {
        ECouponMemberECouponStatusList status = new ECouponMemberECouponStatusList();
        status.HasNormalCoupon = true;
        status.IsUsing = used;
        status.UsingStartDateTime = new TorlanixDate(useStart);
        status.UsingEndDateTime = new TorlanixDate(useEnd);
        return status;
    }

    /** A coupon collected and in use for a month, until useEnd. */
    private static Coupon collected(long useEnd) {
        // The collect window ends together with the use window, at useEnd.
        return new Coupon.CouponBuilder().setCouponTitle("A coupon").setDiscountPrice(java.math.BigDecimal.TEN)
                .setCouponTypeDef("drawout").setUsingStartDate(new TorlanixDate(useEnd - 30 * DAY))
                .setUsingEndDate(new TorlanixDate(useEnd)).setCollectEndDate(new TorlanixDate(useEnd))
                .setStatus(CouponStatus.COLLECTED).build();
    }

    private void forgetFirstDownload() {
        // commit writes synchronously, so the service finds the flag gone on its next call.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().remove(PICKED).commit();
    }

    private void registeredAt(String date) {
        // Writes the app's registration date where the test expects the service to read it, in
        // yyyy/MM/dd HH:mm form; commit makes it visible before state() runs.
        app.getSharedPreferences("com.torlanix.app.migration", Context.MODE_PRIVATE).edit().putString("appRegisterDate", date).commit();
    }

    /** Runs the app's main thread until the server's answer has arrived. */
    static <T> TestSubscriber<T> await(TestSubscriber<T> subscriber) {
        // The wait gives up after ten seconds and returns the subscriber as it stands, so a
        // missing answer surfaces as a failing assertion in the caller.
        long end = System.currentTimeMillis() + 10000;
        while (subscriber.valueCount() == 0 && subscriber.errorCount() == 0 && System.currentTimeMillis() < end) {
            // Runs the main-looper tasks queued so far, which Robolectric's paused looper does not
            // run by itself; the sleep gives background threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        return subscriber;
    }
}
