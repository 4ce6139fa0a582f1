/*
 * Builds one shop product card. init inflates the layout into this FrameLayout, binds its views,
 * creates a TextAvailablePresenter over the text, add button and spinner, and gives the spinner a
 * QuantityAdapter. Callers then fill the card through the setters and attach listeners; several
 * views exist only in some layouts, so those setters skip absent views. One OnAddProduct instance
 * acts as both spinner selection listener and click listener, so the amount picked in the spinner
 * is what a later click reports.
 */
package fr.mivaro.mcommercelib.ui.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.base.model.product.ProductModel;
import fr.mivaro.mcommercelib.ui.common.AvailablePresenter;
import fr.mivaro.mcommercelib.ui.common.QuantityAdapter;
import fr.mivaro.mcommercelib.ui.common.TextAvailablePresenter;
import fr.mivaro.lapostemobile.utils.UtilCollection;

public class BoutiqueItemView extends FrameLayout{

    /**
     * Created in init from the bound views and used for every setAvailability call.
     */
    private AvailablePresenter availablePresenter;
    @BindView (R.id.item_boutique_title)
    TextView titleTv;
    @BindView (R.id.item_boutique_destination)
    TextView destinationTv;
    @BindView (R.id.item_boutique_weight)
    TextView weightTv;
    @BindView (R.id.item_boutique_degressivite)
    TextView item_boutique_degressivite_TV;

    @BindView (R.id.item_boutique_price)
    TextView priceTv;
    @BindView (R.id.item_boutique_availability)
    TextView availabilityTv;
    @BindView (R.id.item_boutique_image)
    ImageView prictureIv;
    @BindView (R.id.item_boutique_amount)
    TextView amountTv;
    @BindView (R.id.item_boutique_badge_product)
    ImageView addProductBadge;
    //InToArticle
    @BindView (R.id.item_boutique_products_quantity)
    Spinner quantitySpinner;
    @BindView (R.id.item_boutique_add_product)
    CustomButton addButton;
    @BindView (R.id.item_boutique_detail_product)
    CustomButton detailButton;
    @BindView (R.id.ll_actions)
    LinearLayout actions_container;

    public BoutiqueItemView (Context context, boolean isCardview) {
        this(context, null);

    }

