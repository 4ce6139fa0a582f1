/*
 * Displays one address from the user's drawer and lets the user apply it as the origin, apply it
 * as the destination, or skip it. All state comes from the host's data model. Nearly every method
 * checks whether the host's main type is RX_DEF and then works on either the Def or the Temp
 * sub-model, reading the current address and its type (origin or destination) from it. initViews
 * styles the screen, hides the unneeded direction when the type is RX_INTERNATIONAL, fills the
 * address views and wires the three buttons. Each button listener writes flags into the chosen
 * sub-model before it asks the host to open the origin or destination address screen.
 */
package fr.mivaro.lapostemobile.reex.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.reex.base.RXAbstractFragment;
import fr.mivaro.lapostemobile.reex.models.RXDataModel;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Fragment to choose the origin or destination address if this one is in the user's drawer
 */

public class RXChoiceAddressFragment extends RXAbstractFragment {

    private static final String ID = "rx_choice_address";

    /**
     * Header line showing the current address's capitalized first name followed by the
     * rx_name_concerned string; it is filled in initViews.
     */
    @BindView(R.id.rx_name_concerned_address_choice)
    TextView rv_name_concerned;

    /**
     * The five address text views from here down are filled by FillAddressInformations, and each
     * one is set to GONE when its data is null or empty.
     */
    @BindView(R.id.rx_name_choice_address)
    CustomTextView tv_name;
    @BindView(R.id.rx_appartment_building_choice_address)
    CustomTextView tv_appartment_building;
    @BindView(R.id.rx_street_choice_address)
    CustomTextView tv_street;
    @BindView(R.id.rx_cp_city_choice_address)
    CustomTextView tv_cp_city;
    @BindView(R.id.rx_country_choice_address)
    CustomTextView tv_country;
    /**
     * Three action buttons; initStyle gives all three the same tint as the address block, and
     * initListener attaches their listeners.
     */
    @BindView(R.id.rx_btn_address_origin)
    CustomButton btn_address_origin;
    @BindView(R.id.rx_btn_address_dest)
    CustomButton btn_address_dest;
    @BindView(R.id.rx_btn_no_choice_address)
    CustomButton btn_no_choice_address;
    @BindView(R.id.rx_address_choice)
    LinearLayout bloc_rx_address_choice;
    /**
     * One of these containers and its separator is hidden only when the send type is
     * RX_INTERNATIONAL; for any other type both stay visible.
     */
    @BindView(R.id.destination_container)
    LinearLayout mDestinationContainer;
    @BindView(R.id.origin_container)
    LinearLayout mOriginContainer;
    @BindView(R.id.rx_address_icon)
    ImageView rx_address_icon;
    @BindView(R.id.separatorDestination)
    View mSeparatorDestination;
    @BindView(R.id.separator_origin)
    View mSeparatorOrigin;


    /**
     * Takes no arguments: everything the screen shows is read from the host's data model when the
     * views are built.
     */
    public static RXChoiceAddressFragment newInstance() {
        return new RXChoiceAddressFragment();
    }


    @Override
    public String getID() {
        return ID;
    }

