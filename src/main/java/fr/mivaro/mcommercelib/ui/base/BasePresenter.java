/*
 * Presenter contract with a single start entry point, called by its view.
 */
package fr.mivaro.mcommercelib.ui.base;

public interface BasePresenter {
    void start();
}
