/*
 * View contract typed by its presenter, with an activity check and a loading-indicator hook.
 */
package fr.mivaro.mcommercelib.ui.base;

public interface BaseView<T> {

    void setPresenter(T presenter);

    boolean isActive();

    void setLoadingIndicator(boolean active);
}