    /**
     * Picks the header icon from the current address type of the Def or Temp sub-model, choosing
     * the sub-model by the host's main type. Returns 0 when the type is neither RX_DESTINATION nor
     * RX_ORIGIN. getRxTypeAddress() must not be null, because equals is called on it.
     */
    @Override
    protected int getHeaderImg() {
        int resId = 0;
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            if (RXDataModel.getInstance().getRxDefDataModel().getRxTypeAddress().equals(RXDataModel.RxTypeAddress.RX_DESTINATION)) {
                resId = R.drawable.rx_ico_destination;
            } else if (RXDataModel.getInstance().getRxDefDataModel().getRxTypeAddress().equals(RXDataModel.RxTypeAddress.RX_ORIGIN)) {
                resId = R.drawable.rx_ico_origin;
            }
        } else {
            if (RXDataModel.getInstance().getRxTempDataModel().getRxTypeAddress().equals(RXDataModel.RxTypeAddress.RX_DESTINATION)) {
                resId = R.drawable.rx_ico_destination;
            } else if (RXDataModel.getInstance().getRxTempDataModel().getRxTypeAddress().equals(RXDataModel.RxTypeAddress.RX_ORIGIN)) {
                resId = R.drawable.rx_ico_origin;
            }
        }
        return resId;
    }


    /**
     * Uses the same selection as getHeaderImg but returns a title: rx_address_new for a
     * destination, rx_address_origin for an origin, and 0 otherwise.
     */
    @Override
    protected int getHeaderTitle() {
        int resId = 0;
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            if (RXDataModel.getInstance().getRxDefDataModel().getRxTypeAddress().equals(RXDataModel.RxTypeAddress.RX_DESTINATION)) {
                resId = R.string.rx_address_new;
            } else if (RXDataModel.getInstance().getRxDefDataModel().getRxTypeAddress().equals(RXDataModel.RxTypeAddress.RX_ORIGIN)) {
                resId = R.string.rx_address_origin;
            }
        } else {
            if (RXDataModel.getInstance().getRxTempDataModel().getRxTypeAddress().equals(RXDataModel.RxTypeAddress.RX_DESTINATION)) {
                resId = R.string.rx_address_new;
            } else if (RXDataModel.getInstance().getRxTempDataModel().getRxTypeAddress().equals(RXDataModel.RxTypeAddress.RX_ORIGIN)) {
                resId = R.string.rx_address_origin;
            }
        }

        return resId;

    }

    @Override
    protected int getCommandBtnText() {
        return 0;
    }

    /**
     * Returns rx_green only when the current address is a destination; an origin or any other type
     * yields 0.
     */
    @Override
    protected int getCommandBtnColor() {
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            if (RXDataModel.getInstance().getRxDefDataModel().getRxTypeAddress().equals(RXDataModel.RxTypeAddress.RX_DESTINATION))
                return ContextCompat.getColor(getContext(), R.color.rx_green);
            else
                return 0;
        } else {
            if (RXDataModel.getInstance().getRxTempDataModel().getRxTypeAddress().equals(RXDataModel.RxTypeAddress.RX_DESTINATION))
                return ContextCompat.getColor(getContext(), R.color.rx_green);
            else
                return 0;
        }


    }

    @Override
    protected boolean showInFullScreen() {
        return true;
    }

    @Override
    protected int getContentAreaLayoutId() {
        return R.layout.rx_address_choice;
    }

    @Override
    protected boolean showDefaultLayout() {
        return true;
    }

    @Override
    protected void initViews() {
        initStyle();
        onShowHideValidateButton(false);
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {

            // For RX_INTERNATIONAL only one direction is offered. An origin address hides the
            // destination container and its separator, and any other type hides the origin
            // container and its separator.
            if(RXDataModel.getInstance().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_INTERNATIONAL)){
                if(mHost.getDataModel().getRxDefDataModel().getRxTypeAddress().equals(RXDataModel.RxTypeAddress.RX_ORIGIN)){
                    mDestinationContainer.setVisibility(View.GONE);
                    mSeparatorDestination.setVisibility(View.GONE);
                }else{
                    mOriginContainer.setVisibility(View.GONE);
                    mSeparatorOrigin.setVisibility(View.GONE);
                }
            }

            // getCurrentAddress() must be non-null, since both FillAddressInformations and the
            // header line below dereference it.
            FillAddressInformations(mHost.getDataModel().getRxDefDataModel().getCurrentAddress());
            // WordUtils.capitalize uppercases the first letter of each whitespace-separated word,
            // so a first name "marie claire" gives "Marie Claire, " followed by the
            // rx_name_concerned string.
            rv_name_concerned.setText(WordUtils.capitalize(mHost.getDataModel().getRxDefDataModel().getCurrentAddress().getFirstName()) + ", " + getActivity().getResources().getString(R.string.rx_name_concerned));
        } else {

            // Same logic as the RX_DEF branch, applied to the Temp sub-model.
            if(RXDataModel.getInstance().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_INTERNATIONAL)){
                if(mHost.getDataModel().getRxTempDataModel().getRxTypeAddress().equals(RXDataModel.RxTypeAddress.RX_ORIGIN)){
                    mDestinationContainer.setVisibility(View.GONE);
                    mSeparatorDestination.setVisibility(View.GONE);
                }else{
                    mOriginContainer.setVisibility(View.GONE);
                    mSeparatorOrigin.setVisibility(View.GONE);
                }
            }

            FillAddressInformations(mHost.getDataModel().getRxTempDataModel().getCurrentAddress());
            rv_name_concerned.setText(WordUtils.capitalize(mHost.getDataModel().getRxTempDataModel().getCurrentAddress().getFirstName()) + ", " + getActivity().getResources().getString(R.string.rx_name_concerned));
        }
        initListener();
    }


    /**
     * Fill the address information views
     * @param address address to display
     */
    private void FillAddressInformations(MCMAddressModel address) {
        // The name and apartment/building lines each combine two fields through fillTextView,
        // while the street line shows only the street number.
        fillTextView(address.getFirstName(), address.getLastName(), tv_name);
        fillTextView(address.getApartment(), address.getBuilding(), tv_appartment_building);
        // Street and country are hidden rather than shown empty when the value is null or "". A
        // whitespace-only value still counts as present here and is shown.
        if (!isNullOrEmpty(address.getStreetNumber()))
            tv_street.setText(address.getStreetNumber());
        else
            tv_street.setVisibility(View.GONE);
        fillTextView(address.getPostCode(), address.getCity(), tv_cp_city);
        // Country is capitalized word by word, so "france" is shown as "France".
        if (!isNullOrEmpty(address.getCountry()))
            tv_country.setText(WordUtils.capitalize(address.getCountry()));
        else
            tv_country.setVisibility(View.GONE);
    }

    /**
     * check if String is null or empty
     *
     * @param sequence future value to test
     * @return true if sequence is null or empty
     */
    private boolean isNullOrEmpty(String sequence) {
        // Only null and zero-length strings count as empty; " " does not, which is why
        // fillTextView also tests trimmed values.
        return (sequence == null || sequence.isEmpty());
    }

    /**
     * fill automatically the text view with two values separated by a comma, hiding it when both are empty
     *
     * @param value1   String of value1
     * @param value2   String of value2
     * @param textView View wich contain the information
     */
    private void fillTextView(String value1, String value2, TextView textView) {
        StringBuilder sb = new StringBuilder();
        // When both values are null or empty, the view is hidden and no text is set.
        if (isNullOrEmpty(value1) && isNullOrEmpty(value2)) {
            textView.setVisibility(View.GONE);
            return;
        }
        // Both values must contain non-whitespace to be joined. For example, ("Apt 3", "Bldg B")
        // gives "Apt 3, Bldg B", while ("Apt 3", "  ") falls through to the next branch and gives
        // "Apt 3".
        if (!isNullOrEmpty(value1) && !isNullOrEmpty(value1.trim()) && !isNullOrEmpty(value2) && !isNullOrEmpty(value2.trim())) {
            sb.append(value1);
            sb.append(", ");
            sb.append(value2);
        } else if (!isNullOrEmpty(value1) && !isNullOrEmpty(value1.trim())) {
            sb.append(value1);
        } else if (!isNullOrEmpty(value2)) {
            sb.append(value2);
        }
        // Visibility is set back to VISIBLE explicitly, because an earlier call may have hidden
        // the same view with GONE.
        textView.setVisibility(View.VISIBLE);
        textView.setText(sb.toString());
    }


    /**
     * InitListener of the fragment
     */
    private void initListener() {
        // Each of the three buttons is passed with its listener to
        // InstrumentationCallbacks.setOnClickListenerCalled. The listener fields are assigned at
        // construction, so they are non-null by the time initViews calls this method.
        InstrumentationCallbacks.setOnClickListenerCalled(btn_address_origin, btn_address_origin_onclicklistener);
        InstrumentationCallbacks.setOnClickListenerCalled(btn_address_dest, btn_address_dest_onclicklistener);
        InstrumentationCallbacks.setOnClickListenerCalled(btn_no_choice_address, btn_no_choice_address_onclicklistener);
    }

    /**
     * When the button for the origin address is clicked, we launch the RXAddressOriginFragment.
     * We have also, to set correctly the different variables that we need to know if the user is coming from the origin or
     * the destination part of the application and to know if the current address comes from the user's drawer
     */
    private View.OnClickListener btn_address_origin_onclicklistener = view -> {
        // All four model writes happen before launchAddressOriginFragment, so the model already
        // marks the address as loaded from the account, typed RX_ORIGIN and flagged CCU when the
        // origin screen is opened. Setting the type here overrides whatever type this screen was
        // opened with.
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            mHost.getDataModel().getRxDefDataModel().setRxAddressFrom(RXDataModel.RxAddressFrom.LOADING_ADDRESS_FROM_ACCOUNT);
            mHost.getDataModel().getRxDefDataModel().setRxTypeAddress(RXDataModel.RxTypeAddress.RX_ORIGIN);
            mHost.getDataModel().getRxDefDataModel().setCuurentAddressCCU(true);
            mHost.getDataModel().getRxDefDataModel().setOriginAddressFromCCU(true);
        } else {

            mHost.getDataModel().getRxTempDataModel().setRxAddressFrom(RXDataModel.RxAddressFrom.LOADING_ADDRESS_FROM_ACCOUNT);
            mHost.getDataModel().getRxTempDataModel().setRxTypeAddress(RXDataModel.RxTypeAddress.RX_ORIGIN);
            mHost.getDataModel().getRxTempDataModel().setCuurentAddressCCU(true);
            mHost.getDataModel().getRxTempDataModel().setOriginAddressFromCCU(true);

        }
        mHost.launchAddressOriginFragment();

    };

    /**
     * When the button for the destination address is clicked, we launch the RXAddressDestinationFragment.
     * We have also, to set correctly the different variables that we need to know if the user is coming from the origin or
     * the destination part of the application and to know if the current address comes from the user's drawer
     */
    private View.OnClickListener btn_address_dest_onclicklistener = view -> {
        // Mirrors the origin listener: it sets the type to RX_DESTINATION and the destination CCU
        // flag instead of the origin one, then opens the destination screen.
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            mHost.getDataModel().getRxDefDataModel().setRxAddressFrom(RXDataModel.RxAddressFrom.LOADING_ADDRESS_FROM_ACCOUNT);
            mHost.getDataModel().getRxDefDataModel().setRxTypeAddress(RXDataModel.RxTypeAddress.RX_DESTINATION);
            mHost.getDataModel().getRxDefDataModel().setCuurentAddressCCU(true);
            mHost.getDataModel().getRxDefDataModel().setDestinationAddressFromCCU(true);
        } else {

            mHost.getDataModel().getRxTempDataModel().setRxAddressFrom(RXDataModel.RxAddressFrom.LOADING_ADDRESS_FROM_ACCOUNT);
            mHost.getDataModel().getRxTempDataModel().setRxTypeAddress(RXDataModel.RxTypeAddress.RX_DESTINATION);
            mHost.getDataModel().getRxTempDataModel().setCuurentAddressCCU(true);
            mHost.getDataModel().getRxTempDataModel().setDestinationAddressFromCCU(true);
        }
        mHost.launchAddressDestinationFragment();

    };


    /**
     * When the button for the no address is clicked, we flag that the address does not come from the
     * user's drawer, and we launch the next RXAddressOrigin or RXAddressDestinationFragment depending
     * on the type of address.
     * We have also, to set correctly the different variables that we need to know if the user is coming from the origin or
     * the destination part of the application and to know if the current address comes from the user's drawer
     */
    private View.OnClickListener btn_no_choice_address_onclicklistener = view -> {

        // Only the source (NO_ADDRESS_NEEDED) and the current-address CCU flag change. The address
        // type is left as it was, so it decides the next screen below.
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            mHost.getDataModel().getRxDefDataModel().setRxAddressFrom(RXDataModel.RxAddressFrom.NO_ADDRESS_NEEDED);
            mHost.getDataModel().getRxDefDataModel().setCuurentAddressCCU(false);
        } else {
            mHost.getDataModel().getRxTempDataModel().setRxAddressFrom(RXDataModel.RxAddressFrom.NO_ADDRESS_NEEDED);
            mHost.getDataModel().getRxTempDataModel().setCuurentAddressCCU(false);

        }

        // RX_DESTINATION opens the destination screen; any other type, including RX_ORIGIN, opens
        // the origin screen.
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            if (mHost.getDataModel().getRxDefDataModel().getRxTypeAddress().equals(RXDataModel.RxTypeAddress.RX_DESTINATION)) {
                mHost.launchAddressDestinationFragment();
            } else {
                mHost.launchAddressOriginFragment();
            }
        } else {
            if (mHost.getDataModel().getRxTempDataModel().getRxTypeAddress().equals(RXDataModel.RxTypeAddress.RX_DESTINATION)) {
                mHost.launchAddressDestinationFragment();
            } else {
                mHost.launchAddressOriginFragment();
            }
        }


    };

    /**
     * When the close button is selected, return to previous fragment
     */
    @Override
    public void onCloseBtnClicked() {
        // Closing is delegated to the host's back handling and leaves the data model unchanged.
        mHost.onBackPressed();
    }

    /**
     * Initialisation of the style to apply for each view
     */
    private void initStyle() {
        // The address block, the icon and all three buttons share one color: rx_green with the
        // destination icon for RX_DESTINATION, or rx_block_address_origin with the origin icon for
        // RX_ORIGIN. Any other type leaves them with their layout defaults.
        final CustomButton listBtn[] = {btn_address_origin, btn_address_dest, btn_no_choice_address};

        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            if (RXDataModel.getInstance().getRxDefDataModel().getRxTypeAddress().equals(RXDataModel.RxTypeAddress.RX_DESTINATION)) {
                changeColorBg(ContextCompat.getColor(getContext(), R.color.rx_green), bloc_rx_address_choice);
                rx_address_icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_checked_adr_dest));
                changeColorBg(ContextCompat.getColor(getContext(), R.color.rx_green), listBtn);
            } else if (RXDataModel.getInstance().getRxDefDataModel().getRxTypeAddress().equals(RXDataModel.RxTypeAddress.RX_ORIGIN)) {
                changeColorBg(ContextCompat.getColor(getContext(), R.color.rx_block_address_origin), bloc_rx_address_choice);
                rx_address_icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_checked_adr));
                changeColorBg(ContextCompat.getColor(getContext(), R.color.rx_block_address_origin), listBtn);
            }
        } else {
            if (RXDataModel.getInstance().getRxTempDataModel().getRxTypeAddress().equals(RXDataModel.RxTypeAddress.RX_DESTINATION)) {
                changeColorBg(ContextCompat.getColor(getContext(), R.color.rx_green), bloc_rx_address_choice);
                rx_address_icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_checked_adr_dest));
                changeColorBg(ContextCompat.getColor(getContext(), R.color.rx_green), listBtn);
            } else if (RXDataModel.getInstance().getRxTempDataModel().getRxTypeAddress().equals(RXDataModel.RxTypeAddress.RX_ORIGIN)) {
                changeColorBg(ContextCompat.getColor(getContext(), R.color.rx_block_address_origin), bloc_rx_address_choice);
                rx_address_icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_checked_adr));
                changeColorBg(ContextCompat.getColor(getContext(), R.color.rx_block_address_origin), listBtn);
            }
        }
    }


    /**
     * change the background color of the layout
     *
     * @param color color to apply
     * @param layout      container of required color
     */
    public void changeColorBg(int color, LinearLayout layout) {
        // A fresh drawable is loaded, wrapped and mutated, so tinting changes only this instance
        // and not other drawables loaded from rx_rounded_btn_bg, which share state until mutated.
        // LOLLIPOP and later use DrawableCompat.setTint. Older versions use a SRC_IN color filter,
        // which paints the given color wherever the drawable is opaque.
        Drawable res = ContextCompat.getDrawable(getActivity(), R.drawable.rx_rounded_btn_bg);
        Drawable wrappedDrawable = DrawableCompat.wrap(res);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            DrawableCompat.setTint(wrappedDrawable.mutate(), color);
        else
            wrappedDrawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        layout.setBackground(wrappedDrawable);
    }

    /**
     * change the background color of each button in the list
     *
     * @param color color to apply
     * @param listbtn      list options
     */
    public void changeColorBg(int color, CustomButton[] listbtn) {
        // Each button gets its own drawable instance, because a Drawable keeps a single callback
        // to the view that hosts it. An empty array changes nothing.
        for (int i = 0; i < listbtn.length; i++) {
            Drawable res = ContextCompat.getDrawable(getActivity(), R.drawable.rx_rounded_btn_bg);
            Drawable wrappedDrawable = DrawableCompat.wrap(res);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                DrawableCompat.setTint(wrappedDrawable.mutate(), color);
            else
                wrappedDrawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            listbtn[i].setBackground(wrappedDrawable);
        }
    }


}
