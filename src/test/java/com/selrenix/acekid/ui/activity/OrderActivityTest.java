/*
 * Robolectric tests for the order list screen, run after logIn with a phone number. An account
 * with two orders sees both rows with price, count, total, order code, time, consignee and
 * address, and the express bottom dialog opens from either row, including the order with no
 * tracking entries. The order and tracking entities are also sent through an Intent's Parcel as
 * Serializable extras. An account with no orders gets the empty view, whose shop link sets a
 * preference flag and closes the screen.
 */
package com.selrenix.acekid.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrenix.acekid.R;
import com.selrenix.acekid.ServerTestBase;
import com.selrenix.acekid.entity.OrderExpressEntity;
import com.selrenix.acekid.entity.ShopOrderEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.net.api.ApiRepository;
import app.util.media.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderActivityTest extends ServerTestBase {

    /**
     * Casts the found view to TextView, so a missing id or a view of another type throws and fails
     * the test.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Forces one measure and a layout in a 1080 by 1920 box so the RecyclerView creates and binds
     * its holders; without a layout pass findViewHolderForAdapterPosition returns null.
     */
    private static View row(OrderActivity activity, int position) {
        RecyclerView rv = activity.rv;
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void ordersListedAndExpressSheetShowsTracking() throws Exception {
        logIn("13800000000");
        OrderActivity activity = Robolectric.setupActivity(OrderActivity.class);
        waitUntil(() -> activity.rv.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, activity.noDataView.getVisibility());

        // Position 1 is the order with tracking entries; its total is unit price times count,
        // 59.00 x 2 = 118.00.
        View older = row(activity, 1);
        assertEquals("Picture Word Cards", text(older, R.id.tx_title));
        assertEquals("¥59.00", text(older, R.id.tx_price));
        assertEquals("¥89.00", text(older, R.id.tx_old_price));
        assertEquals("x2", text(older, R.id.tx_count));
        assertEquals("¥118.00", text(older, R.id.tx_total_price));
        assertEquals("订单号：SP202405200930009001", text(older, R.id.tx_order_code));
        assertEquals("创建时间：2024-05-20 09:31:12", text(older, R.id.tx_order_time));
        assertEquals("收货人：Wang Fang｜13800000000", text(older, R.id.tx_name_phone));
        assertEquals("Room 1203, 88 Garden Road, Pudong, Shanghai", text(older, R.id.tx_address));

        older.findViewById(R.id.tx_check_express).performClick();
        // The wait matches the dialog by its tracking-code view, so another dialog being the
        // latest one does not end the wait.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tx_express_code) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("物流状态：签收", text(sheet.getWindow().getDecorView(), R.id.tx_express_status));
        assertEquals("运单编号：SF1402938475610", text(sheet.getWindow().getDecorView(), R.id.tx_express_code));
        assertEquals("承运公司：SF Express", text(sheet.getWindow().getDecorView(), R.id.tx_express_name));
        LinearLayout timeline = sheet.findViewById(R.id.ll_express_content);
        assertEquals(3, timeline.getChildCount());
        assertEquals("Signed for by the consignee", text(timeline.getChildAt(0), R.id.tx_express_content));
        sheet.cancel();

        // an order not yet shipped has no tracking entries: the sheet still opens
        Thread.sleep(1100);
        // The second lookup is clicked more than a second after the first, on position 0, the
        // order that has no tracking yet.
        row(activity, 0).findViewById(R.id.tx_check_express).performClick();
        // The wait is on the same Dialog object as before, so the sheet is reused and its fields
        // are rewritten. The empty timeline below shows that the three earlier entries were
        // cleared.
        waitUntil(() -> sheet.isShowing() && text(sheet.getWindow().getDecorView(), R.id.tx_express_code).equals("运单编号：暂无"));
        assertEquals("物流状态：待发", text(sheet.getWindow().getDecorView(), R.id.tx_express_status));
        assertEquals(0, ((LinearLayout) sheet.findViewById(R.id.ll_express_content)).getChildCount());
    }

    @Test
    public void ordersAndTheirTrackingPassThroughAnIntent() throws Exception {
        logIn("13800000000");
        // blockingFirst fetches live server data, including the tracking for order index 1, before
        // the Parcel round trip.
        ShopOrderEntity orders = ApiRepository.getInstance().getShopOrders().blockingFirst().data;
        OrderExpressEntity express = ApiRepository.getInstance().getShopOrderExpress(orders.order.get(1).id).blockingFirst().data;
        Intent intent = new Intent().putExtra("orders", orders).putExtra("express", express);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start so that createFromParcel reads what was just written instead of the
        // empty end.
        parcel.setDataPosition(0);
        Intent passed = Intent.CREATOR.createFromParcel(parcel);
        // Reading a field out of each list shows that the entities and their nested lists were
        // rebuilt, not just that the extras were present.
        assertEquals("Picture Word Cards", ((ShopOrderEntity) passed.getSerializableExtra("orders")).order.get(1).title);
        assertEquals("Signed for by the consignee", ((OrderExpressEntity) passed.getSerializableExtra("express")).detail.get(0).context);
    }

    @Test
    public void firstExpressLookupWithoutTrackingOpensTheSheet() throws Exception {
        logIn("13800000000");
        OrderActivity activity = Robolectric.setupActivity(OrderActivity.class);
        waitUntil(() -> activity.rv.getAdapter().getItemCount() == 2);
        // Here the order with no tracking gets the screen's first express click, so there is no
        // earlier sheet to reuse.
        row(activity, 0).findViewById(R.id.tx_check_express).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tx_express_code) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("运单编号：暂无", text(sheet.getWindow().getDecorView(), R.id.tx_express_code));
    }

    @Test
    public void noOrdersOffersTheShop() throws Exception {
        logIn("13800000001");
        OrderActivity activity = Robolectric.setupActivity(OrderActivity.class);
        waitUntil(() -> activity.noDataView.getVisibility() == View.VISIBLE);
        activity.txGoToShop.performClick();
        // The default of 0 in getInt separates a missing key from the 1 that the shop link writes.
        assertEquals(1, PreferenceHelper.getInstance().getInt("auto_shop", 0));
        assertTrue(activity.isFinishing());
    }
}