    public BoutiqueItemView (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoutiqueItemView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BoutiqueItemView (Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init (){
        // Requests full width and content height for the card.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.mc_product_shop_item, this);
        // Binding must follow inflate, and the presenter must be created after binding, because
        // the view fields stay null until ButterKnife fills them.
        ButterKnife.bind(this);
        availablePresenter = new TextAvailablePresenter(availabilityTv, addButton, quantitySpinner);
        if(quantitySpinner!=null) {
            // The spinner starts with the list built for a stock of 0 until setStock supplies the
            // real one.
            QuantityAdapter quantityAdapter = new QuantityAdapter(getContext(), android.R.layout.simple_spinner_item, UtilCollection.buildQuantityList(0));
            quantitySpinner.setAdapter(quantityAdapter);
        }

    }

    public void hideAvailability () {
        // INVISIBLE keeps the text's space in the layout, unlike the GONE used by the presenter.
        availabilityTv.setVisibility(INVISIBLE);
    }

    public void setAvailability (ProductModel product) {
        availablePresenter.setAvailability(product);
    }

    public TextView getAvailabilityTv () {
        return availabilityTv;
    }

    public void hideAddProductBadge () {
        if (addProductBadge != null) {
            addProductBadge.setVisibility(GONE);
        }
    }

    public ImageView getAddProductBadge () {
        return addProductBadge;
    }

    public void setWeight (Integer weight) {
        if (weight != null) {
            // The weight is formatted into a resource string; a null weight hides the view
            // instead.
            weightTv.setText(getString(R.string.mc_charter_boutique_weight, weight));
            weightTv.setVisibility(View.VISIBLE);
        } else {
            weightTv.setVisibility(GONE);
        }
    }

    /**
     * Builds the destination line. An empty or null destination is replaced by a sample string,
     * any status other than null or "inStock" gets a leading " - ", and a non-null weight only
     * appends a trailing " - ". For example, destination "D", status "lowStock" and weight 20 give
     * " - D - ".
     */
    public void setDestination (String destination, Integer weight, String product_avaibility) {
        String content = "";

        if (TextUtils.isEmpty(destination)) {
            destination = getString(R.string.mc_product_detail_destination_sample);
        }
        content = destination;
        if(product_avaibility != null && !product_avaibility.equals("inStock")){
            content = " - " + content;
        }
        if (weight != null) {
            content += " - ";
        }
        destinationTv.setText(content);
    }

    public TextView getItem_boutique_degressivite_TV () {
        return item_boutique_degressivite_TV;
    }

    public void setTitle (String name) {
        titleTv.setText(name);
    }

    public void setPrice (String price) {
        priceTv.setText(price);
    }

    public ImageView getImageView () {
        return prictureIv;
    }

    /**
     * Passes the arguments as format arguments to the resource string.
     */
    private String getString (int strResId, Object... args) {
        return getResources().getString(strResId, args);
    }

    public void setOnDetailClickListener (View.OnClickListener onClickListener) {
        // Without a detail button the whole card takes the click.
        if (detailButton != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(detailButton, onClickListener);
        } else {
            InstrumentationCallbacks.setOnClickListenerCalled(this, onClickListener);
        }
    }


    public void setAmount (long amount) {
        // The amount view exists only in some layouts; when present it is made visible with the
        // formatted count.
        if (amountTv != null) {
            amountTv.setVisibility(View.VISIBLE);
            amountTv.setText(getString(R.string.mc_amount_of_item, amount));
        }
    }

    public void setOnAddProductListener (OnAddProduct onAddProduct) {
        // The same listener goes to each view that is present, so spinner selections update the
        // amount the add button and badge later report.
        if (addButton != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(addButton, onAddProduct);
        }
        if (addProductBadge != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(addProductBadge, onAddProduct);
        }
        if (quantitySpinner != null) {
            quantitySpinner.setOnItemSelectedListener(onAddProduct);
        }
    }

    public void setStock (long stock) {
        if (quantitySpinner != null) {
            // Negative or above-999 stock is capped at 999: a stock of 1500 or -1 gives the list
            // for 999, while a stock of 12 stays 12.
            if(stock < 0 || stock > 999L){
                stock = 999L;
            }
            ((QuantityAdapter) quantitySpinner.getAdapter()).updateList (UtilCollection.buildQuantityList((int) stock));
            // Selection returns to the first entry after each refill.
            quantitySpinner.setSelection(0);
            // A stock of 0 disables the spinner; any other value enables it, undoing an earlier
            // disable.
            if(stock == 0L){
                quantitySpinner.setEnabled(false);
            } else {
                quantitySpinner.setEnabled(true);
            }
        }
    }

    public static class OnAddProduct implements View.OnClickListener, AdapterView.OnItemSelectedListener {
        private ProductModel product;
        private OnProductAddListener listener;
        /**
         * Starts at 1, so a click before any spinner selection adds one item.
         */
        private int amount = 1;

        public OnAddProduct (ProductModel product, OnProductAddListener listener) {
            this.product = product;
            this.listener = listener;
        }

        @Override
        public void onClick (View v) {
            listener.onProductAdded(product, amount);
        }

        @Override
        public void onItemSelected (AdapterView<?> parent, View view, int position, long id) {
            // The cast requires Integer items, as QuantityAdapter supplies.
            amount = (int) parent.getItemAtPosition(position);
        }

        @Override
        public void onNothingSelected (AdapterView<?> parent) {

        }
    }

    /**
     * OnClickListener here resolves to View.OnClickListener, inherited through FrameLayout; the
     * click forwards the product without an amount.
     */
    public static class OnItemSelect implements OnClickListener {
        private ProductModel product;
        private OnItemSelectedListener listener;

        public OnItemSelect (ProductModel product, OnItemSelectedListener listener) {
            this.product = product;
            this.listener = listener;
        }

        @Override
        public void onClick (View v) {
            listener.onItemSelected (product);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected (ProductModel product);
    }

    public interface OnProductAddListener {
        void onProductAdded (ProductModel product, int amount);
    }
}
