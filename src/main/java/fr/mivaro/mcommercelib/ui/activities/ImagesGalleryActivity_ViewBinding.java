/*
 * Connects the gallery activity's two view fields to views looked up by id, either in the window's
 * decor view or in a given root view, and clears them again on unbind. Binding throws if either
 * view is missing or has the wrong type. unbind may run only once, because it nulls the target and
 * a second call throws.
 */
package fr.mivaro.mcommercelib.ui.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ortiz.touchview.TouchImageView;

import fr.mivaro.lapostemobile.R;

public class ImagesGalleryActivity_ViewBinding implements Unbinder {
  private ImagesGalleryActivity target;

  public ImagesGalleryActivity_ViewBinding(ImagesGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImagesGalleryActivity_ViewBinding(ImagesGalleryActivity target, View source) {
    this.target = target;

    target.productImage = Utils.findRequiredViewAsType(source, R.id.product_detail_image_view, "field 'productImage'", TouchImageView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImagesGalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImage = null;
    target.closeButton = null;
  }
}
