package fr.mivaro.lapostemobile.rocs2.ui.base;

import android.os.Bundle;

/**
 * Base of the delivery-change presenters (same pattern as paplr LRBasePresenter): holds the Ui
 * between onUiReady and onUiDestroy.
 */
public abstract class RC2Presenter<U extends RC2Ui> {

    private U ui;

    public void onUiReady(U ui) {
        this.ui = ui;
    }

    /**
     * Final so subclasses hook onUiUnready instead. getUi() returns null after this and before
     * onUiReady.
     */
    public final void onUiDestroy(U ui) {
        onUiUnready(ui);
        this.ui = null;
    }

    public U getUi() {
        return ui;
    }

    public void onSaveInstanceState(Bundle bundle) {

    }

    public void onRestoreInstanceState(Bundle bundle) {

    }

    public void onUiUnready(U ui) {

    }

}
