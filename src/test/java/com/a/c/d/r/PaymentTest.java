/*
 * Tests Payment's size-dependent layout and its three buttons. assertLayout builds the screen and
 * checks the banner height against convertDpToPixel of the expected dp, so the comparison follows
 * the screen density. It also checks that every part has a background and that the bottom bar
 * holds three children. Under the default qualifiers the screen is small enough for the 420dp
 * banner. At w411dp-h891dp-xxhdpi the height is 891 × 3 = 2673px, above 2000, which selects 500dp.
 * The remaining tests click the buttons and check the game handover and the billing product each
 * button requests.
 */
package com.a.c.d.r;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import com.android.vending.billing.IInAppBillingService;
import com.spidermanrope.stickmanropehero2k20.StickmanRope2k;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private static void assertLayout(int bannerDp) {
        Payment payment = Robolectric.buildActivity(Payment.class).setup().get();
        assertEquals(payment.convertDpToPixel(payment, bannerDp), payment.banner.getLayoutParams().height);
        assertNotNull(payment.rootView.getBackground());
        assertNotNull(payment.banner.getBackground());
        assertNotNull(payment.bottomView.getBackground());
        assertEquals(3, payment.bottomView.getChildCount());
        assertTrue(payment.btn_Buy.getBackground() != null && payment.btn_Try.getBackground() != null
                && payment.btnExit.getBackground() != null);
    }

    @Test
    public void showsTheSmallLayoutUpTo2000px() {
        assertLayout(420);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void showsTheLargeLayoutAbove2000px() {
        assertLayout(500);
    }

    @Test
    public void continueOpensGame() {
        Payment payment = Robolectric.buildActivity(Payment.class).setup().get();
        // The exit button must finish the paywall and open the game directly, without consulting
        // billing.
        payment.btnExit.performClick();
        assertTrue(payment.isFinishing());
        assertEquals(StickmanRope2k.class.getName(),
                shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyAndTryAskBillingForTheirProducts() throws Exception {
        IInAppBillingService service = BaseActivityTest.billing("inapp");
        // Started through the helper so the looper is drained and the billing mock is reachable
        // before the buttons are clicked.
        Payment payment = BaseActivityTest.start(Payment.class);

        payment.btn_Buy.performClick();
        // verify expects exactly one call per product: Buy asks for iap.ropes.19.99 and Try for
        // iap.ropes.9.99, both as inapp at API version 3.
        verify(service).getBuyIntent(eq(3), anyString(), eq("iap.ropes.19.99"), eq("inapp"), anyString());
        payment.btn_Try.performClick();
        verify(service).getBuyIntent(eq(3), anyString(), eq("iap.ropes.9.99"), eq("inapp"), anyString());
    }
}
