/*
 * Customises how the Maps utility clustering draws markers for LocatorMapClusterItem. Single items
 * get their icon from MapHelper.calculateIconNonSelected. Clusters get a dark circular badge
 * showing the item count, built by an IconGenerator whose content view and background are set once
 * in the constructor. Cluster icons are cached per size in a SparseArray, so each distinct count
 * is drawn to a bitmap only once. The type parameter T is not used by any member.
 */
package fr.mivaro.lapostemobile.localisateur.adapters;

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

import fr.mivaro.lapostemobile.localisateur.R;
import fr.mivaro.lapostemobile.localisateur.map.LocatorMapClusterItem;
import fr.mivaro.lapostemobile.localisateur.utils.MapHelper;

public class MyClusterRenderer<T> extends DefaultClusterRenderer<LocatorMapClusterItem> {

  private final IconGenerator mClusterIconGenerator;
  /**
   * Screen density, used to convert dp to pixels for the text padding and the outline inset; it
   * must be set before makeSquareTextView and makeClusterBackground run in the constructor.
   */
  private float mDensity;
  private final Context mContext;
  /**
   * Inner circle layer of the cluster background, kept as a field so its paint colour can be set
   * again before a new icon is drawn.
   */
  private ShapeDrawable mColoredCircleBackground;
  /**
   * Cluster bitmaps keyed by cluster size; it is never cleared, so it gains one entry per distinct
   * size seen.
   */
  private SparseArray<BitmapDescriptor> mIcons = new SparseArray<>();
  private MapHelper mapHelper;

  public MyClusterRenderer(final Context context, final GoogleMap map,
                           final ClusterManager<LocatorMapClusterItem> clusterManager) {
    super(context, map, clusterManager);
    this.mContext = context;
    mDensity = context.getResources().getDisplayMetrics().density;
    mClusterIconGenerator = new IconGenerator(this.mContext);
    // The text view carries the amu_text id, which IconGenerator uses to find the view it writes
    // the label into.
    mClusterIconGenerator.setContentView(makeSquareTextView(context));
    mClusterIconGenerator.setTextAppearance(R.style.amu_ClusterIcon_TextAppearance);
    // Building the background here also initialises mColoredCircleBackground, which
    // onBeforeClusterRendered relies on being non-null.
    mClusterIconGenerator.setBackground(makeClusterBackground());
    mapHelper = new MapHelper(map, context);
  }

  @Override
  protected void onBeforeClusterItemRendered(final LocatorMapClusterItem item, final MarkerOptions markerOptions) {
    markerOptions.icon(mapHelper.calculateIconNonSelected(item));
  }

  @Override
  protected void onBeforeClusterRendered(final Cluster<LocatorMapClusterItem> cluster, final MarkerOptions markerOptions) {
    // Draw the marker to a bitmap object so that we can reuse it on all cluster markers.
    final int clusterSize = cluster.getSize();
    BitmapDescriptor clusterIcon = mIcons.get(clusterSize);
    // Only on a cache miss are colour and padding reapplied and a bitmap drawn. Example: the first
    // cluster of 12 items renders the text "12" and is cached under key 12, and later clusters of
    // 12 reuse that descriptor.
    if (clusterIcon == null) {
      mColoredCircleBackground.getPaint().setColor(Color.parseColor("#393939"));
      // This padding is in raw pixels, not scaled by density like the 12dp padding on the text
      // view.
      mClusterIconGenerator.setContentPadding(10,10,10,10);
      clusterIcon = BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon(String.valueOf(cluster.getSize())));
      mIcons.put(clusterSize, clusterIcon);
    }
    markerOptions.icon(clusterIcon);
  }

  @Override
  protected void onClusterItemRendered(final LocatorMapClusterItem clusterItem, final Marker marker) {
    super.onClusterItemRendered(clusterItem, marker);
  }

  private SquareTextView makeSquareTextView(final Context context) {
    final SquareTextView squareTextView = new SquareTextView(context);
    final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    squareTextView.setLayoutParams(layoutParams);
    squareTextView.setId(R.id.amu_text);
    // Example: at density 2.0 this is 24 pixels; the cast truncates, so 2.625 gives 31.
    int twelveDpi = (int) (12 * mDensity);
    squareTextView.setPadding(twelveDpi, twelveDpi, twelveDpi, twelveDpi);
    return squareTextView;
  }

  private LayerDrawable makeClusterBackground() {
    mColoredCircleBackground = new ShapeDrawable(new OvalShape());
    mColoredCircleBackground.getPaint().setColor(Color.parseColor("#393939"));
    ShapeDrawable outline = new ShapeDrawable(new OvalShape());
    outline.getPaint().setColor(Color.parseColor("#393939"));
    // Layer 0 is the outline and layer 1 the inner circle; both use the same colour, so the ring
    // left by the inset does not look different from the centre.
    LayerDrawable background = new LayerDrawable(new Drawable[]{outline, mColoredCircleBackground});
    int strokeWidth = (int) (mDensity * 4);
    // Insets layer 1 by 4dp on each side, for example 8 pixels at density 2.0, leaving the outline
    // visible as a ring.
    background.setLayerInset(1, strokeWidth, strokeWidth, strokeWidth, strokeWidth);
    return background;
  }

}
