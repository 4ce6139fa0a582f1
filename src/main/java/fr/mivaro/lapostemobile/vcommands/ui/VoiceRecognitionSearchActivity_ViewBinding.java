/*
 * Binds the search activity's module list, title and microphone button from its layout into the
 * target's fields, and clears them on unbind. Unlike the voice-recognition binding, it wires no
 * click handlers.
 */
package fr.mivaro.lapostemobile.vcommands.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.mivaro.lapostemobile.R;

public class VoiceRecognitionSearchActivity_ViewBinding implements Unbinder {
    private VoiceRecognitionSearchActivity target;

    @UiThread
    public VoiceRecognitionSearchActivity_ViewBinding(VoiceRecognitionSearchActivity target) {
        // Uses the window's decor view, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VoiceRecognitionSearchActivity_ViewBinding(VoiceRecognitionSearchActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has the wrong type.
        target.modulesRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_module, "field 'modulesRecyclerView'", RecyclerView.class);
        target.vcTitle = Utils.findRequiredViewAsType(source, R.id.vc_title, "field 'vcTitle'", TextView.class);
        target.micButton = Utils.findRequiredViewAsType(source, R.id.micBtn, "field 'micButton'", FloatingActionButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceRecognitionSearchActivity target = this.target;
        // Clearing twice is rejected with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first makes any later unbind fail.
        this.target = null;

        target.modulesRecyclerView = null;
        target.vcTitle = null;
        target.micButton = null;
    }
}
