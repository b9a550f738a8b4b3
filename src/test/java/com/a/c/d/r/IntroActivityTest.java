/*
 * Tests IntroActivity as the app's entry screen and where a tap sends the user. The first test
 * resolves the manifest's launch intent to IntroActivity and checks its screen: white background,
 * a centred "Tap to Play" label with a non-default typeface and red or black text. The tap tests
 * start the activity through BaseActivityTest.start, click the root view and expect the intro to
 * finish and hand over to the next activity. That is Payment when nothing is owned, and the game
 * activity when either the full or the trial in-app product is owned.
 */
package com.a.c.d.r;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.widget.RelativeLayout;

import com.spidermanrope.stickmanropehero2k20.StickmanRope2k;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void launcherOpensIntroWithTapToPlay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(IntroActivity.class.getName(), launch.getComponent().getClassName());

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
        assertEquals(Color.WHITE, ((ColorDrawable) intro.rootView.getBackground()).getColor());
        assertEquals("Tap to Play", intro.txtPlay.getText().toString());
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) intro.txtPlay.getLayoutParams()).getRule(RelativeLayout.CENTER_IN_PARENT));
        assertNotEquals(Typeface.DEFAULT, intro.txtPlay.getTypeface());
        int color = intro.txtPlay.getCurrentTextColor();
        // Either colour is accepted, so the check holds whichever of the two the label shows when
        // it is read.
        assertTrue(color == Color.RED || color == Color.BLACK);
    }

    @Test
    public void backIsIgnored() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.onBackPressed();
        // A finishing activity would report true here, so false means back neither finished nor
        // left the screen.
        assertFalse(intro.isFinishing());
    }

    @Test
    public void tapWithoutPurchaseOpensPayment() {
        // No billing mock is registered in this test, so no product reports as owned.
        assertTapOpens(Payment.class);
    }

    @Test
    public void tapWithFullPurchaseOpensGame() throws Exception {
        BaseActivityTest.billing("inapp", Config.PRODUCT_ID_IAP);
        assertTapOpens(StickmanRope2k.class);
    }

    @Test
    public void tapWithTrialPurchaseOpensGame() throws Exception {
        BaseActivityTest.billing("inapp", Config.PRODUCT_ID_IAP_2);
        assertTapOpens(StickmanRope2k.class);
    }

    private static void assertTapOpens(Class<? extends Activity> next) {
        IntroActivity intro = BaseActivityTest.start(IntroActivity.class);
        intro.rootView.performClick();
        assertTrue(intro.isFinishing());
        // getNextStartedActivity returns the earliest started intent not yet consumed, so this
        // checks the first activity the tap launched.
        assertEquals(next.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}
