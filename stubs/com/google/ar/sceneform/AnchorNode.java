// Stand-in for Google Sceneform's com.google.ar.sceneform.AnchorNode (Sceneform is not served by any registry):
// a node that holds an ARCore anchor. Without camera frames its pose is never refreshed from the anchor.
package com.google.ar.sceneform;

import com.google.ar.core.Anchor;

public class AnchorNode extends Node {
    private final Anchor anchor;

    public AnchorNode(Anchor anchor) {
        this.anchor = anchor;
    }

    public Anchor getAnchor() {
        return anchor;
    }
}
