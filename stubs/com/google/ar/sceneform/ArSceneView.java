// Stand-in for Google Sceneform's com.google.ar.sceneform.ArSceneView (Sceneform is not served by any registry):
// holds the ARCore session and the plane renderer; camera frames only exist on a device, so there is never a frame here.
package com.google.ar.sceneform;

import android.content.Context;

import com.google.ar.core.Frame;
import com.google.ar.core.Session;
import com.google.ar.sceneform.rendering.PlaneRenderer;

public class ArSceneView extends SceneView {
    private Session session;
    private final PlaneRenderer planeRenderer = new PlaneRenderer();

    public ArSceneView(Context context) {
        super(context);
    }

    public void setupSession(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    public PlaneRenderer getPlaneRenderer() {
        return planeRenderer;
    }

    public Frame getArFrame() {
        return null;
    }
}
