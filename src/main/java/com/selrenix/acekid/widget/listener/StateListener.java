/*
 * Callback that receives an ImageTag on a state change.
 */
package com.selrenix.acekid.widget.listener;

import com.selrenix.acekid.widget.model.ImageTag;

public interface StateListener {
    void onStateChanged(ImageTag tag);
}
