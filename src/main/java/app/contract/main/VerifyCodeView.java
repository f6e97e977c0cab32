/*
 * View that is told, with no payload, that the code was verified.
 */
package app.contract.main;

import app.ui.view.BaseView;

public interface VerifyCodeView extends BaseView {

    void verifyCodeSuccess();

}
