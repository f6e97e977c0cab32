package app.contract.main;

import app.ui.presenter.Presenter;

/**
 * Presenter contract for the class lesson screen.
 */
public interface ClassLessonPresenter extends Presenter<ClassLessonView> {
}
