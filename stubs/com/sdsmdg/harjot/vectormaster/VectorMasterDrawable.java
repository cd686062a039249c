// Stand-in for harjot VectorMaster (not served by any registry here): only what TouchTheNumber calls.
// It reads a vector drawable resource, lets a named path be recoloured, and draws the paths.
package com.sdsmdg.harjot.vectormaster;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.PathParser;

import com.sdsmdg.harjot.vectormaster.models.PathModel;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a vector drawable resource into named filled paths and draws them scaled from the
 * viewport to the bounds. Unlike the VectorMaster library, it reads only each path's name, fill
 * colour and data, so strokes, groups and their transforms are never applied.
 */
public final class VectorMasterDrawable extends Drawable {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final List<PathModel> paths = new ArrayList<>();
    private float viewportWidth = 24f;
    private float viewportHeight = 24f;

    public VectorMasterDrawable(Context context, int resId) {
        try (XmlResourceParser parser = context.getResources().getXml(resId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("vector".equals(parser.getName())) {
                    viewportWidth = parser.getAttributeFloatValue(ANDROID, "viewportWidth", viewportWidth);
                    viewportHeight = parser.getAttributeFloatValue(ANDROID, "viewportHeight", viewportHeight);
                } else if ("path".equals(parser.getName())) {
                    String color = parser.getAttributeValue(ANDROID, "fillColor");
                    Path path = PathParser.createPathFromPathData(parser.getAttributeValue(ANDROID, "pathData"));
                    paths.add(new PathModel(parser.getAttributeValue(ANDROID, "name"), path,
                            color == null ? Color.BLACK : Color.parseColor(color)));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Not a vector drawable: " + resId, e);
        }
    }

    public PathModel getPathModelByName(String name) {
        for (PathModel model : paths) {
            if (name.equals(model.getName())) {
                return model;
            }
        }
        return null;
    }

    public void update() {
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Matrix scale = new Matrix();
        scale.setScale(getBounds().width() / viewportWidth, getBounds().height() / viewportHeight);
        scale.postTranslate(getBounds().left, getBounds().top);
        for (PathModel model : paths) {
            Path scaled = new Path();
            model.getPath().transform(scale, scaled);
            canvas.drawPath(scaled, model.getPaint());
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
