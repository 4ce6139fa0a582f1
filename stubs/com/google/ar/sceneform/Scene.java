// Stand-in for Google Sceneform's com.google.ar.sceneform.Scene (Sceneform is not served by any registry):
// holds the node tree, the camera and the listeners; hit tests are done for real against the nodes' collision boxes.
// Frames only come from a device camera, so update listeners are called only when a frame is delivered.
package com.google.ar.sceneform;

import android.view.MotionEvent;

import com.google.ar.sceneform.collision.Box;
import com.google.ar.sceneform.collision.CollisionShape;
import com.google.ar.sceneform.collision.Ray;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;

import java.util.ArrayList;
import java.util.List;

public class Scene extends NodeParent {
    public interface OnUpdateListener {
        void onUpdate(FrameTime frameTime);
    }

    public interface OnPeekTouchListener {
        void onPeekTouch(HitTestResult hitTestResult, MotionEvent motionEvent);
    }

    private final SceneView view;
    private final Camera camera;
    private final List<OnUpdateListener> updateListeners = new ArrayList<>();
    private final List<OnPeekTouchListener> peekTouchListeners = new ArrayList<>();

    Scene(SceneView view) {
        this.view = view;
        this.camera = new Camera(this);
    }

    public SceneView getView() {
        return view;
    }

    public Camera getCamera() {
        return camera;
    }

    public void addOnUpdateListener(OnUpdateListener listener) {
        updateListeners.add(listener);
    }

    public void addOnPeekTouchListener(OnPeekTouchListener listener) {
        peekTouchListeners.add(listener);
    }

    void dispatchUpdate(FrameTime frameTime) {
        for (OnUpdateListener l : new ArrayList<>(updateListeners)) l.onUpdate(frameTime);
    }

    void dispatchTouch(MotionEvent event) {
        List<HitTestResult> hits = hitTestAll(event);
        HitTestResult first = hits.isEmpty() ? new HitTestResult(null, 0f) : hits.get(0);
        for (OnPeekTouchListener l : new ArrayList<>(peekTouchListeners)) l.onPeekTouch(first, event);
    }

    /** Every node whose collision box the touch ray crosses, nearest first. */
    public ArrayList<HitTestResult> hitTestAll(MotionEvent motionEvent) {
        Ray ray = camera.screenPointToRay(motionEvent.getX(), motionEvent.getY());
        ArrayList<HitTestResult> hits = new ArrayList<>();
        collect(this, ray, hits);
        hits.sort((a, b) -> Float.compare(a.getDistance(), b.getDistance()));
        return hits;
    }

    private static void collect(NodeParent parent, Ray ray, List<HitTestResult> hits) {
        for (Node node : parent.getChildren()) {
            CollisionShape shape = node.getCollisionShape();
            if (shape instanceof Box) {
                Quaternion inv = node.getWorldRotation().inverted();
                Ray local = new Ray(node.worldToLocalPoint(ray.getOrigin()), Quaternion.rotateVector(inv, ray.getDirection()));
                float d = ((Box) shape).intersect(local);
                if (d >= 0) hits.add(new HitTestResult(node, d));
            }
            collect(node, ray, hits);
        }
    }
}
