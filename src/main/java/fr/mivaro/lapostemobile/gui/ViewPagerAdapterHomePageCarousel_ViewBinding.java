/*
 * Fills the carousel adapter's six view fields from an inflated page and clears them again on
 * unbind. Each lookup by id throws if the view is absent or of another type, naming the field in
 * the message, so the page layout must contain all six ids.
 */
package fr.mivaro.lapostemobile.gui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;

public class ViewPagerAdapterHomePageCarousel_ViewBinding implements Unbinder {
  private ViewPagerAdapterHomePageCarousel target;

  public ViewPagerAdapterHomePageCarousel_ViewBinding(ViewPagerAdapterHomePageCarousel target,
      View source) {
    this.target = target;

    target.ctaCarrousel = Utils.findRequiredViewAsType(source, R.id.btn_cta_carrousel, "field 'ctaCarrousel'", Button.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_home, "field 'mImageView'", ImageView.class);
    target.textViewPart1 = Utils.findRequiredViewAsType(source, R.id.textView_part1, "field 'textViewPart1'", TextView.class);
    target.textViewPart2 = Utils.findRequiredViewAsType(source, R.id.textView_part2, "field 'textViewPart2'", TextView.class);
    target.textViewPart3 = Utils.findRequiredViewAsType(source, R.id.textView_part3, "field 'textViewPart3'", TextView.class);
    target.imageLogoColissimo = Utils.findRequiredViewAsType(source, R.id.iv_logo_colissimo_caroussel, "field 'imageLogoColissimo'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewPagerAdapterHomePageCarousel target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctaCarrousel = null;
    target.mImageView = null;
    target.textViewPart1 = null;
    target.textViewPart2 = null;
    target.textViewPart3 = null;
    target.imageLogoColissimo = null;
  }
}
