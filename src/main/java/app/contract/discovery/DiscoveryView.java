/*
 * View that displays a discovery data entity, in addition to BaseView's hooks.
 */
package app.contract.discovery;

import app.ui.view.BaseView;

import com.selrenix.acekid.entity.DiscoveryDataEntity;

public interface DiscoveryView extends BaseView {
    void showDiscoveryData(DiscoveryDataEntity discoveryDataEntity);
}
