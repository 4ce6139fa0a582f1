// Stand-in for Google Sceneform's com.google.ar.sceneform.HitTestResult (Sceneform is not served by any registry).
package com.google.ar.sceneform;

public class HitTestResult {
    private final Node node;
    private final float distance;

    HitTestResult(Node node, float distance) {
        this.node = node;
        this.distance = distance;
    }

    public Node getNode() {
        return node;
    }

    public float getDistance() {
        return distance;
    }
}
