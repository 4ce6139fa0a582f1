// Stand-in for Google Sceneform's com.google.ar.sceneform.ux.ArFragment (Sceneform is not served by any registry):
// a fragment holding an ArSceneView and the hand-animation container (id sceneform_hand_layout) where the
// plane-discovery instructions go.
package com.google.ar.sceneform.ux;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.ar.sceneform.ArSceneView;

public class ArFragment extends Fragment {
    private ArSceneView arSceneView;
    private PlaneDiscoveryController planeDiscoveryController;

    /**
     * Only the views are built here; unlike Sceneform, no camera permission is requested and no
     * ARCore session is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        arSceneView = new ArSceneView(inflater.getContext());
        root.addView(arSceneView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout hand = new FrameLayout(inflater.getContext());
        hand.setId(inflater.getContext().getResources().getIdentifier("sceneform_hand_layout", "id", inflater.getContext().getPackageName()));
        root.addView(hand, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        planeDiscoveryController = new PlaneDiscoveryController(hand);
        return root;
    }

    public ArSceneView getArSceneView() {
        return arSceneView;
    }

    public PlaneDiscoveryController getPlaneDiscoveryController() {
        return planeDiscoveryController;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
