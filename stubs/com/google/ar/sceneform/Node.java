// Stand-in for Google Sceneform's com.google.ar.sceneform.Node (Sceneform is not served by any registry):
// the scene graph with its transforms done for real (local position and rotation, composed through the parents);
// nothing is rendered. A node's collision shape is the one set on it, else the one of its renderable.
package com.google.ar.sceneform;

import com.google.ar.sceneform.collision.CollisionShape;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

public class Node extends NodeParent {
    private NodeParent parent;
    private Vector3 localPosition = new Vector3();
    private Quaternion localRotation = new Quaternion();
    private Renderable renderable;
    private CollisionShape collisionShape;

    public NodeParent getParent() {
        return parent;
    }

    public void setParent(NodeParent newParent) {
        if (newParent == parent) return;
        if (parent != null) parent.detach(this);
        parent = newParent;
        if (newParent != null) newParent.attach(this);
    }

    public Vector3 getLocalPosition() {
        return new Vector3(localPosition);
    }

    public void setLocalPosition(Vector3 position) {
        localPosition = new Vector3(position);
    }

    public Quaternion getLocalRotation() {
        return new Quaternion(localRotation);
    }

    public void setLocalRotation(Quaternion rotation) {
        localRotation = new Quaternion(rotation);
    }

    private Node parentNode() {
        return parent instanceof Node ? (Node) parent : null;
    }

    public Vector3 getWorldPosition() {
        Node p = parentNode();
        return p == null ? getLocalPosition() : p.localToWorldPoint(localPosition);
    }

    public void setWorldPosition(Vector3 position) {
        Node p = parentNode();
        localPosition = p == null ? new Vector3(position) : p.worldToLocalPoint(position);
    }

    public Quaternion getWorldRotation() {
        Node p = parentNode();
        return p == null ? getLocalRotation() : Quaternion.multiply(p.getWorldRotation(), localRotation);
    }

    public void setWorldRotation(Quaternion rotation) {
        Node p = parentNode();
        localRotation = p == null ? new Quaternion(rotation) : Quaternion.multiply(p.getWorldRotation().inverted(), rotation);
    }

    /** A point of this node's space in world space. */
    public Vector3 localToWorldPoint(Vector3 point) {
        return Vector3.add(Quaternion.rotateVector(getWorldRotation(), point), getWorldPosition());
    }

    /** A world point in this node's space. */
    public Vector3 worldToLocalPoint(Vector3 point) {
        return Quaternion.rotateVector(getWorldRotation().inverted(), Vector3.subtract(point, getWorldPosition()));
    }

    public Renderable getRenderable() {
        return renderable;
    }

    public void setRenderable(Renderable renderable) {
        this.renderable = renderable;
    }

    public CollisionShape getCollisionShape() {
        if (collisionShape != null) return collisionShape;
        return renderable == null ? null : renderable.getCollisionShape();
    }

    public void setCollisionShape(CollisionShape collisionShape) {
        this.collisionShape = collisionShape;
    }
}
