/*
 * Shows one platform row: an upper-cased label and an auto-complete field of hosts, prefilled with
 * the first host. It then checks in the background whether the chosen host answers and colours a
 * check icon green or red. Every change to the field, whether typed, picked or prefilled, goes to
 * the shared view model keyed by the label text, so the label must be set before the field. The
 * field's tag keeps the last picked dropdown position, and the disposable field holds the latest
 * check so that a newer check can cancel it.
 */
package fr.mivaro.lapostemobile.config.ui.viewholders;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import fr.mivaro.lapostemobile.config.R;
import fr.mivaro.lapostemobile.config.impl.ConfigDataProvider;
import fr.mivaro.lapostemobile.config.model.PlatformDetail;
import fr.mivaro.lapostemobile.config.model.Platforms;
import fr.mivaro.lapostemobile.config.ui.adapters.LPPlatformsHostAdapter;
import fr.mivaro.lapostemobile.config.utilities.ImeUtil;
import fr.mivaro.lapostemobile.config.utilities.LPHostCheckerUtils;
import fr.mivaro.lapostemobile.config.utilities.RxUtils;
import fr.mivaro.lapostemobile.config.utilities.SimpleTextWatcher;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LPConfigPlatformViewHolder extends LPAbstractConfigViewHolder<Platforms> {

    TextView mPlatformLabel;
    AutoCompleteTextView mUrlCompletionTxtView;
    ProgressBar mProgressBar;
    ImageView mPlatformImgView;
    /**
     * Subscription of the latest reachability check; it is set in onSubscribe and disposed when
     * another check starts.
     */
    private Disposable disposable = null;
    private ConfigDataProvider mConfigDataProvider = ConfigDataProvider.getInstance();


    public LPConfigPlatformViewHolder(View itemView) {
        super(itemView);
        mPlatformLabel = itemView.findViewById(R.id.platform_label);
        mUrlCompletionTxtView = itemView.findViewById(R.id.platform_url_chooser);
        mProgressBar = itemView.findViewById(R.id.platform_url_pb);
        mPlatformImgView = itemView.findViewById(R.id.platform_url_checked);

        // Picking a suggestion stores the host, remembers its position in the tag, starts a check
        // and hides the keyboard.
        mUrlCompletionTxtView.setOnItemClickListener((parent, clickedView, position, id) -> {
            String host = mUrlCompletionTxtView.getText().toString();
            mConfigDataProvider.getViewModel().setValueForItem(mPlatformLabel.getText().toString(), host);
            mUrlCompletionTxtView.setTag(position);
            checkHostNameReachable(mUrlCompletionTxtView, host);
            ImeUtil.hideSoftInput(itemView.getContext(), itemView);
        });
        mUrlCompletionTxtView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the setText in fillPlatformsMultipleChoice, so the
                // view model follows the field's text.
                mConfigDataProvider.getViewModel().setValueForItem(mPlatformLabel.getText().toString(), s.toString());
            }
        });


        mUrlCompletionTxtView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mUrlCompletionTxtView.showDropDown();
            }
        });

        mUrlCompletionTxtView.setOnEditorActionListener((v, actionId, event) -> {
            // Any of these keyboard actions checks the typed host. Returning true consumes the
            // action; other actions fall through to default handling.
            if (actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE) {
                String host = mUrlCompletionTxtView.getText().toString();
                checkHostNameReachable(mUrlCompletionTxtView, host);
                return true;
            }
            return false;
        });
    }

    @Override
    public void bind(Platforms platforms) {
        resetView();
        // Set before the field is filled, because the text watcher keys the view model by this
        // label.
        mPlatformLabel.setText(platforms.getLabel().toUpperCase());
        mPlatformImgView.setColorFilter(null);
        fillPlatformsMultipleChoice(platforms.getPlatFormDetail());
        // Only the item-click listener sets the tag, so it is null until a suggestion has been
        // picked in this holder.
        if (mUrlCompletionTxtView.getTag() != null) {
            mUrlCompletionTxtView.setSelection((int) mUrlCompletionTxtView.getTag());
        }
        String completion = mUrlCompletionTxtView.getText().toString();
        // A fresh drawable drops the colour left by the previous row's check.
        mPlatformImgView.setImageDrawable(ContextCompat.getDrawable(mPlatformImgView.getContext(), R.drawable.ic_check_circle_black_24dp));
        checkHostNameReachable(mUrlCompletionTxtView, completion);


    }

    private void checkHostNameReachable(final AutoCompleteTextView akTxtView, final String host) {
        String hostedEdited = host.replace("prod:", "").replace("rct:", "");
        // Empty input shows a red icon without sending any request.
        if (TextUtils.isEmpty(host)) {
            mProgressBar.setVisibility(View.GONE);
            mPlatformImgView.setVisibility(View.VISIBLE);
            setHostOffLineIndicator();
        } else {
            mProgressBar.setVisibility(View.GONE);
            mPlatformImgView.setVisibility(View.VISIBLE);
            Observable<Boolean> urlObservable = LPHostCheckerUtils.doHostReachableCheck(hostedEdited)
                    .subscribeOn(Schedulers.io())
                    .filter(LPHostCheckerUtils.isValidHost(host))
                    .observeOn(AndroidSchedulers.mainThread());
            // If the last subscription is not yet disposed, it is disposed so its late result
            // cannot overwrite this one, and the progress bar shows instead of the icon.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
                mProgressBar.setVisibility(View.VISIBLE);
                mPlatformImgView.setVisibility(View.GONE);
            }
            urlObservable.subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // subscribe calls this synchronously, so the field already holds this check's
                    // subscription when it is added below.
                    disposable = d;
                }

                @Override
                public void onNext(@NonNull Boolean isReachable) {
                    // The result arrives on the main thread: true colours the icon green and false
                    // colours it red.
                    showStatusIcon();
                    if (isReachable) {
                        setHostOnLineIndicator();
                    } else {
                        setHostOffLineIndicator();
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    showStatusIcon();
                    setHostOffLineIndicator();
                }

                @Override
                public void onComplete() {
                    // Only reveals the icon; when the filter dropped the result, the icon keeps
                    // its current colour.
                    showStatusIcon();
                }
            });
            // getInstance returns a new RxUtils each time, so this subscription goes into a
            // composite of its own.
            RxUtils.getInstance().addSubscription(disposable);
        }
    }

    private void resetView() {
        mProgressBar.setVisibility(View.VISIBLE);
        mPlatformImgView.setVisibility(View.GONE);
    }

    private void showStatusIcon() {
        mProgressBar.setVisibility(View.GONE);
        mPlatformImgView.setVisibility(View.VISIBLE);
    }


    private void setHostOffLineIndicator() {
        // mutate gives this view its own drawable state, so the tint does not reach other
        // drawables loaded from the same resource. SRC_ATOP tints only the icon's opaque pixels.
        Drawable normalDrawable = mPlatformImgView.getDrawable().mutate();
        normalDrawable.setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        mPlatformImgView.setImageDrawable(normalDrawable);
    }

    private void setHostOnLineIndicator() {
        Drawable normalDrawable = mPlatformImgView.getDrawable().mutate();
        normalDrawable.setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP);
        mPlatformImgView.setImageDrawable(normalDrawable);
    }


    private void fillPlatformsMultipleChoice(List<PlatformDetail> platformDetails) {
        // A new adapter is built from this platform's host list on each bind.
        LPPlatformsHostAdapter hostsAdapter = new LPPlatformsHostAdapter(itemView.getContext(), platformDetails);
        mUrlCompletionTxtView.setAdapter(hostsAdapter);
        // The first host becomes the default value in both the field and the view model. With an
        // empty list the field keeps its previous text.
        if (!hostsAdapter.isEmpty()) {
            PlatformDetail detail = hostsAdapter.getItem(0);
            if (detail != null) {
                mUrlCompletionTxtView.setText(detail.getEnvHost());
                mConfigDataProvider.getViewModel().setValueForItem(mPlatformLabel.getText().toString(), detail.getEnvHost());
            }
        }
    }
}
