/*
 * Binds MainActivity's view fields to the views with matching ids in the inflated layout, and
 * clears them again. The constructor assigns each of the eleven fields from source via
 * ButterKnife, which throws an exception quoting the given field description if an id is absent or
 * its view is of another type. unbind nulls the same fields so the activity stops referencing the
 * views.
 */
package com.selrenix.acekid.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

public class MainActivity_ViewBinding implements Unbinder {
	/**
	 * Held so that unbind clears the fields of the same activity that was bound.
	 */
	private MainActivity target;
	
	public MainActivity_ViewBinding(MainActivity target, View source) {
		this.target = target;
		
		target.tabIvDiscovery = Utils.findRequiredViewAsType(source, R.id.tab_iv_discovery, "field 'tabIvDiscovery'",
				ImageView.class);
		target.tabTxDiscovery = Utils.findRequiredViewAsType(source, R.id.tab_tx_discovery, "field 'tabTxDiscovery'",
				TextView.class);
		target.tabLlDiscovery = Utils.findRequiredViewAsType(source, R.id.tab_ll_discovery, "field 'tabLlDiscovery'",
				LinearLayout.class);
		target.tabIvStudy = Utils.findRequiredViewAsType(source, R.id.tab_iv_study, "field 'tabIvStudy'",
				ImageView.class);
		target.tabTxStudy = Utils.findRequiredViewAsType(source, R.id.tab_tx_study, "field 'tabTxStudy'",
				TextView.class);
		target.tabLlStudy = Utils.findRequiredViewAsType(source, R.id.tab_ll_study, "field 'tabLlStudy'",
				LinearLayout.class);
		target.tabIvMe = Utils.findRequiredViewAsType(source, R.id.tab_iv_me, "field 'tabIvMe'", ImageView.class);
		target.tabTxMe = Utils.findRequiredViewAsType(source, R.id.tab_tx_me, "field 'tabTxMe'", TextView.class);
		target.tabLlMe = Utils.findRequiredViewAsType(source, R.id.tab_ll_me, "field 'tabLlMe'", LinearLayout.class);
		target.imgScan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'imgScan'", ImageView.class);
		target.txFragmentTitle = Utils.findRequiredViewAsType(source, R.id.tx_fragment_title, "field 'txFragmentTitle'",
				TextView.class);
	}
	
	@Override
	public void unbind() {
		MainActivity target = this.target;
		// unbind works only once: target is nulled before the fields are cleared, so a second call
		// throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.tabIvDiscovery = null;
		target.tabTxDiscovery = null;
		target.tabLlDiscovery = null;
		target.tabIvStudy = null;
		target.tabTxStudy = null;
		target.tabLlStudy = null;
		target.tabIvMe = null;
		target.tabTxMe = null;
		target.tabLlMe = null;
		target.imgScan = null;
		target.txFragmentTitle = null;
	}
}
