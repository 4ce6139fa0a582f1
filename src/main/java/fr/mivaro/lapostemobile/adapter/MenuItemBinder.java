/*
 * Renders one main-menu entry: after inflation it loads main_menu_item into itself, and bind then
 * sets icon, title, subtitle, colors and sizing from a module or from raw strings. Legal-page
 * titles get a compact centered style without icon or indicator, other entries a fixed height with
 * both shown. When the embedded parcel search block is enabled before bind, bind wires it to a
 * shipment lookup built from the stored user token, and a successful lookup hides the loader and
 * navigates on with the found shipment. View lookups happen in onFinishInflate, so bind needs an
 * instance inflated from XML.
 */
package fr.mivaro.lapostemobile.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.model.MainModuleModel;
import fr.mivaro.lapostemobile.newsuivi.data.repository.SuiviRepository;
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment;
import fr.mivaro.lapostemobile.newsuivi.framework.remote.LPSuiviService;
import fr.mivaro.lapostemobile.newsuivi.interactor.GetShipmentUseCase;
import fr.mivaro.lapostemobile.newsuivi.ui.base.SuiviRouter;
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomSuiviSearchView;
import fr.mivaro.lapostemobile.newsuivi.ui.customs.LoaderCallbacks;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.suiviv2.SuiviRouterSchemeImpl;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class MenuItemBinder extends LinearLayout {

    private static final String TAG = "MenuItemBinder";
    private static final String COMMANDER_TITLE = "Commander nos produits";
    LinearLayout container;
    ImageView imgMenuIcon;
    TextView tvMenuTitle;
    private ImageView imageIndicator;
    CustomTextView tvMenuSubtitle;
    ImageView mImgIconOverlay;
    CustomSuiviSearchView embeddedSuiviSearchBloc;
    private SuiviRouter router = new SuiviRouter(new SuiviRouterSchemeImpl());
    private LoaderCallbacks loaderCallbacks;
    /**
     * Read by initSearchListener, so showSuiviSearchBlock(true) must come before bind for the
     * search to be wired.
     */
    private boolean showSearchBlock = false;

    public MenuItemBinder(Context context) {
        super(context);
    }

    public MenuItemBinder(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    /**
     * Runs after XML inflation; the constructors do not inflate, so every view field stays null on
     * an instance built in code.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View view;

        view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.main_menu_item, this, true);
        setOrientation(VERTICAL);

        container = view.findViewById(R.id.container_menu);
        imgMenuIcon = view.findViewById(R.id.img_menu_icon);
        mImgIconOverlay = view.findViewById(R.id.img_icon_overlay);
        tvMenuSubtitle = view.findViewById(R.id.txt_menu_subtitle);
        imageIndicator = view.findViewById(R.id.image_indicator);
        tvMenuTitle = view.findViewById(R.id.txt_menu_title);
        embeddedSuiviSearchBloc = view.findViewById(R.id.embeddedSuiviSearchBloc);
    }

    /**
     * Each bind with the block enabled installs a new use case and observer. The observer calls
     * loaderCallbacks on success and on error, so setSuiviSearchBlockLoaderCallback must have been
     * called first.
     */
    private void initSearchListener() {
        if (showSearchBlock) {
            embeddedSuiviSearchBloc.setGetShipmentUseCase(new GetShipmentUseCase(getSuiviRepository(), false, null));
            embeddedSuiviSearchBloc.setSearchListener(new SingleObserver<Shipment>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(Shipment shipment) {
                    loaderCallbacks.hideLoader();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_searched_shipment", shipment);
                    // The shipment travels in the bundle under extra_searched_shipment for the
                    // destination screen to read.
                    router.navigateTo(getContext(), 0, bundle);
                }

                @Override
                public void onError(Throwable e) {

                    // Logs the cause's message when there is one, while the user sees the
                    // exception's own message or a generic fallback.
                    Log.e(TAG, (null != e.getCause() && null != e.getCause().getMessage() ? e.getCause().getMessage() : "The server did not provide an error code"));

                    loaderCallbacks.hideLoader();
                    embeddedSuiviSearchBloc.showError((e.getMessage() != null ? e.getMessage() : "Erreur inconnue"));
                }
            });
            embeddedSuiviSearchBloc.setRouterScheme(new SuiviRouterSchemeImpl());
        }
    }


    private SuiviRepository getSuiviRepository() {
        return new LPSuiviService(getUserCcuToken(), getContext());
    }

    private String getUserCcuToken() {
        // An absent token yields an empty string, which is passed to the service as is.
        return SecurePreferences.getInstance(getContext()).getString(getContext(), "CURRENT_TOKEN", "");
    }

    public void bind(MainModuleModel module) {
        bind(module.getTitle(), module.getSubtitle(), module.getIconRes(), module.getColor(), module.getBackground());
    }

    /**
     * color and background must be non-null: an empty color gives white, otherwise a non-empty
     * background wins and color is the fallback, each parsed by Color.parseColor, which throws
     * IllegalArgumentException on an unknown format; for example color "#FF0000" with background
     * "" gives red. The icon name is resolved to a drawable id by name; an unknown name gives id
     * 0, and ContextCompat.getDrawable then throws Resources.NotFoundException, caught to show the
     * launcher icon.
     */
    public void bind(String title, String subtitle, String icon, String color, String background) {

        if (!TextUtils.isEmpty(icon)) {

            Drawable iconeDrawable;
            try {
                iconeDrawable = ContextCompat.getDrawable(getContext(), getContext().getResources().getIdentifier(icon, "drawable", getContext().getPackageName()));
                imgMenuIcon.setImageDrawable(iconeDrawable);
            } catch (Resources.NotFoundException e) {
                imgMenuIcon.setImageResource(R.drawable.ic_launcher);
                Log.d(TAG, "Not found menu icon" + icon);
            }

        }

        tvMenuTitle.setText(title);
        tvMenuTitle.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/montserrat_semibold.ttf"));
        // Titles equal to any of four legal-link strings, ignoring case, get the compact style;
        // for example a title matching txt_cgu shows at 10sp, black and centered, with its height
        // wrapping the content.
        if (getContext().getString(R.string.txt_cgu).equalsIgnoreCase(title) || getContext().getString(R.string.txt_iel).equalsIgnoreCase(title) || getContext().getString(R.string.txt_pdpdd).equalsIgnoreCase(title) || getContext().getString(R.string.txt_bda).equalsIgnoreCase(title)) {
            tvMenuTitle.setTextSize(10);
            tvMenuTitle.setTextColor(Color.BLACK);
            container.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            imgMenuIcon.setVisibility(GONE);
            tvMenuTitle.setGravity(Gravity.CENTER);
            imageIndicator.setVisibility(GONE);
            imgMenuIcon.setVisibility(GONE);

        } else {
            tvMenuTitle.setTextSize(14);
            // getDimension returns pixels as a float; the cast truncates, so 48.7px becomes 48.
            container.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) getContext().getResources().getDimension(R.dimen.side_menu_item_heigh)));
            imgMenuIcon.setVisibility(VISIBLE);
            tvMenuTitle.setGravity(Gravity.CENTER_VERTICAL);
            imageIndicator.setVisibility(VISIBLE);
            imgMenuIcon.setVisibility(VISIBLE);
        }

        if (!TextUtils.isEmpty(subtitle)) {
            if (!TextUtils.isEmpty(subtitle)) {
                tvMenuSubtitle.setVisibility(VISIBLE);
                tvMenuSubtitle.setText(subtitle);
                tvMenuSubtitle.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/roboto_regular.ttf"));
                // An exact, case-sensitive match with the literal title turns the subtitle black.
                if (title.equals(COMMANDER_TITLE)) {
                    tvMenuSubtitle.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                }

                // A subtitle makes the row wrap its content, replacing the fixed height set above
                // so both lines fit.
                LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                container.setLayoutParams(par);

            } else {
                tvMenuSubtitle.setVisibility(GONE);
            }
        } else {
            tvMenuSubtitle.setVisibility(GONE);
        }

        if (!color.isEmpty()) {
            if (!background.isEmpty()) {
                setBackgroundColor(Color.parseColor(background));
            } else {
                setBackgroundColor(Color.parseColor(color));
            }
        } else {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        }


        // Runs last so the search block is wired according to the current showSearchBlock value.
        initSearchListener();
    }

    public void setIndicatorImage(int resImage) {
        imageIndicator.setImageResource(resImage);
    }

    public void setTextColor(int resColor) {
        tvMenuTitle.setTextColor(resColor);
    }

    /**
     * Only sets the flag and visibility; the search is wired on the next bind.
     */
    public void showSuiviSearchBlock(boolean show) {
        showSearchBlock = show;
        if (show) {
            embeddedSuiviSearchBloc.setVisibility(VISIBLE);
        } else {
            embeddedSuiviSearchBloc.setVisibility(GONE);
        }
    }

    public void setSuiviSearchBlockLoaderCallback(LoaderCallbacks loaderCallbacks) {
        this.loaderCallbacks = loaderCallbacks;
        embeddedSuiviSearchBloc.setLoaderCallbacks(this.loaderCallbacks);
    }

    public Boolean isUserConnected() {
        return LPAccountManager.getInstance().isUserConnected(getContext());
    }

    /**
     * Returns null when no user info is loaded.
     */
    public String getCustomerId() {
        String customerId = null;
        if (UserSetting.getInstance().getUserInfo() != null) {
            customerId = UserSetting.getInstance().getUserInfo().getCustomerId();
        }
        return customerId;
    }

}
