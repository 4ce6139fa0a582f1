/*
 * Gives the customs-formalities web view screen its loader and header through a
 * ColissimoViewsManager, and returns null for the router scheme and footer. Error handling shows
 * no error view: both showing and dismissing an error only hide the loader.
 */
package fr.mivaro.lapostemobile.ui.colissimo;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import fr.mivaro.lapostemobile.colissimo.features.base.IRouterSchemeClass;
import fr.mivaro.lapostemobile.colissimo.features.step3.customsformalities.WebViewCustomsFormalitiesActivity;

public class Step3WebViewCustomsFormalitiesImplActivity extends WebViewCustomsFormalitiesActivity {

    private ColissimoViewsManager viewsManager = new ColissimoViewsManager();

    @Override
    public IRouterSchemeClass getRouterSchemeClass() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void showLoaderView() {
        viewsManager.showLoaderView(getSupportFragmentManager());
    }

    @Override
    public void dismissLoaderView() {
        viewsManager.dismissLoaderView();
    }

    @Override
    public void getHeaderView(@Nullable Toolbar toolbar) {
        viewsManager.initHeaderView(this, toolbar);
    }

    @Override
    public void showErrorView() {
        // No error screen is shown; hiding the loader keeps it from staying over the page after a
        // failure.
        dismissLoaderView();
    }

    @Override
    public void dismissErrorView() {
        dismissLoaderView();
    }
}
