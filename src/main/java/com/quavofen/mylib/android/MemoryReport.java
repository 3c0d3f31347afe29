/*
 * Compares memory figures from the first capture with those from the latest one. capture must run
 * before toString or appAllocSummary have anything to report. The first call fixes the baseline,
 * and every call replaces the current snapshot. toString lists the fixed totals as current values
 * and the changing figures as baseline, current and percent change.
 */
package com.quavofen.mylib.android;

import android.content.Context;

public class MemoryReport {

  private MemoryStats baseline;  
  private MemoryStats current;
  
  public void capture(Context context) {
    current = new MemoryStats();
    current.update(context);
    if(baseline == null) {
      // The clone is shallow and shares the values array, but each capture makes a new
      // MemoryStats, so the baseline keeps the first readings.
      baseline = (MemoryStats) current.clone();
    }
  }
  
  
  @Override
  public String toString() {
    String result = "";
    if( (baseline == null) || (current == null) ) return result;
    result = formatCurrent(MemoryStats.MemoryType.SysTotal);
    result += "\n" + formatCurrent(MemoryStats.MemoryType.SysThre);
    result += "\n" + formatCurrent(MemoryStats.MemoryType.AppMax);
    result += "\n" + formatDelta(MemoryStats.MemoryType.SysAvail);
    result += "\n" + formatDelta(MemoryStats.MemoryType.AppTotal);
    result += "\n" + formatDelta(MemoryStats.MemoryType.AppAlloc);
    result += "\n" + formatDelta(MemoryStats.MemoryType.NativeHeap);
    result += "\n" + formatDelta(MemoryStats.MemoryType.NativeAlloc);
    return result;
  }
  
  private String formatCurrent(MemoryStats.MemoryType type) {
    String result = type.name() + "\t" + current.formatValue(type);
    return result;    
  }
  
  private String formatDelta(MemoryStats.MemoryType type) {
    String result = type.name() + "\t" + baseline.formatValue(type) + "\t" + current.formatValue(type) + "\t" + formatPercentChange(type);
    return result;    
  }
  
  public String appAllocSummary() {
    String result = MemoryStats.MemoryType.AppAlloc.name() + ": " + current.formatValue(MemoryStats.MemoryType.AppAlloc);        
    return result;
  }
  
  
  private float percentChange(MemoryStats.MemoryType type) {
    
    long baseValue = baseline.getValue(type);
    long change = current.getValue(type) - baseValue;
    // Baseline 200 and current 250 give 25; a zero baseline yields a float infinity or NaN, not an
    // exception.
    float result = (change * 100f) / baseValue; 
    return result;    
  }
  
  public String formatPercentChange(MemoryStats.MemoryType type) {
    float percent = percentChange(type);
    String result = AppUtils.oneDecimal.format(percent);
    return result;    
  }
  
}
