/*
 * Base class for fragments that keeps a reference to the host activity, a loading flag tied to a
 * progress dialog, and a login check through LPAccountManager.
 */
package fr.mivaro.mcommercelib.ui.base;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import fr.mivaro.lapostemobile.abstracts.MainAbstractBaseActivity;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.ui.CustomProgressDialogFragment;

public abstract class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";
    protected MainAbstractBaseActivity mHost;
    protected boolean loading;
    private CustomProgressDialogFragment customDialogFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the context is not a MainAbstractBaseActivity, the cast failure is only logged,
            // which leaves mHost null on a first attach.
            mHost = (MainAbstractBaseActivity) context;
        } catch (Exception e) {
            Log.d(TAG, "", e);
        }
    }

    protected void close() {

    }

    public void setLoading(boolean loading) {
        // Dismisses a visible dialog on any false call, even when the flag is already false, and
        // does so before the no-change early return.
        if (customDialogFragment != null && customDialogFragment.isShowing() && !loading) {
            customDialogFragment.dismissAllowingStateLoss();
        }
        if (this.loading == loading) {
            return;
        }

        this.loading = loading;
        if (loading) {
            // A fresh dialog is created for each false-to-true change; repeated true calls return
            // early, so only one is shown.
            customDialogFragment = new CustomProgressDialogFragment();
            customDialogFragment.show(getFragmentManager(), "ProgressDialogFragment");
        } else {
            if (customDialogFragment != null) {
                customDialogFragment.dismissAllowingStateLoss();
            }
        }
    }

    protected boolean isUserLoggedIn() {
        return LPAccountManager.getInstance().isUserConnected(getContext());
    }
}
