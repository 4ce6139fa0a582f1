/*
 * Base for the screens hosted by RXMainActivity. onCreateView either inflates a shared default
 * layout and fills its ViewStub with the subclass's content layout, or inflates the subclass's own
 * layout, then binds views with ButterKnife. onViewCreated hides the action bar for full-screen
 * screens, applies the header title, image and validation button text and tint from the abstract
 * getters, and then calls initViews. Close and validation clicks go to the RXCommandsCallBack
 * listener, which is the fragment itself only when the default layout is used. The host activity
 * supplies the shared data model and the progress dialog.
 */
package fr.mivaro.lapostemobile.reex.base;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.CustomButton;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.reex.activities.RXMainActivity;
import fr.mivaro.lapostemobile.reex.models.RXDataModel;

public abstract class RXAbstractFragment extends Fragment implements RXCommandsCallBack {

    /**
     * Host activity, cast in both onCreateView and onActivityCreated; the cast throws
     * ClassCastException if the fragment is attached to any other activity type.
     */
    protected RXMainActivity mHost;

    /**
     * Bound views stay null when the inflated layout lacks them, so the setters below check for
     * null before using them.
     */
    @BindView(R.id.headerImg)
    ImageView headerImg;

    @BindView(R.id.headerTitle)
    CustomTextView headerTitle;

    @BindView(R.id.declarationTxt)
    TextView mDeclarationTxt;


    @BindView(R.id.rx_validation_btn)
    CustomButton validationBtn;

    @BindView(R.id.rx_validation_btn_bottom)
    CustomButton mValidationBtnBottom;

    private View mRootView;
    private static final String ID = "";
    /**
     * Receiver of close and validate clicks. It is set to this fragment only in the default-layout
     * branch, so with a custom layout validate clicks do nothing and close falls back to the
     * host's back handling.
     */
    private RXCommandsCallBack mCmdBtnListener;

