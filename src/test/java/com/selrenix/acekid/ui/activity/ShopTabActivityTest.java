/*
 * Runs the shop web page's order flow through ShopTabActivity's JavaScript bridge methods, then
 * pays from the bottom sheet and checks the toast and the number of orders on the server.
 * submitOrder loads the page, answers its token request and submits an order, returning once the
 * payment sheet shows. PayTask.answerPaid(true) makes the payment in the second test report paid.
 * The @After hook sets it back to false so the setting does not carry into the next test.
 */
package com.selrenix.acekid.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.selrenix.acekid.R;
import com.selrenix.acekid.ServerTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.net.api.ApiRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopTabActivityTest extends ServerTestBase {

    @After
    public void unpaid() {
        PayTask.answerPaid(false);
    }

    /** Opens the shop, hands the page the token and submits an order of 2 word-card sets. */
    private ShopTabActivity submitOrder(String token) throws Exception {
        ShopTabActivity activity = Robolectric.setupActivity(ShopTabActivity.class);
        // The shop page lives outside the API path: the base URL with api/v1/ removed is the site
        // root, and shop/1.html is appended.
        String page = server.baseUrl().replace("api/v1/", "") + "shop/1.html";
        waitUntil(() -> page.equals(shadowOf(activity.webView).getLastLoadedUrl()));

        // The activity must answer the page by evaluating setUserToken('<token>') in the web view
        // with the logged-in token.
        activity.JS_APP_getUserToken("1");
        assertEquals("setUserToken('" + token + "')", shadowOf(activity.webView).getLastEvaluatedJavascript());

        activity.JS_APP_submitOrder("Picture Word Cards", "1", "1", "2");
        // The wait requires the latest dialog to be the payment sheet, found by its
        // tx_bottom_title view, and to be showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tx_bottom_title) != null
                && ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static int orderCount() {
        return ApiRepository.getInstance().getShopOrders().blockingFirst().data.order.size();
    }

    @Test
    public void alipayOrderWithTheStandInUnpaidEndsInFailure() throws Exception {
        String token = logIn("13800000000");
        ShopTabActivity activity = submitOrder(token);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Picture Word Cards", ((TextView) sheet.findViewById(R.id.tx_bottom_title)).getText().toString());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.rl_shop_pay_wx).getVisibility());

        sheet.findViewById(R.id.rl_shop_pay_ali).performClick();
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed payment the server holds 2 orders for the account, against the 3 the
        // paid test waits for.
        assertEquals(2, orderCount());

        // WeChat goes through the real SDK, which finds no WeChat here
        activity.JS_APP_submitOrder("Picture Word Cards", "1", "1", "2");
        // Submitting again must bring back the same sheet instance.
        waitUntil(() -> sheet.isShowing());
        sheet.findViewById(R.id.rl_shop_pay_wx).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyAPaymentTheBillingReportsPaidIsConfirmed() throws Exception {
        String token = logIn("13800000000");
        submitOrder(token);
        PayTask.answerPaid(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_shop_pay_ali).performClick();
        // Success counts only together with a third order on the server, so the toast alone cannot
        // pass the test.
        waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()) && orderCount() == 3);
    }
}
