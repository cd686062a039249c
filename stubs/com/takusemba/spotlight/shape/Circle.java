// Stand-in for takusemba Spotlight 1.x (not served by any registry here): only what TouchTheNumber
// calls. It draws the overlay colour over the activity with a clear circle at each target.
package com.takusemba.spotlight.shape;

public final class Circle {
    private final float radius;

    public Circle(float radius) {
        this.radius = radius;
    }

    public float getRadius() {
        return radius;
    }
}
