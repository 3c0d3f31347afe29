/*
 * Takes one snapshot of Java heap, native heap and system memory into a long array indexed by
 * MemoryType ordinal. update fills the slots from Runtime, Debug and ActivityManager. getValue and
 * formatValue read them back, and clone copies the snapshot so it can serve as a baseline.
 */
package com.quavofen.mylib.android;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

public class MemoryStats implements Cloneable {

  enum MemoryType {
    AppTotal, AppFree, AppMax, AppAlloc, NativeHeap, NativeAlloc, NativeFree, SysTotal, SysThre, SysAvail;
    public static final int COUNT = MemoryType.values().length;
  };
  
  /**
   * One slot per MemoryType; adding a type grows the array through COUNT.
   */
  private long[] values = new long[MemoryType.COUNT];

  public void update(Context context) {
    readAppMemory();
    readNativeMemory();
    readSystemMemory(context);
  }
  
  private void readAppMemory() {
    
    values[MemoryType.AppTotal.ordinal()] = Runtime.getRuntime().totalMemory();
    values[MemoryType.AppFree.ordinal()] = Runtime.getRuntime().freeMemory();
    values[MemoryType.AppMax.ordinal()] = Runtime.getRuntime().maxMemory();
    // Bytes in use in the Java heap: the memory the heap has claimed minus what is free inside it.
    values[MemoryType.AppAlloc.ordinal()] = (values[MemoryType.AppTotal.ordinal()] - values[MemoryType.AppFree.ordinal()]);    
  }
  
  private void readNativeMemory() {
    
    values[MemoryType.NativeHeap.ordinal()] = Debug.getNativeHeapSize(); 
    values[MemoryType.NativeAlloc.ordinal()] = Debug.getNativeHeapAllocatedSize(); 
    values[MemoryType.NativeFree.ordinal()] = Debug.getNativeHeapFreeSize();     
  }
  
  @SuppressLint("NewApi")
  private void readSystemMemory(Context context) {
    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    activityManager.getMemoryInfo(memoryInfo);
        
		// The totalMem field exists only from API 16, so older devices get -1 instead; the NewApi
		// lint check is suppressed for this method.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
      values[MemoryType.SysTotal.ordinal()] = memoryInfo.totalMem;		  
		}
    else {
      values[MemoryType.SysTotal.ordinal()] = -1;
    }
		values[MemoryType.SysThre.ordinal()] = memoryInfo.threshold;
		values[MemoryType.SysAvail.ordinal()] = memoryInfo.availMem;
  }
    
  public long getValue(MemoryType type) {
    return values[type.ordinal()];
  }
  
  public String formatValue(MemoryType type) {
    // Divides by one million, not 2^20, so 52,428,800 bytes becomes 52.4288 before formatting.
    float megaBytes = (float) values[type.ordinal()] / 1000000L;
    String result = AppUtils.threeDecimals.format( megaBytes);
    return result;
  }
   
  @Override
  public Object clone() {
    Object result = null;
    try {
      result = super.clone();
    }
    catch(CloneNotSupportedException ex) {
      // Object.clone throws here only if the class stops implementing Cloneable; in that case null
      // is returned.
      ex.printStackTrace();
    }
    return result;
  }

}