    public String getID() {
        return ID;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHost = (RXMainActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        // Restores the action bar that onViewCreated hid for full-screen screens.
        super.onDestroyView();
        if (showInFullScreen()) {
            if (mHost.getSupportActionBar() != null)
                mHost.getSupportActionBar().show();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        mHost = (RXMainActivity) getActivity();

        // Default layout: the shared frame supplies header and buttons, and its ViewStub is
        // swapped for the subclass's content layout from getContentAreaLayoutId.
        if (showDefaultLayout()) {
            mRootView = inflater.inflate(R.layout.rx_default_layout, container, false);
            ViewStub contentContainer = (ViewStub) mRootView
                    .findViewById(R.id.content_container);
            // The layout resource must be set before inflate(), and a stub can be inflated only
            // once.
            contentContainer.setLayoutResource(getContentAreaLayoutId());
            contentContainer.inflate();
            setCommandBtnListener(this);
        } else if (getLayout() != -1) {
            mRootView = inflater.inflate(getLayout(), container, false);
        }
        // Binding runs after the stub is inflated, so views inside the content layout are found as
        // well.
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    private void setCommandBtnListener(RXAbstractFragment listener) {
        this.mCmdBtnListener = listener;
    }

    /**
     * Runs only for the default layout, where header and validation button exist; any getter that
     * returns 0 leaves its part unchanged.
     */
    private void initCmdBtn() {
        if (showDefaultLayout()) {
            setHeaderTitle(getHeaderTitle());
            setHeaderImg(getHeaderImg());
            initValidateBtn(getCommandBtnText(), getCommandBtnColor());
        }
    }

    /**
     * btnColorId is passed straight to the tint as a color value, not resolved as a resource id; 0
     * keeps the drawable's own colors.
     */
    private void initValidateBtn(int btnText, int btnColorId) {
        if (validationBtn != null) {
            if (btnText != 0)
                validationBtn.setText(btnText);

            if (btnColorId != 0) {
                // mutate() gives this button its own drawable state, so the tint does not spread
                // to other views that use the same background resource.
                Drawable wrappedDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(getActivity(),
                        R.drawable.rx_rounded_btn_bg));

                // Before Lollipop the color goes through an SRC_IN filter instead, which paints it
                // over the drawable's opaque pixels.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    DrawableCompat.setTint(wrappedDrawable.mutate(), btnColorId);
                } else {
                    wrappedDrawable.mutate().setColorFilter(btnColorId, PorterDuff.Mode.SRC_IN);
                }
                validationBtn.setBackground(wrappedDrawable);
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button frees its layout space.
     */
    protected void onShowHideValidateButton(boolean show) {
        if (validationBtn != null) {
            if (show) {
                validationBtn.setVisibility(View.VISIBLE);
            } else {
                validationBtn.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden here and shown again in onDestroyView, so the two calls must stay paired.
        if (showInFullScreen()) {
            if (mHost.getSupportActionBar() != null)
                mHost.getSupportActionBar().hide();
        }
        // Header and button setup runs before initViews, so subclasses find them already
        // configured.
        initCmdBtn();
        initViews();
    }

    /**
     * Empty handlers; subclasses override the commands their screen uses.
     */
    @Override
    public void onValidateButtonClicked() {
    }

    @Override
    public void onResetBtnClicked() {
    }

    @Override
    public void onCloseBtnClicked() {
    }

    /**
     * -1 means no custom layout; a subclass whose showDefaultLayout returns false overrides this.
     */
    protected int getLayout() {
        return -1;
    }

    protected abstract int getContentAreaLayoutId();

    protected abstract int getHeaderTitle();

    protected abstract int getHeaderImg();

    protected abstract int getCommandBtnText();

    protected abstract int getCommandBtnColor();

    protected abstract boolean showInFullScreen();

    protected abstract boolean showDefaultLayout();

    protected abstract void initViews();

    private void setHeaderImg(int headerImgId) {
        if (headerImg != null) {
            if (headerImgId != 0)
                headerImg.setImageResource(headerImgId);
        }
    }

    private void setHeaderTitle(int headerTitleId) {
        if (headerTitle != null) {
            if (headerTitleId != 0)
                headerTitle.setText(headerTitleId);
        }
    }


    @OnClick(R.id.closePicker)
    @Optional
    void closePicker() {
        if (mCmdBtnListener != null) {
            mCmdBtnListener.onCloseBtnClicked();
        } else {
            mHost.onBackPressed();
        }
    }

    /**
     * Top and bottom validation buttons both lead to the same callback.
     */
    @OnClick(R.id.rx_validation_btn)
    @Optional
    void onValidateBtnClicked() {
        if (mCmdBtnListener != null) {
            mCmdBtnListener.onValidateButtonClicked();
        }
    }

    @OnClick(R.id.rx_validation_btn_bottom)
    @Optional
    void onBottomValidateBtnClicked() {
        if (mCmdBtnListener != null) {
            mCmdBtnListener.onValidateButtonClicked();
        }
    }

    /**
     * Returns null until onCreateView or onActivityCreated has set mHost.
     */
    protected RXDataModel getDataModel() {
        if (mHost != null)
            return mHost.getDataModel();
        else return null;
    }

    public void showProgressDialog() {
        if (mHost != null) {
            mHost.showProgressDialog();
        }
    }

    public void dismissProgressDialog() {
        if (mHost != null) {
            mHost.dismissProgressDialog();
        }
    }

    public CustomButton getValidationBtn() {
        return validationBtn;
    }

    /**
     * Swaps to the bottom button, showing it and hiding the top one; isShown is also false when an
     * ancestor is hidden, so that case triggers the swap too.
     */
    public void showBottomValidButton() {
        if (mValidationBtnBottom != null && !mValidationBtnBottom.isShown()) {
            mValidationBtnBottom.setVisibility(View.VISIBLE);

            if (validationBtn != null)
                validationBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Same tinting as initValidateBtn, applied to the bottom button; colorId is a color value and
     * 0 leaves the background unchanged.
     */
    public void setBottomValidButtonColor(int colorId) {
        if (colorId != 0) {
            Drawable wrappedDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(getActivity(),
                    R.drawable.rx_rounded_btn_bg));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                DrawableCompat.setTint(wrappedDrawable.mutate(), colorId);
            } else {
                wrappedDrawable.mutate().setColorFilter(colorId, PorterDuff.Mode.SRC_IN);
            }

            if (mValidationBtnBottom != null) {
                mValidationBtnBottom.setBackground(wrappedDrawable);
            }
        }
    }

    public void showDeclarationText() {
        mDeclarationTxt.setVisibility(View.VISIBLE);
    }
}
