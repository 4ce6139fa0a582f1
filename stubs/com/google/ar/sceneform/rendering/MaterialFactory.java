// Stand-in for Google Sceneform's com.google.ar.sceneform.rendering.MaterialFactory (Sceneform is not served by any registry):
// materials are made at once (no GPU), with the colour or texture as their parameter.
package com.google.ar.sceneform.rendering;

import android.content.Context;

import java.util.concurrent.CompletableFuture;

public class MaterialFactory {
    public static CompletableFuture<Material> makeOpaqueWithColor(Context context, Color color) {
        return withColor(color);
    }

    public static CompletableFuture<Material> makeTransparentWithColor(Context context, Color color) {
        return withColor(color);
    }

    public static CompletableFuture<Material> makeTransparentWithTexture(Context context, Texture texture) {
        Material material = new Material();
        material.setTexture("texture", texture);
        return CompletableFuture.completedFuture(material);
    }

    private static CompletableFuture<Material> withColor(Color color) {
        Material material = new Material();
        material.setFloat3("color", color);
        return CompletableFuture.completedFuture(material);
    }
}
