/*
 * Shows one image of a product's gallery full screen in a zoomable view, with a close button. A
 * caller opens it through startGallery, which puts the product and the chosen image index into the
 * intent. onCreate reads them back, then inflates the layout, binds the views and runs initViews,
 * which loads that image's URL. The close button and the back key both go through returnHome,
 * which finishes with a fade-out that mirrors the fade-in used on opening.
 */
package fr.mivaro.mcommercelib.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.ortiz.touchview.TouchImageView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.MainAbstractBaseActivity;
import fr.mivaro.mcommercelib.base.model.product.ProductModel;
import fr.mivaro.mcommercelib.utilities.CommonGeneralUtils;

/**
 * Full screen, zoomable display of one image of a product gallery.
 */
public class ImagesGalleryActivity extends MainAbstractBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys written by startGallery and read by onCreate, so both sides must use these
     * same constants.
     */
    private static String ARG_PRODUCT = "args_product";
    private static String ARG_IMAGE_SELECTED = "args_product_index";

    @BindView(R.id.product_detail_image_view)
    TouchImageView productImage;
    @BindView(R.id.close_button)
    ImageView closeButton;

    private ProductModel product;
    private int imageSelected;

    /**
     * currentPosition indexes the product's gallery list and must be a valid index, because
     * initViews fetches that entry directly.
     */
    public static void startGallery(FragmentActivity activity, ProductModel model, int currentPosition) {
        Intent intent = new Intent(activity, ImagesGalleryActivity.class);
        intent.putExtra(ARG_PRODUCT, model);
        intent.putExtra(ARG_IMAGE_SELECTED, currentPosition);
        activity.startActivity(intent);

        // Called right after startActivity so the fade-in applies to this launch while the calling
        // screen stays still.
        activity.overridePendingTransition(R.anim.mc_fade_in, R.anim.mc_no_anim);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read before setContentView; without them product stays null and imageSelected
        // stays 0, so this screen has to be opened through startGallery.
        if (getIntent() != null && getIntent().getExtras() != null) {
            product = (ProductModel) getIntent().getExtras().getSerializable(ARG_PRODUCT);
            imageSelected = getIntent().getExtras().getInt(ARG_IMAGE_SELECTED, 0);
        }
        setContentView(R.layout.mc_activity_images_gallery);
        ButterKnife.bind(this);
        initViews();
    }

    // ==== VIEWS METHODS =================================================================================================================================

    /**
     * Loads the selected image and sets up the close button
     */
    private void initViews() {

        // Start and minimum zoom are both 0.8, so the image opens slightly smaller than its fitted
        // size and cannot be pinched below that.
        productImage.setZoom(0.8f);
        productImage.setMinZoom(0.8f);

        CommonGeneralUtils.loadImage(this, product.getImagesGallery().get(imageSelected).getUrl(), productImage);

        // Passes this activity as the close button's click listener, so a tap reaches onClick and
        // closes the screen.
        InstrumentationCallbacks.setOnClickListenerCalled(closeButton, this);
    }

    // ==== CALLBACKS =====================================================================================================================================

    @Override
    public void onClick(View v) {
        returnHome();
    }

    /**
     * Returns to home when android back button is pressed
     */
    @Override
    public void onBackPressed() {
        returnHome();
    }

    /**
     * Returns to home
     */
    private void returnHome() {
        // finish comes first so that overridePendingTransition applies the fade-out to this
        // closing.
        finish();
        overridePendingTransition(R.anim.mc_no_anim, R.anim.mc_fade_out);
    }

    @Override
    public String getTitleBarTitle() {
        return "";
    }
}
