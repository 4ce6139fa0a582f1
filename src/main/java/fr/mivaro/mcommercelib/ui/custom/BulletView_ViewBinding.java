/*
 * Binds and unbinds the two child views of BulletView: the constructor looks up both children by
 * id in the source view and assigns them to the target's fields, and unbind clears them again.
 */
package fr.mivaro.mcommercelib.ui.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;

public class BulletView_ViewBinding implements Unbinder {
    private BulletView target;

    public BulletView_ViewBinding(BulletView target) {
        this(target, target);
    }

    public BulletView_ViewBinding(BulletView target, View source) {
        this.target = target;

        // Throws if either id is missing or has the wrong type, naming the field in the message.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.bullet_image, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.bullet_text, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        BulletView target = this.target;
        // A second unbind fails because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.textView = null;
    }
}
