/*
 * Callback that receives the ItemTag of a clicked item.
 */
package com.selrenix.acekid.widget.listener;

import com.selrenix.acekid.widget.model.ItemTag;

public interface ClickListener {
    void OnItemClick(ItemTag tag);
}
