/*
 * Lists series in a RecyclerView, with every row built from the same GoodsViewHolder layout.
 * Binding fills the title, intro, sales label, price, average rate and poster. It also tags the
 * row with a CheckedPosition holding the series id and expect flag. A debounced click passes both
 * values to the ToggleListener, which decides what to do with them. setSeriesList only stores the
 * list, so the caller must refresh the adapter.
 */
package com.selrenix.acekid.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.selrenix.acekid.R;
import com.selrenix.acekid.entity.DiscoverySeriesEntity;
import com.selrenix.acekid.widget.goods.GoodsViewHolder;
import com.selrenix.acekid.widget.listener.ToggleListener;
import com.selrenix.acekid.widget.model.CheckedPosition;

import java.util.Calendar;
import java.util.List;

public class SeriesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private long lastClickTime = 0;
    private Context context;
    private LayoutInflater inflater;
    private List<DiscoverySeriesEntity> seriesList;
    /**
     * Holds the series for the row currently being bound; it is read only within onBindViewHolder.
     */
    private DiscoverySeriesEntity currentSeries;
    /**
     * Reused for the sales label; cleared with setLength(0) before use.
     */
    private StringBuilder builder = new StringBuilder();
    private ToggleListener listener;

    public SeriesListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so the other methods are not asked about positions before
        // setSeriesList.
        return seriesList == null? 0 : seriesList.size();
    }

    public void setListener(ToggleListener listener) {
        this.listener = listener;
    }

    public void setSeriesList(List<DiscoverySeriesEntity> seriesList) {
        this.seriesList = seriesList;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the entity, but onCreateViewHolder ignores it. Different type values
        // still get separate RecyclerView recycling pools while sharing one layout.
        return seriesList.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_show_more_series_list, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        currentSeries = seriesList.get(position);
        builder.setLength(0);
        GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;
        goodsHolder.title.setText(currentSeries.title);
        goodsHolder.subtitle.setText(currentSeries.intro);
        goodsHolder.sell.setText(builder.append(currentSeries.sales).append("人付款"));
        builder.setLength(0);
        goodsHolder.price.setText(currentSeries.price);
        // The average rate is shown as its plain string form, for example 4.5 appears as "4.5".
        goodsHolder.rate.setText(String.valueOf(currentSeries.rate_avg));
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(currentSeries.poster);
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.icon_default);
        requestBuilder.apply(requestOptions);
        requestBuilder.into(goodsHolder.icon);
        goodsHolder.itemView.setOnClickListener(this);
        // onClick reads this tag back and forwards its two fields to the listener.
        goodsHolder.itemView.setTag(new CheckedPosition(currentSeries.series_id, currentSeries.expect));
    }

    @Override
    public void onClick(View v) {
        long time = Calendar.getInstance().getTimeInMillis();
        // ignore repeated clicks within one second
        if (time - lastClickTime > 1000 && listener != null) {
            lastClickTime = time;
            listener.OnItemClick(((CheckedPosition) v.getTag()).seriesId, ((CheckedPosition) v.getTag()).expect);
        }
    }
}
