/*
 * View that is told, with no payload, that the baby info was saved.
 */
package app.contract.main;

import app.ui.view.BaseView;

public interface BabyView extends BaseView {
    void setBabySuccess();
}
