/*
 * Draws a 200-by-200 hue ring around a filled center disc that shows the chosen color. Touches
 * outside the disc map the touch angle onto the ring's color stops and recolor the disc. A press
 * that starts inside the disc and is released inside it reports the disc color through
 * ColorPickerListener.onColorChanged. The pressed and highlighted flags carry the gesture state
 * from onTouchEvent to onDraw, which draws a halo around the disc while a press is active.
 */
package com.quavofen.mylib.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

  /**
   * Color stops around the ring; red at both ends closes the circle, and interpolateColor reads
   * the same stops, so a picked color matches the ring.
   */
  private final int[] hueColors =
      new int[] {
        0xFFFF0000,
        0xFFFF00FF,
        0xFF0000FF,
        0xFF00FFFF,
        0xFF00FF00,
        0xFFFFFF00,
        0xFFFF0000
      };

  private Paint ringPaint;
  private Paint centerPaint;
  private ColorPickerListener listener;
  private boolean pressed;
  private boolean highlighted;
  private RectF ovalBounds;

  public ColorPickerView(Context context, ColorPickerListener colorListener, int initialColor) {
    super(context);
    initPaints(initialColor);
    // Assigned after initPaints because initPaints clears the listener.
    this.listener = colorListener;
  }

  public ColorPickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints(Color.RED);
  }

  private void initPaints(int initialColor) {
    listener = null;
    SweepGradient sweepGradient = new SweepGradient(0, 0, hueColors, null);
    ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    ringPaint.setShader(sweepGradient);
    ringPaint.setStyle(Paint.Style.STROKE);
    ringPaint.setStrokeWidth(32);
    centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    centerPaint.setColor(initialColor);
    centerPaint.setStrokeWidth(5);
    // 100 minus half of the 32 stroke gives a radius of 84, so the ring's outer edge reaches the
    // 200-pixel bounds.
    float r = 100 - ringPaint.getStrokeWidth() * 0.5f;
    ovalBounds = new RectF(-r, -r, r, r);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float translation = 100;
    // Moves the origin to the view center, where the sweep gradient and both circles are centered.
    canvas.translate(translation, translation);    
    canvas.drawOval(ovalBounds, ringPaint);
    canvas.drawCircle(0, 0, 32, centerPaint);
    if (pressed) {
      // setAlpha changes the paint color, so the full color is saved here and restored after the
      // halo is drawn.
      int colorWithAlpha = centerPaint.getColor();
      centerPaint.setStyle(Paint.Style.STROKE);
      if (highlighted) {
        centerPaint.setAlpha(0xFF);
      } 
      else {
        centerPaint.setAlpha(0x80);
      }
      // The halo radius is 37, the 32 disc plus the 5 stroke width; it is opaque while the finger
      // is inside the disc and half transparent otherwise.
      canvas.drawCircle(0, 0, 32 + centerPaint.getStrokeWidth(), centerPaint);
      
      centerPaint.setStyle(Paint.Style.FILL);
      centerPaint.setColor(colorWithAlpha);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(200, 200);
  }

  private int interpolate(int a, int b, float proportion) {
    return Math.round((b - a) * proportion) + a;
  }

  /**
   * With the seven stops, unit 0.25 gives p = 1.5, so i is 1 and the fraction 0.5 mixes magenta
   * and blue into red 128, green 0, blue 255. The unit >= 1 guard keeps i + 1 inside the array.
   */
  private int interpolateColor(int[] colors, float unit) {
    if (unit <= 0) { 
      return colors[0];
    }
    if (unit >= 1) {
      return colors[colors.length - 1];
    }
    float p = unit * (colors.length - 1);
    int i = (int) p;
    p -= i;
    
    int c0 = colors[i];
    int c1 = colors[i + 1];
    int a = interpolate(Color.alpha(c0), Color.alpha(c1), p);
    int r = interpolate(Color.red(c0), Color.red(c1), p);
    int g = interpolate(Color.green(c0), Color.green(c1), p);
    int b = interpolate(Color.blue(c0), Color.blue(c1), p);
    return Color.argb(a, r, g, b);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (listener != null) {
      listener.onTouch(event);
    }

    float x = event.getX() - 100;
    float y = event.getY() - 100;
    // Coordinates become relative to the center at (100, 100); the disc radius is 32.
    boolean inCenter = Math.sqrt(x * x + y * y) <= 32;

    switch (event.getAction()) {
      
      case MotionEvent.ACTION_DOWN:
        pressed = inCenter;
        if (pressed) {
          highlighted = true;
          invalidate();
          break;
        }
        // a press outside the center picks a color right away
        
      case MotionEvent.ACTION_MOVE:
        if (pressed) {
          if (highlighted != inCenter) {
            highlighted = inCenter;
            invalidate();
          }
        }
        else {
          float angle = (float) Math.atan2(y, x);
          // atan2 returns -π to π, so unit runs from -0.5 to 0.5 and negative values wrap up by 1;
          // a touch straight below the center gives π/2 and unit 0.25.
          float unit = angle / (2 * (float) Math.PI);
          if (unit < 0) {
            unit += 1;
          }
          centerPaint.setColor(interpolateColor(hueColors, unit));
          invalidate();
        }
        break;
        
      case MotionEvent.ACTION_UP:
        if (pressed) {
          if (inCenter) {
            if (listener != null) {
              listener.onColorChanged(centerPaint.getColor());
            }
          }
          pressed = false;
          performClick();
          invalidate();
        }
        break;
    }
    
    // Always consumes the event so the view keeps receiving the rest of the gesture.
    return true;
  }

  @Override
  public boolean performClick() {
    super.performClick();
    return true;
  }


  public interface ColorPickerListener {
    void onColorChanged(int color);
    void onTouch(MotionEvent event);
  }

}
