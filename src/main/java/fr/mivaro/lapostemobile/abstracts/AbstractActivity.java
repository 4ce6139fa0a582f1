/*
 * Base class for this app's screens. On creation it sets the suivi host from the config, creates
 * the shared progress dialog, inflates the layout id the subclass supplies and calls the
 * subclass's initView. Its lifecycle hooks pass start, stop and new intents to the A4S SDK. Back
 * presses, the inherited progress dialog field and the dialog's single fragment tag are handled
 * below.
 */
package fr.mivaro.lapostemobile.abstracts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ad4screen.sdk.A4S;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.bridge.ATTrackingInternet;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.gui.SimpleWebViewActivity;
import fr.mivaro.lapostemobile.suivi.LPSuiviManager;
import fr.mivaro.lapostemobile.ui.CustomProgressDialogFragment;
import fr.mivaro.lapostemobile.util.DateTimeUtils;
import fr.mivaro.lapostemobile.util.GeneralUtils;

public abstract class AbstractActivity extends MainAbstractBaseActivity {

    public abstract int getTitleActionBarColor();

    public abstract int getContentViewId();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        /* Set suivi host from config*/
        LPSuiviManager.setSuiviUrlHost(LPConfigProvider.get(this).getSuiviHost(this));
        // Created before initView, so subclasses can call showProgressDialog during setup without
        // taking the null branch.
        this.mProgressDialogFragment = new CustomProgressDialogFragment();
        setContentView(getContentViewId());
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        A4S.get(this).startActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        A4S.get(this).setIntent(intent);
        this.setIntent(intent);
    }

    @Override
    protected void onStop() {
        // The tracking event is sent only when the whole app leaves the foreground, not when
        // moving between screens.
        if (GeneralUtils.isApplicationBroughtToBackground(this)) {
            ATTrackingInternet.trackingModules(this, "page", "mise_en_background",
                    "", "2", "");
        }
        // Stored in a static field on every stop, including plain screen changes.
        DateTimeUtils.timeLastTop = System.currentTimeMillis();
        A4S.get(this).stopActivity(this);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // manage if popinview
        FragmentManager fm = getSupportFragmentManager();
        int popStack = fm.getBackStackEntryCount();

        // This check runs before the back-stack check, so a SimpleWebViewActivity always finishes
        // and never pops fragments. A pop-in slides out vertically.
        if (this instanceof SimpleWebViewActivity) {
            if (((SimpleWebViewActivity) this).isPopIn) {
                finish();
                overridePendingTransition(R.anim.come_from_top, R.anim.move_to_bottom);
            } else {
                GeneralUtils.finishActivityWithAnim(this);
            }
        } else if (popStack != 0) {
            // Pops one fragment per press. The activity finishes only once the back stack is
            // empty.
            fm.popBackStack();

        } else {
            GeneralUtils.finishActivityWithAnim(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        A4S.get(this).stopActivity(this);
    }

    protected int getTitleColorFromIntent() {
        return ContextCompat.getColor(this, R.color.black);
    }

    protected void showProgressDialog() {
        // Returns early so the same dialog fragment is never shown twice.
        if (mProgressDialogFragment != null && mProgressDialogFragment.isShowing())
            return;
        FragmentManager fm = getSupportFragmentManager();

        if (mProgressDialogFragment == null) {
            mProgressDialogFragment = CustomProgressDialogFragment.newInstance();
            mProgressDialogFragment.setCancelable(false);
            mProgressDialogFragment.show(fm, "ProgressDialogFragment");
        } else {
            mProgressDialogFragment.show(fm, "ProgressDialogFragment");
        }
    }

    protected void dismissProgressDialog() {
        // The isRemoving check skips a dismiss while the fragment is already being removed.
        if (mProgressDialogFragment != null && !mProgressDialogFragment.isRemoving()) {
            mProgressDialogFragment.dismiss();
        }
    }

    protected void showStateLessLoader(final boolean isCancelable) {
        final FragmentManager fm = getSupportFragmentManager();
        // Any dialog under the shared tag is removed, even after state is saved.
        Fragment prev = fm.findFragmentByTag("ProgressDialogFragment");
        if (prev != null) {
            fm.beginTransaction().remove(prev).commitAllowingStateLoss();
        }
        Handler handler = new Handler();
        // Posting defers the new dialog to a later message-loop turn, after the removal has run.
        // The field is then replaced, so later dismiss calls target this new instance.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mProgressDialogFragment = CustomProgressDialogFragment.newInstance();
                mProgressDialogFragment.setCancelable(isCancelable);
                mProgressDialogFragment.show(fm, "ProgressDialogFragment");
            }
        });
    }

}
