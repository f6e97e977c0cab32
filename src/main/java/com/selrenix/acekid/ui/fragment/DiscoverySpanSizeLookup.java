/*
 * Gives each grid item a span width chosen by the type of the series entity at the same position
 * in the owning fragment's seriesList, so that list must cover every adapter position.
 */
package com.selrenix.acekid.ui.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.selrenix.acekid.entity.DiscoverySeriesEntity;

class DiscoverySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final DiscoveryTabFragment fragment;

    DiscoverySpanSizeLookup(DiscoveryTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        DiscoverySeriesEntity entity = fragment.seriesList.get(position);
        final int type = entity.type;
        // Type 3 gives 2 spans, type 2 gives 3, and types 1, 4 and 5 give 6.
        if (type == 3) {
            return 2;
        }else if (type == 2) {
            return 3;
        } else if (type == 4) {
            return 6;
        } else if (type == 5) {
            return 6;
        } else if (type == 1) {
            return 6;
        }
        // Any other type falls through to a span of 0.
        return 0;
    }
}
