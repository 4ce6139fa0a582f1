// Stand-in for Google Sceneform's com.google.ar.sceneform.NodeParent (Sceneform is not served by any registry):
// something nodes can be attached to (the scene or another node).
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class NodeParent {
    private final List<Node> children = new ArrayList<>();

    public final List<Node> getChildren() {
        return Collections.unmodifiableList(children);
    }

    void attach(Node child) {
        children.add(child);
    }

    void detach(Node child) {
        children.remove(child);
    }
}
