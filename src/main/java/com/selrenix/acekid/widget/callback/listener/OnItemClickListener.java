package com.selrenix.acekid.widget.callback.listener;

/**
 * Called with the adapter position of the tapped row.
 */
public interface OnItemClickListener {
    /**
     * position can be RecyclerView.NO_POSITION when the row was removed before the tap arrived.
     */
    void OnItemClick(int position);
}
