package fr.mivaro.lapostemobile.suivi.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base for tracking screens hosted by an LPSuiviBaseActivity. Subclasses supply the layout and
 * fill their views in initViews, which runs once the view exists and its fields are bound.
 */
public abstract class LPSuiviAbstractFragment extends Fragment {

    private View mRootView;
    protected LPSuiviBaseActivity mHost;
    private static final String ID = "";

    /**
     * @return This fragment's layout resource, -1 when no layout is associated
     */
    protected int getLayout() {
        return -1;
    }

    /**
     * @return The id of this fragment
     */
    public String getID() {
        return ID;
    }

    /**
     * @return The layout resource inflated as this fragment's content
     */
    protected abstract int getContentAreaLayoutId();

    protected abstract void initViews();

    /**
     * Retourne true si le fragment doit etre affiche en full screen,
     * false pour afficher une actionbar
     *
     * @return true si full screen
     */
    protected abstract boolean showInFullScreen();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hiding here pairs with the show in onDestroyView, so the next screen gets the action bar
        // back.
        if (showInFullScreen() && mHost.getSupportActionBar() != null) {
            mHost.getSupportActionBar().hide();
        }

        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws ClassCastException under any other activity. mHost must be set here because
        // onViewCreated reads it next.
        mHost = (LPSuiviBaseActivity) getActivity();
        mRootView = inflater.inflate(getContentAreaLayoutId(), container, false);

        ButterKnife.bind(this, mRootView);

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHost = (LPSuiviBaseActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Shown even by fragments that never hid it.
        if (mHost.getSupportActionBar() != null) {
            mHost.getSupportActionBar().show();
        }
    }

    public void showProgressDialog() {
        // mHost is null until onCreateView, so earlier calls do nothing.
        if (mHost != null) {
            mHost.showProgressDialog();
        }
    }

    public void dismissProgressDialog() {
        if (mHost != null) {
            mHost.dismissProgressDialog();
        }
    }
}
