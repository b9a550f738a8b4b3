/*
 * Tests BaseActivity's subscription and in-app purchase paths against a Mockito billing service
 * that Robolectric hands out when the Play Store billing component is bound. billing() builds that
 * mock so it reports chosen product ids as owned for one purchase type and nothing for any other,
 * registers it, and makes AsyncTasks run inline. start() then creates the activity and drains the
 * main looper, so queued callbacks have run before anything is asserted. Each test registers the
 * mock before starting the activity, and IntroActivityTest and PaymentTest reuse both helpers.
 */
package com.a.c.d.r;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** Binds a mock billing service that reports the given products of the given type ("inapp" or "subs") as owned. */
    static IInAppBillingService billing(String type, String... owned) throws Exception {
        IInAppBillingService service = mock(IInAppBillingService.class);
        ArrayList<String> purchases = new ArrayList<>();
        for (String id : owned) {
            // Each owned id becomes a minimal purchase JSON such as {"productId":"sub.month"}, the
            // only field these tests supply.
            purchases.add("{\"productId\":\"" + id + "\"}");
        }
        Bundle answer = new Bundle();
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
        // The catch-all stub must come first: Mockito uses the latest matching stub, so the
        // type-specific one below wins for the given type, while any other type gets a Bundle with
        // no purchase list.
        when(service.getPurchases(anyInt(), anyString(), anyString(), any())).thenReturn(new Bundle());
        when(service.getPurchases(anyInt(), anyString(), eq(type), any())).thenReturn(answer);
        // Returning the mock from queryLocalInterface lets the AIDL Stub.asInterface conversion
        // hand the mock itself to the activity instead of wrapping the binder in a proxy.
        Binder binder = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return service;
            }
        };
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "InAppBillingService"), binder);
        // Running AsyncTask work on the calling thread makes billing queries finish inside the
        // triggering call, so assertions need no waiting.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return service;
    }

    static <T extends Activity> T start(Class<T> activity) {
        T started = Robolectric.buildActivity(activity).setup().get();
        // setup() drives the activity through create to resume; idling afterwards also runs
        // callbacks such as the service connection posted during that setup.
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    @Test
    public void subscriptionsAreCheckedAndBoughtThroughBilling() throws Exception {
        // Owns sub.month as a subscription, so sub.year stays unowned and its buy request is
        // checked for billing API version 3 and type subs.
        IInAppBillingService service = billing("subs", "sub.month");
        BaseActivity activity = start(BaseActivity.class);

        assertTrue(activity.checkPaySUB("sub.month"));
        assertFalse(activity.checkPaySUB("sub.year"));
        activity.paymentSUB("sub.year");
        verify(service).getBuyIntent(eq(3), anyString(), eq("sub.year"), eq("subs"), anyString());
    }

    @Test
    public void refusedBuyRequestShowsBuyError() throws Exception {
        IInAppBillingService service = billing("inapp");
        Bundle refused = new Bundle();
        // A RESPONSE_CODE other than 0 in the buy-intent Bundle must make payIAP show the error
        // toast instead of launching a purchase.
        refused.putInt("RESPONSE_CODE", 5);
        when(service.getBuyIntent(anyInt(), anyString(), anyString(), anyString(), anyString())).thenReturn(refused);
        BaseActivity activity = start(BaseActivity.class);

        activity.payIAP();
        assertEquals("Buy Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseResultReachesBillingAndFailsItsSignatureCheck() throws Exception {
        billing("inapp");
        BaseActivity activity = start(BaseActivity.class);

        Intent result = new Intent()
                .putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + Config.PRODUCT_ID_IAP + "\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "forged");
        // Delivers an OK result with purchase JSON and a signature that cannot verify; the
        // activity must answer with the Buy Error toast.
        shadowOf(activity).callOnActivityResult(32459, Activity.RESULT_OK, result);
        assertEquals("Buy Error", ShadowToast.getTextOfLatestToast());
        // The mock owns no in-app products, so the rejected purchase must not have been recorded
        // as owned.
        assertFalse(activity.checkPayIAP(Config.PRODUCT_ID_IAP));
    }
}
