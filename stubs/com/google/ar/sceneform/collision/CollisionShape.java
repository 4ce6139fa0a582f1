// Stand-in for Google Sceneform's com.google.ar.sceneform.collision.CollisionShape (Sceneform is not served by any registry).
package com.google.ar.sceneform.collision;

public abstract class CollisionShape {
}
