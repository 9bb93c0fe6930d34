package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torlanix.coupon.query.ECouponPreferences;
import com.torlanix.module.coupon.ui.o2ocoupon.CouponDataSource;
import com.torlanix.module.coupon.ui.o2ocoupon.ShopCouponDetailActivity;
import com.torlanix.module.coupon.ui.o2ocoupon.ShopCouponDetailContract;
import com.torlanix.module.coupon.ui.o2ocoupon.ShopCouponDetailPresenter;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** M6: a store coupon from its link: take it, use it, its code; the take button's rules, by the member's own takes. */
@RunWith(RobolectricTestRunner.class)
public class ShopCouponTest extends ShopServerTest {

    @Test
    public void aStoreCouponIsTakenThenUsedForItsCode() {
        memberLoggedIn();
        AppDriver app = new AppDriver().launch(CouponTest.LINK + "/coupon/detail/402");
        assertTrue(app.runUntil(() -> app.current() instanceof ShopCouponDetailActivity
                && app.visibleTexts().contains("NT$30 off any drink") && app.visibleTexts().contains("Take coupon"), 15000));
        app.click("Take coupon");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Use coupon"), 10000));
        app.click("Use coupon");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Use this coupon now? It can be used only once."), 5000));
        app.click("OK");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Show this code to the staff")
                && app.visibleTexts().contains("SC5001"), 10000));
    }

    @Test
    public void theTakeButtonFollowsKindTypeAndLimits() {
        memberLoggedIn();
        // Type 1 with more coupons than usage: take it; with none left (30 of 30): out of limit.
        assertTrue(load(402).contains("setTakeButtonNormal"));
        List<String> soldOut = load(404);
        assertTrue(soldOut.contains("setTakeButtonCouponOutOfLimit"));
        assertFalse(soldOut.contains("setIsTypeNotLimit"));
        // Type 0 hides the count; a first-download coupon once this device has one is denied.
        List<String> firstDownload = load(403);
        assertTrue(firstDownload.containsAll(Arrays.asList("setIsTypeNotLimit", "setTakeButtonNormal")));
        preferences().setCouponFirstDownloadPicked();
        assertTrue(load(403).contains("setTakeButtonCouponQualificationDeniedButton"));
        // A gift kind is the member's without a take: its use button at once.
        assertTrue(load(405).containsAll(Arrays.asList("setIsKindGift", "setTakeButtonAlreadyUsed")));
    }

    @Test
    public void aFirstDownloadCouponTakenOnThisDeviceAnswersApic2001AndMarksTheDevice() {
        memberLoggedIn();
        ShopCouponDetailPresenter presenter = presenter(403);
        await(presenter::loadCouponDetail);
        assertTrue(await(() -> presenter.takeCoupon(presenter.getCouponItem())).contains("takeCouponSuccessfully"));
        assertTrue(preferences().isCouponFirstDownloadPicked());

        // The device flag lost, the server still knows: APIC2001 marks the device again and denies.
        forgetFirstDownload();
        List<String> again = await(() -> presenter.takeCoupon(presenter.getCouponItem()));
        assertTrue(again.containsAll(Arrays.asList("setTakeButtonCouponQualificationDeniedButton",
                "showConfirmMessageDialogue:This device has already taken its first-download coupon.")));
        assertTrue(preferences().isCouponFirstDownloadPicked());

        // Any other refusal (none left) only shows the server's message.
        forgetFirstDownload();
        ShopCouponDetailPresenter soldOut = presenter(404);
        await(soldOut::loadCouponDetail);
        assertEquals(Arrays.asList("showProgressBar", "hideProgressBar", "showConfirmMessageDialogue:All of these coupons have been taken."),
                await(() -> soldOut.takeCoupon(soldOut.getCouponItem())));
        assertFalse(preferences().isCouponFirstDownloadPicked());
    }

    @Test
    public void anotherAccountsFirstDownloadCouponIsNotTheMembers() {
        // Another account logs in on this device and takes the first-download coupon.
        AppDriver app = LoginTest.openLogin();
        LoginTest.logIn(app, "933000111", "kuo2026");
        ShopCouponDetailPresenter presenter = presenter(403);
        await(presenter::loadCouponDetail);
        assertTrue(await(() -> presenter.takeCoupon(presenter.getCouponItem())).contains("takeCouponSuccessfully"));
        // The member then logs in on it: the coupon is not theirs, and the device has had its one.
        memberLoggedIn();
        assertTrue(load(403).contains("setTakeButtonCouponQualificationDeniedButton"));
    }

    private final List<String> calls = new ArrayList<>();

    private static void forgetFirstDownload() {
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .remove("com.coupon.is.firstdownload.picked").commit();
    }

    private static ECouponPreferences preferences() {
        return new ECouponPreferences(RuntimeEnvironment.getApplication());
    }

    private ShopCouponDetailPresenter presenter(int couponId) {
        ShopCouponDetailContract.View view = (ShopCouponDetailContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ShopCouponDetailContract.View.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args != null && args[0] instanceof String ? ":" + args[0] : ""));
                    return null;
                });
        return new ShopCouponDetailPresenter(view, new CouponDataSource(RuntimeEnvironment.getApplication()), couponId, false);
    }

    private List<String> load(int couponId) {
        return await(presenter(couponId)::loadCouponDetail);
    }

    /** Runs the presenter's call and the app's main thread until the server's answer is shown; the view's calls. */
    private List<String> await(Runnable call) {
        calls.clear();
        call.run();
        long end = System.currentTimeMillis() + 10000;
        while (!calls.contains("hideProgressBar") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return new ArrayList<>(calls);
    }
}
