/*
 * Holds a ShapeDrawable with an x and y position, both starting at 0, and a Paint that can be set
 * after construction.
 */
package com.quavofen.libemdr1;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;

public class ShapeHolder  {
    private float x = 0, y = 0;
    private float scale = 1f;
    private ShapeDrawable shape;
    private Paint paint;

    /**
     * The shape is fixed for the holder's life; only position and paint change.
     */
    public ShapeHolder(ShapeDrawable s) {
        shape = s;
    }

    public void setPaint(Paint value) {
        paint = value;
    }

    public void setX(float value) {
        x = value;
    }

    public float getX() {
        return x;
    }

    public void setY(float value) {
        y = value;
    }

    public float getY() {
        return y;
    }

    public ShapeDrawable getShape() {
        return shape;
    }

}
