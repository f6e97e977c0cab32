/*
 * View that receives the connect image as a URL string only.
 */
package app.contract.main;

import app.ui.view.BaseView;

public interface ConnectImgView extends BaseView {

    void getConnectImgSuccess(String url);

}
