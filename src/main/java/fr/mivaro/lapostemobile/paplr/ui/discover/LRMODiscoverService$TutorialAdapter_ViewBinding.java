/*
 * Binds the three views of one tutorial page onto the adapter's fields and clears them again. The
 * constructor looks each view up in the page passed as source, and unbind nulls the fields and
 * refuses a second call.
 */
package fr.mivaro.lapostemobile.paplr.ui.discover;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;

public class LRMODiscoverService$TutorialAdapter_ViewBinding implements Unbinder {
  private LRMODiscoverService.TutorialAdapter target;

  public LRMODiscoverService$TutorialAdapter_ViewBinding(LRMODiscoverService.TutorialAdapter target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.lrmo_tutorial_img, "field 'mImageView'", ImageView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.lrmo_tutorial_description, "field 'mDescription'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.lrmo_button, "field 'mButton'", Button.class);
  }

  @Override
  public void unbind() {
    LRMODiscoverService.TutorialAdapter target = this.target;
    // A second unbind finds target already null and throws, so each binding instance can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mDescription = null;
    target.mButton = null;
  }
}
