/*
 * Calls a listener's onTick repeatedly on a background daemon timer thread. start replaces any
 * running schedule and stop cancels it.
 */
package com.quavofen.mylib.android;

import java.util.Timer;
import java.util.TimerTask;

public class RepeatTimer {

  private Timer timer = null;
  /**
   * Volatile because the timer thread reads it while other threads may replace it.
   */
  private volatile TickListener listener;

  public interface TickListener {
    void onTick();
  }
  
  class RepeatTask extends TimerTask {
    
    public void run() {
      TickListener tick = getListener();
      if( tick != null) {
        tick.onTick();
      }
    }
    
  }
  
  public void start(long delay, long period) {
    stopTimer(false);
    timer  = new Timer(true) ;
    // Fixed-delay scheduling in milliseconds; java.util.Timer rejects a negative delay or a period
    // that is not above zero.
    timer.schedule( new RepeatTask(), delay, period);
    AppUtils.logWithCaller("Started...");
  }
  
  public void stop() {
    stopTimer(true);
  }
  
  private void stopTimer(boolean shouldLog) {
    if (timer != null ) timer.cancel();
    timer = null;
    if( shouldLog) AppUtils.logWithCaller("Stoped.");
  }

  private TickListener getListener() {
    return listener;
  }

  public void setListener(TickListener listener) {
    this.listener = listener;
  }
  
}
