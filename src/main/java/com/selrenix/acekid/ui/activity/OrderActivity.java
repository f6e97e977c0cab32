/*
 * Lists shop orders and, when an order's shipping entry is tapped, loads its tracking data into a
 * bottom sheet. onViewCreated wires the back and go-to-shop buttons, sets up the list and asks the
 * presenter for orders; getOrderListSuccess then shows either the list or the empty view.
 * OnExpressClick keeps the tapped poster and requests tracking for the order, and
 * getOrderExpressSuccess rebuilds the sheet from the result and shows it. The dialog is created
 * once, while its content is inflated anew for each result.
 */
package com.selrenix.acekid.ui.activity;

import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding2.view.RxView;

import lib.app.core.contract.view.OrderView;
import lib.app.core.presenter.impl.OrderPresenter;
import app.util.media.PreferenceHelper;

import com.selrenix.acekid.R;
import com.selrenix.acekid.base.activity.BaseListActivity;
import com.selrenix.acekid.entity.OrderExpressEntity;
import com.selrenix.acekid.entity.ShopOrderEntity;
import com.selrenix.acekid.ui.adapter.OrderListAdapter;
import com.selrenix.acekid.widget.callback.event.ExpressClickInfo;
import com.selrenix.acekid.widget.callback.listener.OrderItemExpressClickListener;

import java.util.concurrent.TimeUnit;

