/*
 * Feeds a ViewPager with one ImageView per product image. Each URL is loaded through
 * CommonGeneralUtils, and a placeholder drawable is shown instead when the list is empty, the
 * index is out of range or the URL is blank. Pages are added to and removed from the ViewPager
 * passed in, not the container argument, and the page key is the ImageView itself. Taps on real
 * images report their page index to the listener.
 */
package fr.mivaro.mcommercelib.ui.product.productDetails;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import fr.mivaro.lapostemobile.api.data.product.Image;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.utilities.CommonGeneralUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Handles the visualisation and swipe of the products images on the ProductDetailsPage
 * Goes on top of the image ViewPager
 */
public class ImagePagerAdapter extends PagerAdapter {

    /**
     * May be null, in which case image taps are ignored.
     */
    private ImagePagerAdapterListener listener;

    public interface ImagePagerAdapterListener {
        void onClickOnImage(int position);
    }


    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    /**
     * This is the same list instance the caller passed in, so clear and addAll change the caller's
     * list in place.
     */
    private List<Image> imagesUrl;
    private ViewPager viewPager;
    private Context context;

    ImagePagerAdapter(List<Image> imagesUrl, Context context, ViewPager viewPager, ImagePagerAdapterListener listener) {
        this.imagesUrl = imagesUrl;
        this.viewPager = viewPager;
        this.context = context;
        this.listener = listener;
    }

    public void clear() {
        imagesUrl.clear();
    }

    public void addAll(List<Image> images) {
        if (images != null) {
            imagesUrl.addAll(images);
        }
    }

    public int getCount() {
        // Never zero, so an empty list still shows one placeholder page: 0 images give 1 page and
        // 3 images give 3.
        return imagesUrl.size() != 0 ? imagesUrl.size() : 1;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ImageView imageView;
        imageView = new ImageView(context);
        imageView.setScaleType(scaleType);

        if (imagesUrl.isEmpty() || (position >= imagesUrl.size()) || StringUtils.isBlank(imagesUrl.get(position).getUrl())) {
            imageView.setImageResource(R.drawable.mc_no_image);
        } else {
            CommonGeneralUtils.loadImage(context, imagesUrl.get(position).getUrl(), imageView);
            imageView.setContentDescription("product_detail_image_viewer" + position);

            // Only real images are clickable
            InstrumentationCallbacks.setOnClickListenerCalled(imageView, v -> {
                if (listener != null) {
                    listener.onClickOnImage(position);
                }
            });
        }

        // Added to viewPager directly rather than to container, and destroyItem removes it from
        // viewPager too, so both methods must keep using the same parent.
        viewPager.addView(imageView, 0);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        viewPager.removeView((ImageView) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }
}
