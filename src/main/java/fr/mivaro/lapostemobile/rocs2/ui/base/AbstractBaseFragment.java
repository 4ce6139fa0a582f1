/*
 * Ties a fragment to its presenter through the fragment's lifecycle. The presenter is created in
 * the constructor, gets the UI once the host activity is created, is told when the view is
 * destroyed, and shares the saved-state bundle. The class also keeps the hidden flag across
 * recreation and records whether the view was torn down while the instance lived on. It offers a
 * progress dialog that hides the root view while it shows. The host must be an
 * AbstractBaseActivity, and getDataModel also needs an RCMainActivity.
 */
package fr.mivaro.lapostemobile.rocs2.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.rocs2.activities.RCMainActivity;
import fr.mivaro.lapostemobile.rocs2.data.RCDataModel;
import fr.mivaro.lapostemobile.rocs2.ui.navigation.RCFragmentDisplayManager;
import fr.mivaro.lapostemobile.ui.CustomProgressDialogFragment;

public abstract class AbstractBaseFragment<IME extends RC2Presenter<U>, U extends RC2Ui> extends Fragment {


    protected static final String TAG = "RC2MainFragment";
    private static final String KEY = "key_fragment_hidden";

    private IME mPresenter;

    protected AbstractBaseActivity mHost;
    private CustomProgressDialogFragment mProgressDialogFragment;
    private boolean mIsRestoredFromBackStack;

    protected View mRootView;

    /**
     * createPresenter is called from the superclass constructor, before any field initializers of
     * the subclass have run, so an implementation must not depend on subclass instance fields.
     */
    protected AbstractBaseFragment() {
        super();
        // Create the presenter
        mPresenter = createPresenter();
    }


    public IME getPresenter() {
        return mPresenter;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHost = (AbstractBaseActivity) getActivity();
        // The presenter gets the UI here, after the activity exists, and the presenters shown call
        // getUi() straight away in onUiReady.
        mPresenter.onUiReady(getUi());

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The presenter's state comes back before any view is created. The flag is then read
            // from the key written in onSaveInstanceState, and the fragment is hidden again if it
            // was hidden before.
            mPresenter.onRestoreInstanceState(savedInstanceState);
            boolean isHidden = savedInstanceState.getBoolean(KEY);
            if (isHidden) {
                getFragmentManager().beginTransaction().hide(this).commit();
            }

        }

        //Reset mIsRestoredFromBackStack.This value will be set as true on onDestroyView in this case
        mIsRestoredFromBackStack = false;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Log.d(TAG, "onCreateView " + this.getID());
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // initViews runs after binding, so the bound view fields are already set when the subclass
        // uses them.
        initViews();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.onUiDestroy(getUi());
        // A fragment that goes on the back stack loses its view but keeps its instance, and
        // onCreate does not run again when it comes back. This true value therefore lasts until
        // the next onCreateView and onViewCreated, which is what wasRestoredFromStack reports.
        mIsRestoredFromBackStack = true;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPresenter.onSaveInstanceState(outState);
        // Written under KEY so that onCreate can hide the fragment again after recreation.
        outState.putBoolean(KEY,isHidden());
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts fail with ClassCastException if the host is not an AbstractBaseActivity.
        // Because that class implements RCFragmentDisplayManager, the second cast holds whenever
        // the first one does.
        mHost = (AbstractBaseActivity) activity;
        ((RCFragmentDisplayManager) activity).onFragmentAttached(this);
    }


    /**
     * Create the presenter of a certain fragment. Must be override in children.
     *
     * @return Presenter if exists
     */
    public abstract IME createPresenter();

    /**
     * Method to be used to Initiate Views of a certain Fragment. Must be overide by children
     */
    protected abstract void initViews();


    protected abstract int getLayout();


    /**
     * Return the Ui of a Fragment. Must be override and initiated in subclasses.
     *
     * @return Ui
     */
    public abstract U getUi();


    /**
     * Return the ID of a Fragment (must be unique). Used to tag it in the backstack
     *
     * @return String id
     */
    public abstract String getID();


    protected RCDataModel getDataModel() {
        // mHost is set in onAttach, so this works only after attach and only when the host is an
        // RCMainActivity.
        return ((RCMainActivity) mHost).getSharedModel();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The login flag in the shared model is worked out again on every resume, so it matches
        // the account state after the user comes back from another screen.
        RCDataModel.getInstance().setIsLoggedIn(LPAccountManager.getInstance().isUserConnected(getContext()));

    }


    /**
     * Show the progress
     */
    protected void showProgressDialog() {

        // The content is hidden while loading. Any earlier dialog under the same tag is removed
        // first, so that only one progress fragment is kept under that tag.
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
        FragmentManager manager = getFragmentManager();
        Fragment frag = manager.findFragmentByTag("ProgressDialogFragment");
        if (frag != null) {
            manager.beginTransaction().remove(frag).commit();
        }

        mProgressDialogFragment = CustomProgressDialogFragment.newInstance();

        mProgressDialogFragment.show(manager, "ProgressDialogFragment");
    }

    /**
     * Hide the progress
     */
    protected void dismissProgressDialog() {
        if (mRootView!= null) {
            mRootView.setVisibility(View.VISIBLE);
        }

        // The isRemoving check keeps a dialog that is already being removed from being dismissed a
        // second time.
        if (mProgressDialogFragment != null && !mProgressDialogFragment.isRemoving()) {
            mProgressDialogFragment.dismiss();
        }
    }

    /**
     * Returns true when the view was destroyed and rebuilt on the same instance, for example when
     * the fragment comes back from the back stack or is refreshed by detach and attach.
     */
    protected boolean wasRestoredFromStack() {
        return mIsRestoredFromBackStack;
    }


}
