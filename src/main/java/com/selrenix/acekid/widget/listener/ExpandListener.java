/*
 * Callback pair reporting a view being expanded or collapsed.
 */
package com.selrenix.acekid.widget.listener;

public interface ExpandListener {
    void onExpand();
    void onCollapse();
}
