// Stand-in for Google Sceneform's com.google.ar.sceneform.SceneView (Sceneform is not served by any registry):
// a SurfaceView holding the scene; it renders nothing and hands its touches to the scene.
package com.google.ar.sceneform;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceView;

public class SceneView extends SurfaceView {
    private final Scene scene;

    public SceneView(Context context) {
        super(context);
        scene = new Scene(this);
    }

    public Scene getScene() {
        return scene;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scene.dispatchTouch(event);
        return true;
    }
}
