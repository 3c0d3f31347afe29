/*
 * Takes a snapshot of Java heap, native heap and system memory figures into one long array indexed
 * by MemoryStat ordinal. refresh reads the three groups in turn and overwrites every slot. App
 * slots come from Runtime, native slots from Debug, and system slots from
 * ActivityManager.MemoryInfo.
 */
package com.quavofen.libemdr1;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

/**
 * Holds various memory usage stats of app, native and system memory</br>
 *<p>
 *
 */
public class MemoryStats{
	
	enum MemoryStat{
		
		AppTotal	,	// runtime total
		AppFree		,	// app free
		AppMax		,	// maximum heap size
		AppAlloc	,	// derived:  total - free
		
		NativeHeap	,	// native heap
		NativeAlloc	,	// native alloc
		NativeFree	,	// native free
		
		SysTotal	,	// >= API-16
		SysThre		,
		SysAvail	;
		
		/**
		 * Array length equals the number of constants, ten here, so every ordinal has a slot.
		 */
		public static final int COUNT = values().length;
	}// enum

	private long[] values = new long[MemoryStat.COUNT];
	
	public MemoryStats(){
	}
	
	public void refresh(Context context){
		this.readAppMemory();
		this.readNativeMemory();
		this.readSystemMemory(context);
	}
	
	private void readAppMemory() 
	{
		values[MemoryStat.AppTotal	.ordinal()] = Runtime.getRuntime().totalMemory();
		values[MemoryStat.AppFree	.ordinal()] = Runtime.getRuntime().freeMemory	();
		values[MemoryStat.AppMax	.ordinal()] = Runtime.getRuntime().maxMemory	();

		// Derived from the two stored values rather than a new read; e.g. total 32 MB and free 12
		// MB give 20 MB allocated.
		values[MemoryStat.AppAlloc	.ordinal()] = 
			values[MemoryStat.AppTotal.ordinal()] - values[MemoryStat.AppFree.ordinal()];
    }      

    private void readNativeMemory() 
    {
    	values[MemoryStat.NativeHeap	.ordinal()] = Debug.getNativeHeapSize	();
    	values[MemoryStat.NativeAlloc	.ordinal()] = Debug.getNativeHeapAllocatedSize();
    	values[MemoryStat.NativeFree	.ordinal()] = Debug.getNativeHeapFreeSize();
    }      
	
	@SuppressLint("NewApi") 
	private void readSystemMemory(Context context) 
	{
		// MemoryInfo gives the current state of the system memory.

		ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();	
    	activityManager.getMemoryInfo(memoryInfo);
    	// totalMem exists only from API 16, so older releases store -1 in that slot as a marker.
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
    		values[MemoryStat.SysTotal.ordinal()] = memoryInfo.totalMem;
    	}else{
    		values[MemoryStat.SysTotal.ordinal()] = -1;
    	}
		// Threshold and available memory are read on every API level.
		values[MemoryStat.SysThre.ordinal()] = memoryInfo.threshold;
		values[MemoryStat.SysAvail.ordinal()] = memoryInfo.availMem;
	}    

}
