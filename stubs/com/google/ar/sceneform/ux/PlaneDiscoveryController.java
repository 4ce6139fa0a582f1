// Stand-in for Google Sceneform's com.google.ar.sceneform.ux.PlaneDiscoveryController (Sceneform is not served by any registry):
// shows or hides the instruction view.
package com.google.ar.sceneform.ux;

import android.view.View;

public class PlaneDiscoveryController {
    private View instructionView;
    private boolean shown;

    PlaneDiscoveryController(View instructionView) {
        this.instructionView = instructionView;
    }

    public void setInstructionView(View view) {
        instructionView = view;
        apply();
    }

    public void show() {
        shown = true;
        apply();
    }

    public void hide() {
        shown = false;
        apply();
    }

    private void apply() {
        if (instructionView != null) instructionView.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
