/*
 * Base activity for the LR screens that wires one presenter to one UI. onCreate sets the layout,
 * creates the presenter, binds views and lets the subclass set up its views. Only then does it
 * hand the UI to the presenter, and onDestroy detaches it again.
 */
package fr.mivaro.lapostemobile.paplr.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import fr.mivaro.lapostemobile.abstracts.MainAbstractBaseActivity;
import fr.mivaro.lapostemobile.paplr.model.LRMDataModel;
import fr.mivaro.lapostemobile.ui.CustomProgressDialogFragment;

public abstract class LRBaseActivity<T extends LRBasePresenter<U>, U extends LRBaseUi> extends MainAbstractBaseActivity {

    private T presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        presenter = createPresenter();
        // Binding must follow setContentView, since the views it looks up exist only after
        // inflation.
        ButterKnife.bind(this);
        initViews(savedInstanceState);
        presenter.onUiReady(getUi());
    }

    protected abstract int getLayout();

    protected abstract void initViews(Bundle savedInstanceState);

    protected LRMDataModel getDataModel() {
        return LRMDataModel.getInstance();
    }

    protected boolean isInModalMode() {
        // getCallingActivity is non-null only when the activity was started for a result.
        return getCallingActivity() != null;
    }

    @Override
    public String getTitleBarTitle() {
        return null;
    }

    public abstract T createPresenter();

    public abstract U getUi();

    public T getPresenter() {
        return presenter;
    }

    @Override
    public void showLoader() {
        // Drops any dialog already shown under the same tag before creating a new one and storing
        // it in the inherited field.
        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("ProgressDialogFragment");
        if (prev != null) {
            fm.beginTransaction().remove(prev).commit();
        }
        mProgressDialogFragment = CustomProgressDialogFragment.newInstance();
        mProgressDialogFragment.show(fm, "ProgressDialogFragment");
    }

    @Override
    public void hideLoader() {
        if (mProgressDialogFragment != null && !mProgressDialogFragment.isRemoving()) {
            mProgressDialogFragment.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onUiDestroy(getUi());
    }

}
