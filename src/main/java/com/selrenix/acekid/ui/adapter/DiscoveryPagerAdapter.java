/*
 * Fills a ViewPager with one card per discovery series. Each card is inflated fresh in
 * instantiateItem and removed in destroyItem. The page view itself serves as the page key, which
 * isViewFromObject checks by identity. Each card carries a CheckedPosition tag with the series id
 * and expect flag. A debounced click on a card either shows a reminder toast for an expected
 * series or opens SeriesDetailActivity for it. setSeriesList only stores the list, so the caller
 * refreshes the pager afterwards.
 */
package com.selrenix.acekid.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.util.media.SystemUtils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.entity.DiscoverySeriesEntity;
import com.selrenix.acekid.ui.activity.SeriesDetailActivity;
import com.selrenix.acekid.widget.CircleImageView;
import com.selrenix.acekid.widget.model.CheckedPosition;

import java.util.Calendar;
import java.util.List;

public class DiscoveryPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private long lastClickTime = 0;
    private Context context;
    private List<DiscoverySeriesEntity> seriesList;
    /**
     * Reused for the sales label; cleared with setLength(0) before each use.
     */
    private StringBuilder builder = new StringBuilder();

    public DiscoveryPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields no pages.
        return seriesList == null ? 0 : seriesList.size();
    }

    @Override
    public ViewGroup instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching to the container; addView below does that explicitly. The
        // view is returned so the pager passes it back to destroyItem and isViewFromObject as the
        // key object.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_disc_pager, container, false);
        CircleImageView iconView = view.findViewById(R.id.iv_circle);
        TextView titleView = view.findViewById(R.id.tx_title);
        TextView subtitleView = view.findViewById(R.id.tx_subtitle);
        TextView priceView = view.findViewById(R.id.tx_price);
        TextView sellView = view.findViewById(R.id.tx_sell);

        DiscoverySeriesEntity series = seriesList.get(position);
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(series.poster);
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.icon_default);
        requestBuilder.apply(requestOptions);
        requestBuilder.into(iconView);
        titleView.setText(series.title);
        subtitleView.setText(series.intro);
        builder.setLength(0);
        priceView.setText(series.price);
        builder.setLength(0);
        sellView.setText(builder.append(series.sales).append("人付款"));
        // onClick reads this tag back to decide between the toast and opening the detail screen.
        view.setTag(new CheckedPosition(series.series_id, series.expect));
        view.setOnClickListener(this);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so removing it undoes that addView.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because the key object from instantiateItem is the page view
        // itself.
        return view == object;
    }

    public void setSeriesList(List<DiscoverySeriesEntity> seriesList) {
        this.seriesList = seriesList;
    }

    @Override
    public void onClick(View v) {
        long time = Calendar.getInstance().getTimeInMillis();
        // ignore repeated clicks within one second
        if (time - lastClickTime > 1000) {
            // No listener check applies here, so every click past the one-second window restarts
            // it.
            lastClickTime = time;
            Log.d("DiscoveryPagerAdapter", "series_id: " + ((CheckedPosition) v.getTag()).seriesId);
            if (((CheckedPosition) v.getTag()).expect) {
                SystemUtils.showToast(context.getResources().getString(R.string.series_expect_remind));
            } else {
                Intent intent = new Intent(context, SeriesDetailActivity.class);
                // The series id travels to the detail screen as the series_id extra.
                intent.putExtra("series_id", ((CheckedPosition) v.getTag()).seriesId);
                context.startActivity(intent);
            }
        }
    }
}
