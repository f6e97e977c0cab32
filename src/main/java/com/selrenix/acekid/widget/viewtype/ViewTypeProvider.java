/*
 * Pairs a view type number with a per-view selected test.
 */
package com.selrenix.acekid.widget.viewtype;

import android.view.View;

public interface ViewTypeProvider {
    int getViewType();

    boolean isItemSelected(View view);
}
