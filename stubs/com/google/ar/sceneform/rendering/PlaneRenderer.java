// Stand-in for Google Sceneform's com.google.ar.sceneform.rendering.PlaneRenderer (Sceneform is not served by any registry):
// draws nothing; it holds the plane material and the shadow flag.
package com.google.ar.sceneform.rendering;

import java.util.concurrent.CompletableFuture;

public class PlaneRenderer {
    private final CompletableFuture<Material> material = CompletableFuture.completedFuture(new Material());
    private boolean shadowReceiver = true;

    public CompletableFuture<Material> getMaterial() {
        return material;
    }

    public boolean isShadowReceiver() {
        return shadowReceiver;
    }

    public void setShadowReceiver(boolean shadowReceiver) {
        this.shadowReceiver = shadowReceiver;
    }
}
