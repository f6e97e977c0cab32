/*
 * Lifecycle contract in which attachView binds a view to the presenter and detachView releases it.
 */
package app.ui.presenter;

import app.ui.view.BaseView;

/**
 * 基础presenter
 */
public interface Presenter<T extends BaseView> {
    void attachView(T view);
    void detachView();
}
