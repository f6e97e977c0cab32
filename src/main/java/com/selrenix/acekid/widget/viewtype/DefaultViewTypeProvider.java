/*
 * Reports view type 2 always and treats a view as selected when its ItemTag has isTitle set.
 */
package com.selrenix.acekid.widget.viewtype;

import android.view.View;

import com.selrenix.acekid.widget.model.ItemTag;

public class DefaultViewTypeProvider implements ViewTypeProvider {
    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public boolean isItemSelected(View view) {
        // Needs a non-null ItemTag as the view's tag, like those the lesson holders set.
        ItemTag tag = (ItemTag) view.getTag();
        return tag.isTitle;
    }
}
