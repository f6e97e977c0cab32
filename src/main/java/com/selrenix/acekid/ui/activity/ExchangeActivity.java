/*
 * Redeems a code typed by the user and shows what it unlocked in a dialog. Pressing confirm with a
 * non-empty code shows a loading dialog and passes the code to the presenter.
 * getExchangeDataSuccess then hides the loading dialog, clears the input, fills the dialog from
 * the returned series and shows it. The dialog is created once and refilled on each success, and
 * its confirm text closes it.
 */
package com.selrenix.acekid.ui.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding2.view.RxView;

import app.contract.main.ExchangeView;
import app.presenter.ExchangePresenter;

import com.selrenix.acekid.R;
import com.selrenix.acekid.base.activity.BaseActivity;
import com.selrenix.acekid.entity.ExchangeEntity;
import com.selrenix.acekid.widget.CircleImageView;

import java.util.concurrent.TimeUnit;

public class ExchangeActivity extends BaseActivity<ExchangePresenter> implements ExchangeView{
    ImageView imgBack;
    EditText editExchangeCode;
    TextView textExConfirm;

    /**
     * Built on the first successful exchange and reused after that.
     */
    private Dialog mDialog;
    /**
     * Shared by both label texts in initExchangeDialog; its length is reset to 0 before each one.
     */
    public StringBuilder builder = new StringBuilder();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange;
    }

    @Override
    protected ExchangePresenter getPresenter() {
        return new ExchangePresenter();
    }

    @Override
    protected void onViewCreated() {
        addToDisposable(RxView.clicks(imgBack).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> finish()));
        // Clicks within two seconds of an accepted one are dropped, so a quick double tap does not
        // submit the same code twice.
        addToDisposable(RxView.clicks(textExConfirm).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if(presenter == null) return;
                    String code = editExchangeCode.getText().toString();
                    // An empty code sends no request and shows no loading dialog.
                    if(TextUtils.isEmpty(code)) return;
                    showLoadingDialog();
                    presenter.getExchangeData(code);
                }));
    }

    @Override
    public void getExchangeDataSuccess(ExchangeEntity exchangeEntity) {
        hideLoadingDialog();
        editExchangeCode.setText("");
        // The dialog must be filled before showExchangeDialog runs, because that method only sizes
        // and shows it.
        initExchangeDialog(exchangeEntity);
        showExchangeDialog();
    }

    /**
     * 初始化兑换Dialog
     */
    private void initExchangeDialog(ExchangeEntity exchangeEntity) {
        // Only the dialog and its content view are created once; the views below are looked up and
        // refilled on every call, so each success shows the latest series.
        if(mDialog == null){
            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_layout_exchange , null);
            mDialog.setContentView(view);
        }
        TextView txConfirm = mDialog.findViewById(R.id.tx_confirm);
        CircleImageView civBanner = mDialog.findViewById(R.id.banner);
        TextView txTitle = mDialog.findViewById(R.id.tx_title);
        TextView txIntro = mDialog.findViewById(R.id.tx_intro);
        TextView txOther = mDialog.findViewById(R.id.tx_other);
        TextView txePeriod = mDialog.findViewById(R.id.tx_period);

        // exchangeEntity.series must be non-null here, because every value shown is read from it.
        RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                .load(exchangeEntity.series.banner);
        requestBuilder.apply(new RequestOptions().placeholder(R.drawable.icon_default));
        requestBuilder.into(civBanner);
        txTitle.setText(exchangeEntity.series.title);
        txIntro.setText(exchangeEntity.series.intro);
        builder.setLength(0);
        txePeriod.setText(builder.append("兑换时间：").append(exchangeEntity.series.updated_at));
        builder.setLength(0);
        // Builds one line, for example 有效时间：30天 / 价格：9.9 for a period of 30 and a price of 9.9.
        txOther.setText(builder.append("有效时间：").append(exchangeEntity.series.period)
                .append("天 / 价格：").append(exchangeEntity.series.price));

        // The confirm text only closes the dialog; it sends no further request.
        addToDisposable(RxView.clicks(txConfirm).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> hideExchangeDialog()));
    }

    /**
     * 显示Dialog
     */
    private void showExchangeDialog(){
        if(mDialog == null) return;
        // A dialog already on screen is left as it is, though initExchangeDialog has already
        // refreshed its contents.
        if(mDialog.isShowing()) return;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        if(window == null)
            return;
        layoutParams.copyFrom(window.getAttributes());
        // Only the width is widened to the full screen; the height keeps the copied value.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.show();
        window.setAttributes(layoutParams);
    }


    /**
     * 隐藏Dialog
     */
    private void hideExchangeDialog(){
        // Does nothing when the dialog was never built or is already closed.
        if(mDialog == null || !mDialog.isShowing()) return;
        mDialog.dismiss();
    }
}