public class OrderActivity extends BaseListActivity<OrderPresenter> implements 
        OrderView,OrderItemExpressClickListener{

    ImageView imgBack;
    RecyclerView rv;
    TextView txGoToShop;
    LinearLayout noDataView;

    private OrderListAdapter orderListAdapter;
    private BottomSheetDialog dialog;
    private String currentPoster;
    /**
     * Indexed by status + 1, so status -1 picks the first entry, 0 the second and 14 the last;
     * statuses 8 and 9 give an empty label.
     */
    private String[] expressStatusList= new String[]{
            "待发",
            "在途",
            "揽收",
            "疑难",
            "签收",
            "退签",
            "派件",
            "退回",
            "转投",
            "",
            "",
            "待清关",
            "清关中",
            "已清关",
            "清关异常",
            "拒签"
    };
    private StringBuilder builder = new StringBuilder();

    @Override
    protected OrderPresenter getPresenter() {
        return new OrderPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();

        addToDisposable(
                RxView.clicks(imgBack)
                        .throttleFirst(2L,TimeUnit.SECONDS)
                        .subscribe(o -> finish()));

        addToDisposable(
                RxView.clicks(txGoToShop)
                        .throttleFirst(2L,TimeUnit.SECONDS)
                        .subscribe(o -> {
                            // Stores 1 under "auto_shop" in preferences before closing this
                            // screen.
                            PreferenceHelper.getInstance().putInt("auto_shop",1);
                            finish();
                        }));

        initRecyclerView();
        getOrderList();
    }

    private void getOrderList() {
        // Without a presenter, no loading view is shown and nothing is requested.
        if(null == presenter){
            return;
        }
        showLoadingView();
        presenter.loadOrders(true);
    }

    private void initRecyclerView() {

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);

        orderListAdapter = new OrderListAdapter(OrderActivity.this);
        orderListAdapter.setOnExpressClickListener(this);
        rv.setAdapter(orderListAdapter);

    }

    @Override
    public void reload() {
        // Reloads only once the presenter exists and the views have been bound.
        if (null != presenter && null != rv){
            getOrderList();
        }
    }

    @Override
    public void getOrderListSuccess(ShopOrderEntity entity) {
        showNormal();
        // An empty result returns before setData, so the adapter is not updated in that case.
        if(entity.order.size() == 0){
            noDataView.setVisibility(View.VISIBLE);
            return;
        }else{
            noDataView.setVisibility(View.GONE);
        }

        orderListAdapter.setData(entity.order);
        orderListAdapter.notifyDataSetChanged();
    }

    //点击物流事件
    @Override
    public void OnExpressClick(ExpressClickInfo event) {
        Log.d(TAG, "OnExpressClick: "+event.orderId+"/"+event.poster);
        if(null == presenter){
            return;
        }
        // Tracking results carry no poster, so the tapped order's image is kept here for
        // initBottomView.
        currentPoster = event.poster;
        showLoadingDialog();
        presenter.loadExpress(event.orderId);
    }

    @Override
    public void getOrderExpressSuccess(OrderExpressEntity orderExpressEntity) {
        hideLoadingDialog();
        initBottomView(orderExpressEntity);
        showBottomView();
    }
    
    private void initBottomView(OrderExpressEntity expressEntity){
        
        // A fresh view is inflated on every call, so rows from an earlier result are never added
        // twice.
        View view = getLayoutInflater().inflate(R.layout.layout_express, null);
        if (null == dialog) {
            dialog = new BottomSheetDialog(this);
        }
        // the freshly inflated view replaces the previous content each time
        dialog.setContentView(view);
        View pView = (View) view.getParent();
        pView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        ImageView ivPoster = view.findViewById(R.id.iv_good_poster);
        TextView txStatus = view.findViewById(R.id.tx_express_status);
        TextView txCode = view.findViewById(R.id.tx_express_code);
        TextView txName = view.findViewById(R.id.tx_express_name);
        LinearLayout llContent = view.findViewById(R.id.ll_express_content);
        
        Glide.with(OrderActivity.this).load(currentPoster)
                .apply(new RequestOptions().placeholder(R.drawable.icon_default))
                .into(ivPoster);
        // Empty or null values are replaced on the entity itself with placeholder text before
        // display.
        if(TextUtils.isEmpty(expressEntity.waybill_code)){
            expressEntity.waybill_code = "暂无";
        }
        if(TextUtils.isEmpty(expressEntity.express_name)){
            expressEntity.express_name = "暂无";
        }

        builder.setLength(0);
        // For example, status 1 selects index 2, the third label.
        txStatus.setText(builder.append("物流状态：").
                append(expressStatusList[expressEntity.status + 1]));

        builder.setLength(0);
        txCode.setText(builder.append("运单编号：").append(expressEntity.waybill_code));

        builder.setLength(0);
        txName.setText(builder.append("承运公司：").append(expressEntity.express_name));
        
        // One row per tracking entry. A single entry shows ll_dot4; otherwise the first shows
        // ll_dot2, the last ll_dot3 and any in between ll_dot1, so three entries give ll_dot2,
        // ll_dot1, ll_dot3.
        for(int i=0;i<expressEntity.detail.size();i++){
            /*
             * 根据条目动态添加操作
             * */
            View item = getLayoutInflater().inflate(R.layout.layout_express_item, null);
            TextView txContent = item.findViewById(R.id.tx_express_content);
            TextView txTime = item.findViewById(R.id.tx_express_time);
            LinearLayout ll1 = item.findViewById(R.id.ll_dot1);
            LinearLayout ll2 = item.findViewById(R.id.ll_dot2);
            LinearLayout ll3 = item.findViewById(R.id.ll_dot3);
            LinearLayout ll4 = item.findViewById(R.id.ll_dot4);

            txContent.setText(expressEntity.detail.get(i).context);
            txTime.setText(expressEntity.detail.get(i).time);

            llContent.addView(item);

            if(expressEntity.detail.size() == 1){
                ll4.setVisibility(View.VISIBLE);
            }else {
                if(i == 0){
                    ll2.setVisibility(View.VISIBLE);
                }else if(i == expressEntity.detail.size() - 1){
                    ll3.setVisibility(View.VISIBLE);
                }else {
                    ll1.setVisibility(View.VISIBLE);
                }
            }
        }
        
    }

    private void hideBottomView(){
        // Both helpers need dialog, which exists only after the first tracking result.
        if(!dialog.isShowing()){
            return;
        }
        dialog.cancel();
    }

    public void showBottomView() {
        if(dialog.isShowing()){
            return;
        }
        dialog.show();
    }

}
