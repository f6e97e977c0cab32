package com.selrenix.acekid.widget.adapter.loading;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selrenix.acekid.R;

/**
 * List footer holding a loading spinner and the hint shown once everything is loaded.
 */
public class LoadingHolder extends RecyclerView.ViewHolder {
    public View progressView;
    public View hintView;

    public LoadingHolder(View itemView) {
        super(itemView);
        // Both ids must be in the footer layout; findViewById returns null otherwise.
        progressView = itemView.findViewById(R.id.progress);
        hintView = itemView.findViewById(R.id.tx_hint);
    }
}
