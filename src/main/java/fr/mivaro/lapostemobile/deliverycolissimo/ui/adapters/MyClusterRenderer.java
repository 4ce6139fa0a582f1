/*
 * Draws the map markers for the clustering library: a single item takes the icon MapHelper
 * computes for it, and a cluster gets a round badge showing how many items it holds. The
 * constructor reads screen density first. It then builds an IconGenerator whose content is a
 * padded square text view and whose background is two stacked ovals. Building that background also
 * stores the inner oval in a field that onBeforeClusterRendered recolors later. Cluster bitmaps
 * are cached by cluster size, so each distinct count is drawn once per renderer and then reused.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.google.maps.android.ui.SquareTextView;

import fr.mivaro.lapostemobile.deliverycolissimo.R;
import fr.mivaro.lapostemobile.deliverycolissimo.ui.map.DClocatorMapClusterItem;
import fr.mivaro.lapostemobile.deliverycolissimo.ui.utils.MapHelper;

public class MyClusterRenderer extends DefaultClusterRenderer<DClocatorMapClusterItem> {

    ////----------Declaration----------///
    private ShapeDrawable mColoredCircleBackground;
    /**
     * Pixels per dp, read in the constructor before the helpers that scale sizes by it run.
     */
    private float mDensity;
    private IconGenerator mClusterIconGenerator;
    /**
     * Cluster icon cache keyed by cluster size; it only grows, keeping one descriptor for each
     * distinct size seen.
     */
    private SparseArray<BitmapDescriptor> mIcons = new SparseArray<>();
    private Context mContext;
    private MapHelper mapHelper;


    //----------Constructor----------//
    public MyClusterRenderer(Context pContext, GoogleMap pGoogleMap, ClusterManager<DClocatorMapClusterItem> pClusterManager) {
        super(pContext, pGoogleMap, pClusterManager);
        mContext = pContext;
        // Must be read before makeSquareTextView and makeClusterBackground, which multiply by it;
        // at its default of 0, both the padding and the ring inset would come out as 0 pixels.
        mDensity = pContext.getResources().getDisplayMetrics().density;
        //Init Cluster Icon Generator
        mClusterIconGenerator = new IconGenerator(mContext);
        mClusterIconGenerator.setContentView(makeSquareTextView(pContext));
        mClusterIconGenerator.setTextAppearance(R.style.amu_ClusterIcon_TextAppearance);
        mClusterIconGenerator.setBackground(makeClusterBackground());

        mapHelper = new MapHelper(mContext);

    }

    /**
     * Override for item representation -customizing marker
     *
     * @param pItem
     * @param pMarkerOptions
     */
    @Override
    protected void onBeforeClusterItemRendered(DClocatorMapClusterItem pItem, MarkerOptions pMarkerOptions) {
        // No caching here: each item marker asks the helper for its own icon.
        pMarkerOptions.icon(mapHelper.calculateIconNonSelected(pItem));
    }

    /**
     * Called once the item marker has been rendered
     *
     * @param pItem
     * @param pMarker
     */
    @Override
    protected void onClusterItemRendered(DClocatorMapClusterItem pItem, Marker pMarker) {
        super.onClusterItemRendered(pItem, pMarker);
    }

    /**
     * Override Cluster representation
     *
     * @param pCluster
     * @param pMarkerOptions
     */
    @Override
    protected void onBeforeClusterRendered(Cluster<DClocatorMapClusterItem> pCluster, MarkerOptions pMarkerOptions) {
        int bucket = pCluster.getSize();
        // The key is the exact size, so a cluster of 7 and a cluster of 8 get separate bitmaps,
        // while every later cluster of 7 reuses the first one.
        BitmapDescriptor descriptor = mIcons.get(bucket);
        if (descriptor == null) {
            //background color
            mColoredCircleBackground.getPaint().setColor(Color.parseColor("#393939"));
            //inner padding number Cluster
            mClusterIconGenerator.setContentPadding(10, 10, 10, 10);

            // makeIcon draws the current background and text into a new bitmap; a cluster of size
            // 12 gives a badge reading 12.
            descriptor = BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon(String.valueOf(pCluster.getSize())));
            mIcons.put(bucket, descriptor);
        }
        pMarkerOptions.icon(descriptor);

    }


    /**
     * Make Squre cluster shape
     *
     * @param pContext
     * @return squerTextview
     */
    private SquareTextView makeSquareTextView(Context pContext) {
        SquareTextView squareTextView = new SquareTextView(pContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        squareTextView.setLayoutParams(layoutParams);
        // The icon generator finds its text view by this id, and makeIcon then fills that view
        // with the count.
        squareTextView.setId(R.id.amu_text);
        // At density 3.0 this gives 36 pixels of padding on each side.
        int twelveDpi = (int) (12 * mDensity);
        squareTextView.setPadding(twelveDpi, twelveDpi, twelveDpi, twelveDpi);
        return squareTextView;
    }

    /**
     * Make  cluster background
     *
     * @return graphics
     */
    private LayerDrawable makeClusterBackground() {
        mColoredCircleBackground = new ShapeDrawable(new OvalShape());
        mColoredCircleBackground.getPaint().setColor(Color.parseColor("#393939"));

        ShapeDrawable outline = new ShapeDrawable(new OvalShape());
        outline.getPaint().setColor(Color.parseColor("#393939"));

        // Layer 0 is the full-size oval, and layer 1, the inner oval, is drawn on top of it.
        LayerDrawable background = new LayerDrawable(new Drawable[]{outline, mColoredCircleBackground});
        int strokeWidth = (int) (mDensity * 4);
        // Insets only layer 1; at density 2.0 the inner oval sits 8 pixels inside the outer one on
        // every side.
        background.setLayerInset(1, strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        return background;
    }
}
