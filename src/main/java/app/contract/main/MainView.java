/*
 * View that receives the package info entity and the version-check entity, each from its own
 * MainPresenter request.
 */
package app.contract.main;

import app.ui.view.BaseView;

import com.selrenix.acekid.entity.PackageInfoEntity;
import com.selrenix.acekid.entity.VersionCheckEntity;

public interface MainView extends BaseView {

    void getPackageInfoSuccess(PackageInfoEntity packageInfoEntity);

    void getVersionCheckSuccess(VersionCheckEntity versionCheckEntity);

}
