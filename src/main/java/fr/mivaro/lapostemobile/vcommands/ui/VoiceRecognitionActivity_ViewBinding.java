/*
 * Binds the voice-recognition activity's views and click handlers from its layout, and clears them
 * again. The constructor fills five view fields on the target and wires the close and tutorial
 * buttons to its methods. unbind must run exactly once afterwards, to null those fields and remove
 * both listeners.
 */
package fr.mivaro.lapostemobile.vcommands.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.mivaro.lapostemobile.R;

public class VoiceRecognitionActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private VoiceRecognitionActivity target;

    /**
     * The close button, kept so that unbind can detach its listener.
     */
    private View view7f0a01a7;

    /**
     * The tutorial button, kept for the same reason.
     */
    private View view7f0a083b;

    @UiThread
    public VoiceRecognitionActivity_ViewBinding(VoiceRecognitionActivity target) {
        // Looks views up in the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VoiceRecognitionActivity_ViewBinding(final VoiceRecognitionActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another type, so a layout change
        // to these ids breaks binding at once.
        target.spokenText = Utils.findRequiredViewAsType(source, R.id.partialResults, "field 'spokenText'", EditText.class);
        target.modulesRecylclerView = Utils.findRequiredViewAsType(source, R.id.recycler_module, "field 'modulesRecylclerView'", RecyclerView.class);
        target.vcTitle = Utils.findRequiredViewAsType(source, R.id.vc_title, "field 'vcTitle'", TextView.class);
        target.speechTextView = Utils.findRequiredViewAsType(source, R.id.vc_result_txt, "field 'speechTextView'", TextView.class);
        target.micButton = Utils.findRequiredViewAsType(source, R.id.micBtn, "field 'micButton'", FloatingActionButton.class);
        view = Utils.findRequiredView(source, R.id.close_vc_btn, "method 'closeVRecoFragment'");
        view7f0a01a7 = view;
        // The debouncing listener drops further clicks until the main thread has handled the first
        // one, so a burst of taps runs closeVRecoFragment once.
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeVRecoFragment();
            }
        });
        view = Utils.findRequiredView(source, R.id.tuto_btn, "method 'showTutorial'");
        view7f0a083b = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showTutorial();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceRecognitionActivity target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spokenText = null;
        target.modulesRecylclerView = null;
        target.vcTitle = null;
        target.speechTextView = null;
        target.micButton = null;

        InstrumentationCallbacks.setOnClickListenerCalled(view7f0a01a7, null);
        view7f0a01a7 = null;

        InstrumentationCallbacks.setOnClickListenerCalled(view7f0a083b, null);
        view7f0a083b = null;
    }
}
