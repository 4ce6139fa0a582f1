// Stand-in for Google Sceneform's com.google.ar.sceneform.rendering.Material (Sceneform is not served by any registry):
// the rendering is a no-op, the material only keeps the parameters it is given.
package com.google.ar.sceneform.rendering;

import java.util.HashMap;
import java.util.Map;

public class Material {
    private final Map<String, Object> parameters = new HashMap<>();

    Material() {
    }

    public void setFloat(String name, float value) {
        parameters.put(name, value);
    }

    public void setFloat3(String name, Color color) {
        parameters.put(name, color);
    }

    public void setTexture(String name, Texture texture) {
        parameters.put(name, texture);
    }

    public Material makeCopy() {
        Material copy = new Material();
        copy.parameters.putAll(parameters);
        return copy;
    }
}
