/*
 * Looks up, inside the given root view, the four views OrderActivity uses and assigns them to its
 * fields, then nulls them on unbind. A missing id or a view of the wrong type makes the
 * constructor fail through ButterKnife's required lookup.
 */
package com.selrenix.acekid.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

public class OrderActivity_ViewBinding implements Unbinder{

    private OrderActivity target;

    public OrderActivity_ViewBinding(OrderActivity target, View source) {
        this.target = target;
        target.imgBack = Utils.findRequiredViewAsType(source,R.id.img_back, "field 'imgBack'", ImageView.class);
        target.rv = Utils.findRequiredViewAsType(source,R.id.rv, "field 'rv'", RecyclerView.class);
        target.txGoToShop = Utils.findRequiredViewAsType(source,R.id.tx_go_to_shop,"field 'txGoToShop'", TextView.class);
        target.noDataView = Utils.findRequiredViewAsType(source,R.id.no_data_view, "field 'noDataView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes any second call hit the check and throw
        // IllegalStateException.
        OrderActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imgBack = null;
        target.rv = null;
        target.txGoToShop = null;
        target.noDataView = null;
    }
}
