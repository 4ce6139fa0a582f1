/*
 * Shows the detail screen for one product. A presenter, injected through setPresenter, is started
 * once ButterKnife has bound the views. It answers through the View contract methods: showProduct
 * or showProductWithStickers store the product, then fill the images, title, price, availability,
 * quantity choices and the optional description rows. The stock field is read from the product and
 * lowered after each add. It decides which quantities the spinner offers and whether adding stays
 * enabled. User actions go to the presenter: adding the product or a sticker, registering a
 * back-in-stock alert, tapping images, going back and opening the cart. Its callbacks report
 * results with toasts, cart refreshes and button state changes.
 */
package fr.mivaro.mcommercelib.ui.product.productDetails;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import fr.mivaro.lapostemobile.api.data.order.CartModification;
import fr.mivaro.lapostemobile.api.data.product.Image;
import fr.mivaro.lapostemobile.api.data.product.Price;
import fr.mivaro.lapostemobile.api.query.SpecificUser;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.weborama.WeboramaManager;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.product.ProductModel;
import fr.mivaro.mcommercelib.helper.StringHelper;
import fr.mivaro.mcommercelib.mcm.model.ModuloModel;
import fr.mivaro.mcommercelib.ui.activities.CartActivity;
import fr.mivaro.mcommercelib.ui.base.BaseFragment;
import fr.mivaro.mcommercelib.ui.common.AvailablePresenter;
import fr.mivaro.mcommercelib.ui.common.QuantityAdapter;
import fr.mivaro.mcommercelib.ui.common.TextAvailablePresenter;
import fr.mivaro.lapostemobile.ui.CirclePageIndicator;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;
import fr.mivaro.mcommercelib.ui.custom.ValidatedEditText;
import fr.mivaro.mcommercelib.utilities.CommonGeneralUtils;
import fr.mivaro.lapostemobile.utils.UtilCollection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class ProductDetailsFragment extends BaseFragment implements View.OnClickListener, ProductDetailsContract.View {

    /**
     * Only this id gets dialog content in onCreateDialog; moduloListener passes the literal 0,
     * which equals it.
     */
    private final static int CUSTOM_DIALOG_ID = 0;
    /**
     * Every field annotated with BindView is set by ButterKnife.bind in onCreateView, so none of
     * them can be used before the view is created.
     */
    @BindView(R.id.products_quantity_detail)
    Spinner quantitySpinner;
    @BindView(R.id.product_description_detail)
    CustomTextView descriptionTextView;
    @BindView(R.id.product_availabilty_detail)
    TextView availabilityTextView;
    @BindView(R.id.product_price_detail)
    CustomTextView priceTextView;
    @BindView(R.id.product_title_detail)
    TextView titleTextView;
    @BindView(R.id.product_add_detail)
    CustomButton addToCartButton;
    @BindView(R.id.product_alert_stock)
    CustomButton alertProductInStock;
    @BindView(R.id.image_indicator)
    CirclePageIndicator titleIndicator;
    @BindView(R.id.product_detail_view_pager)
    ViewPager viewPager;
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.product_weight)
    TextView productWeight;
    @BindView(R.id.product_presentation)
    TextView productPresentation;
    @BindView(R.id.product_presentation_title)
    TextView productPresentationTitle;
    @BindView(R.id.mode_collage)
    TextView modeCollage;
    @BindView(R.id.mode_collage_title)
    TextView modeCollageTitle;
    @BindView(R.id.emission_date)
    TextView emissionDate;
    @BindView(R.id.emission_date_title)
    TextView emissionDateTitle;
    @BindView(R.id.shipment)
    TextView shipment;
    @BindView(R.id.destination)
    TextView destination;
    @BindView(R.id.validate_zone)
    TextView validateZone;
    @BindView(R.id.validate_zone_title)
    TextView validateZoneTitle;
    @BindView(R.id.permanent_validation)
    TextView permanentValidation;
    @BindView(R.id.permanent_validation_title)
    TextView permanentValidationTitle;
    @BindView(R.id.dimensions)
    TextView dimensions;
    @BindView(R.id.dimensions_title)
    TextView dimensionsTitle;
    @BindView(R.id.legal)
    TextView legal;
    @BindView(R.id.legal_title)
    TextView legalTitle;
    @BindView(R.id.characteristics)
    TextView characteristics;
    @BindView(R.id.characteristics_title)
    TextView characteristicsTitle;
    @BindView(R.id.amount_stamps)
    TextView amountStamps;
    @BindView(R.id.amount_stamps_title)
    TextView amountStampsTitle;
    @BindView(R.id.product_picto_availability)
    ImageView picto_availaibily;
    @BindView(R.id.product_detail_linear_shipment)
    LinearLayout detail_shipment;
    @BindView(R.id.product_detail_linear_destination)
    LinearLayout detail_destination;
    @BindView(R.id.product_detail_linear_weight)
    LinearLayout detail_weight;
    @BindView(R.id.stickers_section_title)
    TextView stickerSectionTitle;
    @BindView(R.id.stickers_horizontalview)
    LinearLayout stickersHRView;
    @BindView(R.id.stickers_horizontalScrollview)
    HorizontalScrollView scrollView;
    @BindView(R.id.product_modulo)
    CustomTextView modulo;
    @BindView(R.id.linear_modulo)
    LinearLayout linear_modulo;


    //Degressivity
    @BindView(R.id.product_soumis_degressivite)
    TextView product_soumis_degressivite_TV;
    @BindView(R.id.TableLayoutDegressivite)
    TableLayout tableLayoutDegressivite;
    @BindView(R.id.DividerContainerProductFiche)
    View dividerContainerProductFiche;

    /**
     * Created empty in initViews, then cleared and refilled on each call to
     * updateImageViewPagerIndicator.
     */
    private ImagePagerAdapter imageAdapter;
    /**
     * Must be set before onCreateView runs, because onCreateView calls start on it right away.
     */
    private ProductDetailsContract.Presenter presenter;
    /**
     * Receives the availability text, add button, alert button, quantity spinner and pictogram,
     * and is refreshed with setAvailability whenever the product or stock changes.
     */
    private AvailablePresenter availablePresenter;
    /**
     * Null until the presenter delivers a product; addProductToCart and updateStorage do nothing
     * while it is null.
     */
    private ProductModel product;
    /**
     * Reassigned each time the stock alert dialog opens, so validation always reads the fields of
     * the most recent dialog.
     */
    private ValidatedEditText mLastName, mFirstname, mEmail;
    public static final String FRAGMENT_TAG = "ProductDetailsFragment";
    /**
     * Used only to show the legal emission date, with a two-digit year and a fixed French locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.FRANCE);
    /**
     * Holds the last quantity picked in addProductToCart and is kept across calls; populateProduct
     * subtracts it again when a product is shown.
     */
    private int quantityAdded = 0;
    /**
     * Remaining orderable count. populateProduct resets it from the product's stock level, and
     * each nonzero add lowers it.
     */
    private long stock;
    /**
     * Argument key that shownCart reads; a missing value counts as false.
     */
    private static String ARG_CART_SHOWN = "args_cart_shown";
    /**
     * Sends cart bar taps to the presenter's openCart.
     */
    private View.OnClickListener cartBarListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.openCart();
        }
    };
    /**
     * Passes the current product and the index of the tapped image to the presenter for the
     * full-screen view.
     */
    private ImagePagerAdapter.ImagePagerAdapterListener imagePagerAdapterListener = new ImagePagerAdapter.ImagePagerAdapterListener() {
        @Override
        public void onClickOnImage(int imageNumber) {
            presenter.openProductImageFullScreen(product,imageNumber);
        }
    };
    /**
     * Builds a new modulo dialog on each tap instead of reusing an earlier one.
     */
    private View.OnClickListener moduloListener = v -> {
        Dialog dialog = onCreateDialog(0);
        dialog.show();
    };

    /**
     * Both factories store the cart flag in the arguments (true here, false in
     * newInstancelWithoutCart), so getArguments is never null for fragments built through them.
     */
    public static ProductDetailsFragment newInstance() {
        Bundle args = new Bundle();
        args.putBoolean(ARG_CART_SHOWN, true);
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ProductDetailsFragment newInstancelWithoutCart() {
        Bundle args = new Bundle();
        args.putBoolean(ARG_CART_SHOWN, false);
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns quietly when there is no activity or no input method service. It uses the content
     * view's window token, so the keyboard closes whichever view has focus.
     */
    private static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }

        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager == null) {
            return;
        }

        inputManager.hideSoftInputFromWindow(activity.findViewById(android.R.id.content).getWindowToken(), 0);
    }

    /**
     * Adds one TableRow per volume price. A tier with a maximum reads like "De 10 à 49"; a tier
     * with no maximum reads like "A partir de 50". Rows are appended to the table and never
     * removed here.
     */
    private void createRowsDegressivite() {
        ArrayList<Price> volumePrices =  product.getVolumePrices();
        for (int i = 0; i < volumePrices.size(); i++) {

            // Creating a TableRow programmatically
            TableRow tableRow = new TableRow(getActivity());
            tableRow.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT));

            TextView quantityRange = new CustomTextView(getActivity());
            TextView valuePrice = new CustomTextView(getActivity());

            if(volumePrices.get(i).getMaxQuantity() != null) {

                quantityRange.setText("De "+volumePrices.get(i).getMinQuantity() +" à "+volumePrices.get(i).getMaxQuantity());
                valuePrice.setText(volumePrices.get(i).getFormattedValue());
                // Each child goes in at index 0, so adding the price first and then the range puts
                // the range on the left and the price on the right.
                tableRow.addView(valuePrice, 0);
                tableRow.addView(quantityRange, 0);
                valuePrice.setGravity(Gravity.RIGHT);
                quantityRange.setGravity(Gravity.LEFT);
                tableRow.setPadding(0,10,0,10);
                tableLayoutDegressivite.addView(tableRow);

            } else {

                // A missing maximum marks the open-ended top tier.
                quantityRange.setText("A partir de "+volumePrices.get(i).getMinQuantity());
                valuePrice.setText(volumePrices.get(i).getFormattedValue());
                tableRow.addView(valuePrice, 0);
                tableRow.addView(quantityRange, 0);
                valuePrice.setGravity(Gravity.RIGHT);
                quantityRange.setGravity(Gravity.LEFT);
                tableRow.setPadding(0,10,0,10);

                if(tableLayoutDegressivite != null) {
                    tableLayoutDegressivite.addView(tableRow);
                }
            }
        }
    }

    /**
     * Only CUSTOM_DIALOG_ID gets a layout; any other id returns a plain untitled Dialog. The
     * modulo dialog closes on back, on a tap outside, on a row tap or on the close button.
     */
    private Dialog onCreateDialog(int id) {
        Dialog dialog = new Dialog(getActivity());
        switch(id) {
            case CUSTOM_DIALOG_ID:
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.mc_modulo_dialog_layout);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                ListView listView = (ListView) dialog.findViewById(R.id.dialoglist);
                ListModuloAdapter listModuloAdapter = new ListModuloAdapter(getActivity(), getModuloItems());

                listView.setAdapter(listModuloAdapter);
                // Rows are for reading only; tapping any row just closes the dialog.
                InstrumentationCallbacks.setOnItemClickListenerCalled(listView, (adapterView, view, i, l) -> dialog.dismiss());

                ImageView closeButton=(ImageView)dialog.findViewById(R.id.close_button);
                InstrumentationCallbacks.setOnClickListenerCalled(closeButton, v -> dialog.dismiss());
            default:
        }
        return dialog;
    }

    /**
     * Builds a mixed list in which String entries are section headings and ModuloModel entries are
     * rows; ListModuloAdapter shows them in this order. The same ModuloModel instances appear in
     * more than one section.
     */
    private ArrayList<Object> getModuloItems() {

        ModuloModel moduloJusque20gFM= new ModuloModel("Jusqu'à 20g",true,"1");
        ModuloModel moduloJusque100gFM= new ModuloModel("Jusqu'à 100g",true,"2");
        ModuloModel moduloJusque250gFM= new ModuloModel("Jusqu'à 250g",true,"4");
        ModuloModel moduloJusque250gEM= new ModuloModel("Jusqu'à 250g",true,"5");
        ModuloModel moduloJusque500gFM= new ModuloModel("Jusqu'à 500g",true,"6");
        ModuloModel moduloJusque500gEM= new ModuloModel("Jusqu'à 500g",true,"8");
        ModuloModel moduloJusque3kgFM= new ModuloModel("Jusqu'à 3kg",true,"8");
        ModuloModel moduloJusque3kgEM= new ModuloModel("Jusqu'à 3kg",true,"14");
        ModuloModel model_ecoplie = new ModuloModel("Ecopli",false,"");
        ModuloModel moduloLV_LP= new ModuloModel("Lettre Verte & Lettre Prioritaire",false,"");
        ModuloModel modulo_LP= new ModuloModel("Lettre Prioritaire",false,"");

        ArrayList<Object> items = new ArrayList<>();
        items.add("ENVOI EN FRANCE METROPOLITAINE");
        items.add(model_ecoplie);
        items.add(moduloJusque20gFM);
        items.add(moduloJusque100gFM);
        items.add(moduloJusque250gFM);
        //France Metropolitaine
        items.add(moduloLV_LP);
        items.add(moduloJusque20gFM);
        items.add(moduloJusque100gFM);
        items.add(moduloJusque250gFM);
        items.add(moduloJusque500gFM);
        items.add(moduloJusque3kgFM);
        items.add("ENVOI EN EUROPE & DANS LE MONDE");
        items.add(modulo_LP);
        items.add(moduloJusque20gFM);
        items.add(moduloJusque100gFM);
        items.add(moduloJusque250gEM);
        items.add(moduloJusque500gEM);
        items.add(moduloJusque3kgEM);

        return items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are bound before initViews uses them. initViews creates imageAdapter and
        // availablePresenter before start, so they already exist if the presenter calls back
        // during start.
        View root = inflater.inflate(R.layout.mc_fragment_product_detail, container, false);
        ButterKnife.bind(this, root);
        initViews();
        presenter.start();
        return root;
    }

    private void addVibration() {
        // Needs an attached activity. It vibrates for 300 ms through VibrationEffect on API 26 and
        // above and through the older call below that, and skips if there is no vibrator service.
        Vibrator v = (Vibrator) this.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Vibrate for 300 milliseconds
            if (v != null) {
                v.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } else {
            //deprecated in API 26
            if (v != null) {
                v.vibrate(300);
            }
        }
    }


    private void initViews() {

        // This replaces the listener that ButterKnife attached for onBackPress; taps now reach
        // onClick, which also calls returnHome.
        if (mBtnBack != null) InstrumentationCallbacks.setOnClickListenerCalled(mBtnBack, this);
        imageAdapter = new ImagePagerAdapter(new ArrayList<>(), getActivity(), viewPager, imagePagerAdapterListener);
        InstrumentationCallbacks.setOnClickListenerCalled(addToCartButton, view -> addProductToCart());
        if (alertProductInStock != null) InstrumentationCallbacks.setOnClickListenerCalled(alertProductInStock, (view) -> alertProductInStock());
        // availablePresenter gets both buttons and the spinner, so the availability state can
        // change all of them together.
        availablePresenter = new TextAvailablePresenter(availabilityTextView, addToCartButton, alertProductInStock, quantitySpinner, picto_availaibily);

        if (quantitySpinner != null) {
            // The spinner starts from buildQuantityList(0) until updateStorage rebuilds it from
            // real stock.
            QuantityAdapter quantityAdapter = new QuantityAdapter(getActivity(), android.R.layout.simple_spinner_item, UtilCollection.buildQuantityList(0));
            quantitySpinner.setAdapter(quantityAdapter);
        }
        // The instanceof test already fails for a null activity; cart clicks are enabled only
        // under CartActivity.
        if (getActivity() != null && getActivity() instanceof CartActivity) {
            ((CartActivity) getActivity()).enableCartClick(true);
        }
    }


    /**
     * Opens the back-in-stock form as a borderless dialog at 90% of the visible window width; for
     * example, a frame 1000 px wide gives a dialog 900 px wide. Names come from the stored user
     * info, and the email field gets the user id unless it is empty or the anonymous id. The
     * dialog stays open until validation passes.
     */
    private void alertProductInStock() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.mc_alert_product_in_stock);
        dialog.setCancelable(true);
        final Rect displayRectangle = new Rect();
        final Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the dialog's current window attributes so that only width and gravity change when
        // they are applied after show.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = (int) (displayRectangle.width() *
                0.9f);
        layoutParams.gravity = Gravity.CENTER;
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);

        mEmail = (ValidatedEditText) dialog.findViewById(R.id.alert_email);
        mLastName = (ValidatedEditText) dialog.findViewById(R.id.alert_name);
        mFirstname = (ValidatedEditText) dialog.findViewById(R.id.alert_surname);

        if (BoutiqueMainManager.getInstance().getUserInfo().getFirstName() != null) {

            mFirstname.setText(BoutiqueMainManager.getInstance().getUserInfo().getFirstName());

        }
        if (BoutiqueMainManager.getInstance().getUserInfo().getLastName() != null) {

            mLastName.setText(BoutiqueMainManager.getInstance().getUserInfo().getLastName());

        }

        final String customerId = BoutiqueMainManager.getInstance().getCommerceServiceHelper().getUserId();

        // An empty or anonymous id leaves the email field blank for the user to fill in.
        if ((!customerId.isEmpty() && !customerId.equals(SpecificUser.UserId.ANONYMOUS.getValue()))) {
            mEmail.setText(BoutiqueMainManager.getInstance().getCommerceServiceHelper().getUserId());
        }

        CustomButton alertBtn = (CustomButton) dialog.findViewById(R.id.product_alert_stock);
        InstrumentationCallbacks.setOnClickListenerCalled(alertBtn, view -> {
            // On failure the errors are already shown on the fields, and nothing is sent.
            if (validateAlert()) {
                Map<String, String> params = new HashMap<>();
                params.put("email", mEmail.getText());
                params.put("firstName", mFirstname.getText());
                params.put("lastName", mLastName.getText());
                // Sends the product code together with the three form values keyed email,
                // firstName and lastName.
                presenter.alertUser(product.getCode(), params);
                dialog.dismiss();
            }
        });
    }


    private boolean validateAlert() {
        // Every field is validated so that all errors are shown at once
        boolean validFirstName = validateName(mFirstname);
        boolean validLastName = validateName(mLastName);
        // validateEmail is the first operand, so it always runs too, even though &&
        // short-circuits.
        return validateEmail(mEmail) && validLastName && validFirstName;
    }

    /**
     * A blank value gets the required-field message. Otherwise valideEmail checks mEmail against
     * Patterns.EMAIL_ADDRESS and sets the email error if it does not match.
     */
    private boolean validateEmail(ValidatedEditText textField) {
        if (!validateField(textField)) {
            textField.setErrorText(getString(R.string.mc_msg_error_field_requried));
            return false;
        }
        if (!valideEmail()) {
            textField.setErrorText(getString(R.string.mc_error_alert_email));
            textField.setShowErrorState(true);
            return false;
        }
        return true;
    }


    private boolean valideEmail() {
        String email = mEmail.getText();
        // The emptiness check runs before the pattern match, so an empty value never reaches the
        // matcher.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A blank value gets the required-field message, and any digit gets the name error; for
     * example, "abc1" is rejected.
     */
    private boolean validateName(ValidatedEditText textField) {
        if (!validateField(textField)) {
            textField.setErrorText(getString(R.string.mc_msg_error_field_requried));
            return false;
        }
        if (containsNumbers(textField.getText())) {
            textField.setErrorText(getString(R.string.mc_error_address_name));
            textField.setShowErrorState(true);
            return false;
        }
        return true;
    }

    private boolean containsNumbers(String text) {
        // The surrounding ".*" lets matches, which tests the whole string, accept a digit anywhere
        // in the text.
        return text.matches(".*\\d+.*");
    }

    private boolean validateField(ValidatedEditText textField) {
        // Clears any earlier error first, so a field fixed since the last attempt loses its error
        // state.
        textField.setShowErrorState(false);
        // isBlank also treats whitespace-only input as missing.
        if (StringUtils.isBlank(textField.getText())) {
            textField.setShowErrorState(true);
            return false;
        }
        return true;
    }


    /**
     * Reads the chosen quantity and sends it to the presenter, then vibrates and records tracking
     * events. A chosen quantity of 0 is still sent and tracked but leaves stock unchanged. Local
     * stock is lowered before the presenter reports the result; for example, stock 5 with 2 added
     * leaves 3, and the spinner is rebuilt for 3.
     */
    private void addProductToCart() {
        if (product != null) {
            // The spinner's items are Integers from QuantityAdapter, so the cast holds as long as
            // that adapter fills it.
            this.quantityAdded = (Integer) quantitySpinner.getSelectedItem();
            presenter.addProduct(product, quantityAdded);
            //Vibration when click on add product  to cart
            addVibration();
            BoutiqueMainManager.getInstance().getTracker().trackAddProductFromDetails();
            WeboramaManager.getInstance().getTracker().trackPageProductMAPFromDetails(product);
            if (this.quantityAdded != 0) {
                stock = stock - quantityAdded;
                // Passing 0 keeps updateStorage from subtracting the same quantity a second time.
                updateStorage(stock, 0);
            }
        }
    }

    /**
     * Computes the quantity still orderable and rebuilds the spinner from it, capped at 999. For
     * example, stock 5 and quantity 2 give 3, and stock 1200 with quantity 0 gives 999. Only the
     * parameter is reduced here; addProductToCart lowers the stock field itself between adds.
     */
    private void updateStorage(long stock, int quantity) {
        if (product != null) {
            stock = stock - quantity;
            if (stock > 999) {
                stock = 999;
            }
            availablePresenter.setAvailability(product);
            ((QuantityAdapter) quantitySpinner.getAdapter()).updateList(UtilCollection.buildQuantityList((int) stock));
            // Stock at or below zero disables the spinner and the add button; for example, stock 2
            // with 2 added reaches 0.
            if (stock <= 0) {
                quantitySpinner.setEnabled(false);
                addToCartButton.setEnabled(false);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the cart each time the screen resumes, passing the current login state.
        presenter.refreshCart(isUserLoggedIn());
    }

    @Override
    public void setPresenter(ProductDetailsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Both this binding and onClick call returnHome for the same button id.
     */
    @OnClick(R.id.btn_back)
    public void onBackPress(View view) {
        presenter.returnHome();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        setLoading(active);
    }

    @Override
    public boolean isActive() {
        // Lets the presenter check that the fragment is still attached before it updates the view.
        return isAdded();
    }

    @Override
    public void showErrorLoadingProduct() {
        // Product loading errors have no screen of their own here; the presenter opens its error
        // screen.
        presenter.openErrorScreen();
    }

    @Override
    public void showProduct(ProductModel product) {
        this.product = product;
        populateProduct();
    }

    @Override
    public void showProductWithStickers(ProductModel product, List<ProductModel> stickersList) {
        this.product = product;
        populateProduct();
        // With an empty list the stickers section keeps its layout visibility. Stickers are
        // appended on each call, not replaced.
        if (stickersList.size() > 0) {
            scrollView.setVisibility(View.VISIBLE);
            stickerSectionTitle.setVisibility(View.VISIBLE);
            populateProductWithStickers(stickersList);
        }
    }

    private void populateProductWithStickers(List<ProductModel> stickersList) {


        for (final ProductModel stickerModel : stickersList) {
            // Inflating with the parent but without attaching gives the view layout params that
            // checkIfappyRatioNeeded can resize before addView.
            View stickerView = LayoutInflater.from(getContext()).inflate(R.layout.mc_product_details_sticker, stickersHRView, false);
            checkIfappyRatioNeeded(stickerView, stickersList.size());
            loadStickerViewWithData(stickerModel, stickerView);
            stickersHRView.addView(stickerView);
        }
    }

    /*
     * When there is more than one sticker product, reduces the sticker width
     * relative to the screen width
     **/

    private void checkIfappyRatioNeeded(View stickerView, int stickersListSize) {
        // For example, on a 1080 px screen with a width that is not a positive pixel value (match
        // or wrap), the base is 1080, minus 1080 / 8 = 135, which gives 945.
        if (stickersListSize > 1) {
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            float screenWidth = displayMetrics.widthPixels;
            ViewGroup.LayoutParams params = stickerView.getLayoutParams();
            int baseWidth = params.width > 0 ? params.width : displayMetrics.widthPixels;
            params.width = (int) (baseWidth - screenWidth / 8);
        }
    }

    /**
     * Fills one sticker card with its summary, first gallery image and price. The local
     * quantitySpinner shadows the field, so each card keeps its own spinner, built with
     * buildQuantityList(999) and not limited by stock. Tapping the image opens that sticker's
     * details by code.
     */
    private void loadStickerViewWithData(final ProductModel stickerModel, View stickerView) {
        TextView stickerTitleTv = stickerView.findViewById(R.id.sticker_title);
        ImageView stickerImageView = stickerView.findViewById(R.id.sticker_img);

        final ImageButton addStickerToCartBtn = stickerView.findViewById(R.id.sticker_add_btn);
        final Spinner quantitySpinner = stickerView.findViewById(R.id.sticker_quantity);
        TextView stickerPriceTv = stickerView.findViewById(R.id.sticker_price);

        stickerTitleTv.setText(stickerModel.getWrappedProduct().getSummary());

        if ((stickerModel.getImagesGallery() != null) && (stickerModel.getImagesGallery().size() > 0)) {
            CommonGeneralUtils.loadImage(getContext(), stickerModel.getImagesGallery().get(0).getUrl(), stickerImageView);
        }
        stickerPriceTv.setText(stickerModel.getPrice());
        if (quantitySpinner != null) {

            QuantityAdapter quantityAdapter = new QuantityAdapter(getActivity(), android.R.layout.simple_spinner_item, UtilCollection.buildQuantityList(999));
            quantitySpinner.setAdapter(quantityAdapter);
        }

        InstrumentationCallbacks.setOnClickListenerCalled(stickerImageView, (view) -> presenter.navigateToProductDetails(stickerModel.getCode()));

        InstrumentationCallbacks.setOnClickListenerCalled(addStickerToCartBtn, (view) -> {
            // The quantity is read at click time, so it reflects the spinner's current choice.
            int quantity = (Integer) quantitySpinner.getSelectedItem();
            presenter.addProduct(stickerModel, quantity);
            addVibration();
            BoutiqueMainManager.getInstance().getTracker().trackAddProductFromDetails();
            WeboramaManager.getInstance().getTracker().trackPageStickerMAP();
        });
    }

    @Override
    public void showErrorAddingProduct(boolean isStockZero, int quantityAdd) {
        String message;
        if (isStockZero) {
            message = getString(R.string.mc_no_products);
            quantitySpinner.setBackgroundResource(R.drawable.mc_quantity_editext_invalid);
            enableAddToCartButton(false);
            hideKeyboard(getActivity());
        } else {
            presenter.openErrorScreen();
            message = getString(R.string.mc_products_error_added);
        }
        Toast.makeText(getActivity(), String.format(message, quantityAdd), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProductAdded(CartModification cartModification, int quantityAdd, String CartModificationStatus) {
        presenter.refreshCart(isUserLoggedIn());
        if (cartModification.isOutOfStock()) {
            enableAddToCartButton(false);

        } else if (cartModification.isQuantityAddedNotFulfilled()) {
            Timber.d("Quantity Added Not Fulfilled");
        }
        Timber.d("Total of this product added to cart: " + cartModification.getEntry().getQuantity());
        // Product and stock on the entry are null-checked before the stock level is logged.
        if (cartModification.getEntry().getProduct() != null && cartModification.getEntry().getProduct().getStock() != null) {
            Timber.d("Stock level: " + cartModification.getEntry().getProduct().getStock().getStockLevel());
        }
        hideKeyboard(getActivity());
        String message;
        if (CartModificationStatus.equals("maxOrderQuantityExceeded")) {
            if (quantityAdd == 0) {
                message = getString(R.string.mc_no_product_added_limited);
            } else {
                message = getString(R.string.mc_product_added_limited);
            }
        } else if (quantityAdd == 1) {
            message = getString(R.string.mc_product_added);
        } else {
            message = getString(R.string.mc_products_added);
        }

        Toast.makeText(getActivity(), String.format(message, quantityAdd), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshCartInfo(CartModel cart) {
        // mHost comes from BaseFragment; without a host the cart view simply isn't updated.
        if (mHost != null) {
            mHost.updateCartView(cart);
        }
    }

    @Override
    public void showLoadingCartError() {
        presenter.openErrorScreen();
    }

    @Override
    public void showSuccessAlert() {
        Toast.makeText(getActivity(), R.string.mc_alert_register_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFailedAlert() {
        Toast.makeText(getActivity(), R.string.mc_alert_register_failed, Toast.LENGTH_SHORT).show();
    }

    private boolean shownCart() {
        // Defaults to false if the flag is absent.
        return getArguments().getBoolean(ARG_CART_SHOWN, false);
    }

    private void populateProduct() {
        // A product that is missing or has no code sends the user to the error screen instead of a
        // partly filled page.
        if (product == null || TextUtils.isEmpty(product.getCode())) {
            presenter.openErrorScreen();
        } else {
            updateImageViewPagerIndicator(product.getImagesGallery());
            titleTextView.setText(product.getName());
            if (product.getPriceFormatted() != null) {
                priceTextView.setText(product.getPriceFormatted());
            } else {
                priceTextView.setVisibility(View.GONE);
            }
            // The description is rendered as HTML, and LinkMovementMethod makes its links
            // tappable.
            descriptionTextView.setText(Html.fromHtml(product.getDescription()));
            descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
            availablePresenter.setAvailability(product);
            // Stock is reset from the product, then updateStorage subtracts the kept
            // quantityAdded; for example, stock level 10 with 3 added earlier offers 7.
            stock = product.getStockLevel();
            updateStorage(stock, quantityAdded);
            fillDescription(this.product);
        }
    }

    /**
     * Shows or hides each optional section on its own, based on which product fields are set.
     * Shipment needs a non-empty family and delay, destination needs both parts, and modulo and
     * degressivity depend on the product's flags.
     */
    private void fillDescription(ProductModel product) {

        //SHIPMENT
        if (detail_shipment != null && product.getFamille() != null && !product.getFamille().isEmpty()) {
            fillShipment();
        }
        //WEIGHT
        if (detail_weight != null && product.getWeight() != null) {
            fillProductWeight();
            detail_weight.setVisibility(View.VISIBLE);
        }
        //PRESENTATION
        fillParam(product.getPackaging(), productPresentation, productPresentationTitle);
        //MODE COLLAGE
        fillParam(product.getTypeCollage(), modeCollage, modeCollageTitle);
        //ZONE VALIDATE
        fillParam(product.getZoneValidite(), validateZone, validateZoneTitle);
        //DIMENSIONS
        fillParam("", dimensions, dimensionsTitle);
        fillParam("", legal, legalTitle);

        //DESTINATION
        if (product.getDestinationEnvoi() != null && product.getDestinationEnvoi2() != null) {
            fillDestination();
            if (detail_destination != null) {
                detail_destination.setVisibility(View.VISIBLE);
            }
        }
        //EMISSION DATE
        fillEmisionDate();
        //VALEUR PERMANENTE
        fillPermanentValidation();
        //NOMBRE TIMBRES
        fillNbrTimbres();
        //MODULO
        if (linear_modulo != null) {
            fillModulo();
        }
        //DEGRESSIVITE
        if (product_soumis_degressivite_TV != null) {
            fillProductDegressivite();
        }
    }

    private void fillModulo() {
        // The modulo row is only made visible here; when the flag is false its visibility is left
        // unchanged.
        if (product.isModulo()) {
            if (linear_modulo != null) {
                linear_modulo.setVisibility(View.VISIBLE);
                InstrumentationCallbacks.setOnClickListenerCalled(linear_modulo, moduloListener);
            }
        }
    }

    private void fillProductDegressivite() {
        // The label, table and divider always change visibility together.
        if (product.isDegressivite()) {
            product_soumis_degressivite_TV.setVisibility(View.VISIBLE);
            tableLayoutDegressivite.setVisibility(View.VISIBLE);
            dividerContainerProductFiche.setVisibility(View.VISIBLE);
            createRowsDegressivite();
        } else {
            product_soumis_degressivite_TV.setVisibility(View.GONE);
            tableLayoutDegressivite.setVisibility(View.GONE);
            dividerContainerProductFiche.setVisibility(View.GONE);
        }
    }

    private void fillNbrTimbres() {
        // -1 hides the stamp count and its title; any other value, including 0, is shown as a
        // number.
        if(product.getNbrTimbres() == -1) {
            amountStamps.setVisibility(View.GONE);
            amountStampsTitle.setVisibility(View.GONE);
        } else {
            amountStamps.setText(String.valueOf(product.getNbrTimbres()));
        }
    }

    private void fillShipment() {
        if (product.getDelaiEnvoi() != null && !product.getDelaiEnvoi().isEmpty()) {
            shipment.setText(product.getDelaiEnvoi());
            detail_shipment.setVisibility(View.VISIBLE);
        } else {
            detail_shipment.setVisibility(View.GONE);
        }
    }

    private void fillDestination() {
        // Joins the two destination parts into one string through StringHelper.
        String destinationString = StringHelper.buildStringWithSpaces(product.getDestinationEnvoi(), product.getDestinationEnvoi2());
        destination.setText(destinationString);
    }

    private void fillParam(String param, TextView dynamicTV, TextView dynamicTitleTV) {
        // Null, empty or whitespace-only values hide both the value and its title; anything else
        // is rendered as HTML.
        if (!StringUtils.isBlank(param)) {
            dynamicTV.setText(Html.fromHtml(param));
        } else {
            CommonGeneralUtils.hideViews(dynamicTitleTV, dynamicTV);
        }
    }

    private void fillEmisionDate() {
        if (product.getDateEmissionLegale() != null) {
            emissionDate.setText(dateFormat.format(product.getDateEmissionLegale()));
        } else {
            CommonGeneralUtils.hideViews(emissionDate, emissionDateTitle);
        }
    }

    private void fillPermanentValidation() {
        if (product.getValeurPermanente() != null) {
            // The Boolean is three-state: true shows the affirmative string, false the negative,
            // and null hides the row.
            permanentValidation.setText(getString(product.getValeurPermanente() ? R.string.mc_affirmative : R.string.mc_negative));
        } else {
            CommonGeneralUtils.hideViews(permanentValidation, permanentValidationTitle);
        }
    }

    private void fillProductWeight() {
        if (product.getPoidsMaxEnvoi() != null) {
            // The maximum weight is formatted into a string resource. When it is null only the
            // value is hidden; fillDescription still makes the weight row visible.
            productWeight.setText(getString(R.string.mc_product_detail_weight, product.getPoidsMaxEnvoi()));
        } else {
            productWeight.setVisibility(View.GONE);
        }
    }

    private void updateImageViewPagerIndicator(List<Image> images) {
        // Clears the adapter and refills it, then sets it on the ViewPager again so the pager
        // rebuilds its pages.
        imageAdapter.clear();
        imageAdapter.addAll(images);
        viewPager.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();
        // Exactly one image hides the indicator; any other count, including zero, attaches it to
        // the pager.
        if (images.size() == 1) {
            titleIndicator.setVisibility(View.GONE);
        } else {
            titleIndicator.setViewPager(viewPager);
        }
        disallowTouchEventOnIndicator();
    }

    private void disallowTouchEventOnIndicator() {
        titleIndicator.setEnabled(false);
        titleIndicator.setClickable(true);
    }

    /**
     * The alert button always gets the opposite state, so only one of the two actions is offered
     * at a time.
     */
    private void enableAddToCartButton(boolean enabled) {
        this.addToCartButton.setEnabled(enabled);
        this.addToCartButton.setClickable(enabled);
        if (this.alertProductInStock != null) {
            this.alertProductInStock.setEnabled(!enabled);
            this.alertProductInStock.setClickable(!enabled);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button id is handled; clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.btn_back:
                presenter.returnHome();
                break;

        }
    }
}
