// Stand-in for takusemba Spotlight 1.x (not served by any registry here): only what TouchTheNumber
// calls. It draws the overlay colour over the activity with a clear circle at each target.
package com.takusemba.spotlight.target;

import android.app.Activity;
import android.graphics.PointF;

import com.takusemba.spotlight.shape.Circle;

public final class SimpleTarget implements Target {
    private final PointF point;
    private final Circle shape;

    private SimpleTarget(PointF point, Circle shape) {
        this.point = point;
        this.shape = shape;
    }

    @Override
    public PointF getPoint() {
        return point;
    }

    @Override
    public Circle getShape() {
        return shape;
    }

    public static final class Builder {
        private final PointF point = new PointF();
        private Circle shape = new Circle(100f);

        public Builder(Activity activity) {
        }

        public Builder setPoint(float x, float y) {
            point.set(x, y);
            return this;
        }

        public Builder setShape(Circle shape) {
            this.shape = shape;
            return this;
        }

        public SimpleTarget build() {
            return new SimpleTarget(point, shape);
        }
    }
}
