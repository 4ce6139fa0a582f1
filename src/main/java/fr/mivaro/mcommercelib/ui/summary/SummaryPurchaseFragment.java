/*
 * Shows a price breakdown of a cart in six text views. newInstance stores the cart as a
 * serializable argument, getCart reads it back when the view is created, and initViews copies its
 * amounts into the views bound by ButterKnife. Only initViews writes to these views, so a changed
 * cart needs a new fragment instance.
 */
package fr.mivaro.mcommercelib.ui.summary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.ui.base.BaseFragment;

/**
 * SummaryPurchaseFragment holds some details about the cart (price, vat ...)
 */
@SuppressWarnings("FieldCanBeLocal")
public class SummaryPurchaseFragment extends BaseFragment {

    /**
     * Bundle key shared by newInstance, which writes the cart, and getCart, which reads it.
     */
    private static final String CART_ARGS = "arg_cart";

    @BindView(R.id.summary_purchase_article)
    TextView articleTV;

    @BindView(R.id.summary_purchase_delivery)
    TextView deliveryPurchaseTv;

    @BindView(R.id.summary_purchase_gross)
    TextView grossTv;

    @BindView(R.id.summary_purchase_vat)
    TextView vatTv;

    @BindView(R.id.summary_purchase_total)
    TextView totalTv;

    @BindView(R.id.summary_purchase_total_vat)
    TextView totalVatTv;


    /**
     * Storing the cart in the arguments rather than in a field lets it survive the fragment being
     * recreated by the system.
     */
    public static Fragment newInstance(CartModel cart) {
        SummaryPurchaseFragment fragment = new SummaryPurchaseFragment();
        Bundle argsBundle = new Bundle();
        argsBundle.putSerializable(CART_ARGS, cart);
        fragment.setArguments(argsBundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mc_fragment_summary_purchase, container, false);
        // Views must be bound before initViews runs, since it writes into the bound fields.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }


    private void initViews() {
        CartModel cart = getCart();
        // With no arguments, or no cart under the key, every view keeps the text from the layout.
        if (cart != null) {
            articleTV.setText(cart.getSubTotal());
            vatTv.setText(String.valueOf(cart.getTotalTaxValue()));
            grossTv.setText(cart.getTotalPriceWithTax());
            deliveryPurchaseTv.setText(cart.getDeliveryCost());
            totalTv.setText(cart.getTotalPrice());
            totalVatTv.setText(cart.getTotalPrice());
        }
    }

    private CartModel getCart() {
        if (getArguments() != null) {
            return (CartModel) getArguments().getSerializable(CART_ARGS);
        }

        return null;
    }
}
