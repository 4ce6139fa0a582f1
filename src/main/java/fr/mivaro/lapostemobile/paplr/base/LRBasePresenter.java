/*
 * Keeps a reference to the UI between onUiReady and onUiDestroy. The final onUiDestroy calls the
 * onUiUnready hook first, then clears the reference so getUi returns null.
 */
package fr.mivaro.lapostemobile.paplr.base;

import android.os.Bundle;

public abstract class LRBasePresenter<U extends LRBaseUi> {

    private U ui;

    public void onUiReady(U ui) {
        this.ui = ui;
    }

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
