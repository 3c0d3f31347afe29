/*
 * Plays a one-shot entrance effect on a view: a fade-in, a scale from 1.5x and a slide from a
 * random corner or side, merged into one AnimationSet. playOn builds the three parts through the
 * private factories and starts them together. Each random choice goes through AppUtils.randomUpTo,
 * so two calls can look different. The set keeps its fill, so once the 4000 ms slide ends the view
 * holds its final state.
 */
package com.quavofen.mylib.android;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {

  
  /**
   * Six start offsets for the slide; random relies on randomUpTo returning an index below COUNT,
   * because fromOrdinal indexes values() directly.
   */
  enum AnchorPosition {
    Left_Center, Right_Center, TL_Center, TR_Center, BL_Center, BR_Center;
    public static int COUNT = AnchorPosition.values().length;
    public static AnchorPosition fromOrdinal(int ordinal) { return AnchorPosition.values()[ordinal]; }    
    public static AnchorPosition random() { return fromOrdinal(AppUtils.randomUpTo(COUNT)); }    
  }

  
  public AnimationHelper() {
    setup();
  }
  
  private void setup() {
    
  }

  public void playOn(View view) {
    
    if(view == null) return;
    Animation fade  = createFade();
    Animation zoom  = createZoom();
    Animation slide  = createRandomSlide();
    // false lets each part keep its own interpolator, so only the fade decelerates.
    AnimationSet combo = new AnimationSet(false);
    combo.setFillBefore( true);
    combo.setFillEnabled(true);
    combo.setFillAfter(true);
    if( fade != null) combo.addAnimation(fade);
    if( zoom != null) combo.addAnimation(zoom);
    if( slide != null) combo.addAnimation(slide); 
    
    view.startAnimation(combo);
  }
  
  private Animation createFade() {
    Animation fade;
    fade = new AlphaAnimation(0.0f, 1.0f);
    fade.setInterpolator(new DecelerateInterpolator());
    fade.setDuration(1000);
    return fade;
  }

  /**
   * Picks one of two zooms: either the view jumps to 1.5x with zero duration and stays there
   * through the set's fill, or it shrinks from 1.5x to normal size over 4000 ms.
   */
  private Animation createZoom() {
    float from = 1.5f;
    float to = from; int delay = 0;
    if( AppUtils.randomUpTo(2) != 0) {
      to = 1.0f; delay = 4000;
    }
    Animation result = createScale(from, to, delay);
    return result;
  }
  
  private Animation createScale(float from, float to, int delay) {
    
    // The pivot is at half the view's width and height, so the view grows and shrinks around its
    // center.
    Animation scale = new ScaleAnimation( from, to, from, to, 
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    scale.setDuration(delay);
    return scale;
  }
  
    
  public Animation createRandomSlide() {
    
    AnchorPosition anchor = AnchorPosition.random();
    Animation result = createSlide(anchor);
    return result;
  }
  
  /**
   * Starts 30 pixels away in the anchor's direction and ends at offset zero, the view's laid-out
   * place; y grows downward, so TR_Center starts at (+30, -30), right of and above the final spot.
   */
  private Animation createSlide(AnchorPosition anchor) {
    
    float anchor_dist = 30; 
    float to_X = 0, to_Y = 0;
    float from_X = 0, from_Y = 0;
  
    switch( anchor) {    
      case TL_Center:
        from_X = to_X - anchor_dist;
        from_Y = to_Y - anchor_dist;
        break;   
        
      case TR_Center:
        from_X = to_X + anchor_dist;
        from_Y = to_Y - anchor_dist;
        break;
        
      case BL_Center:
        from_X = to_X - anchor_dist;
        from_Y = to_Y + anchor_dist;
        break;
        
      case BR_Center:
        from_X = to_X + anchor_dist;
        from_Y = to_Y + anchor_dist;
        break;
        
      case Left_Center:
        from_X = to_X - anchor_dist;
        from_Y = to_Y;
        break;
        
      case Right_Center:
        from_X = to_X + anchor_dist;
        from_Y = to_Y;
        break;
    }        
    
    Animation slide = new TranslateAnimation( from_X, to_X, from_Y, to_Y);
    slide.setDuration(4000);
    return slide; 
  }

}
