// Stand-in for harjot VectorMaster (not served by any registry here): only what TouchTheNumber calls.
// It reads a vector drawable resource, lets a named path be recoloured, and draws the paths.
package com.sdsmdg.harjot.vectormaster.models;

import android.graphics.Paint;
import android.graphics.Path;

public final class PathModel {
    private final String name;
    private final Path path;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PathModel(String name, Path path, int fillColor) {
        this.name = name;
        this.path = path;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
    }

    public String getName() {
        return name;
    }

    public Path getPath() {
        return path;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setFillColor(int color) {
        paint.setColor(color);
    }
}
