/*
 * Turns accelerometer readings into flip events for registered listeners: z below minus FLAT fires
 * the face-down callback, and only a later z above FLAT fires the face-up one. Readings arrive
 * only between start, which needs an Activity for the sensor service, and stop.
 */
package com.quavofen.libemdr1;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the accelerometer and reports a flip: the device turned face down and back up.
 */
public class FlipMonitor implements SensorEventListener {

	public interface FlipListener {
		/** The device has turned face down; type names that stage. */
		void onFlipped(String type);

		/** The device has come back face up after being face down. */
		void onFlipped();
	}

	/** Gravity along z beyond this (m/s^2) counts as lying face up or down. */
	private static final float FLAT = 7.0f;

	private final List<FlipListener> listeners = new ArrayList<FlipListener>();
	private SensorManager sensorManager;
	/**
	 * A latch shared by both branches, so a device lying still face down fires once, not once per
	 * reading.
	 */
	private boolean faceDown;

	public void registerListener(FlipListener listener) {
		listeners.add(listener);
	}

	public void start(Activity activity) {
		sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Without an accelerometer nothing registers, and no flip is ever reported.
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
			sensorManager = null;
		}
		// Reset so the next start begins face up.
		faceDown = false;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float z = event.values[2];
		// Index 2 is z: a reading of -9.8 then 9.8 fires both stages, and values between -7 and 7
		// change nothing.
		if (!faceDown && z < -FLAT) {
			faceDown = true;
			for (FlipListener listener : listeners) {
				listener.onFlipped("faceDown");
			}
		} else if (faceDown && z > FLAT) {
			faceDown = false;
			for (FlipListener listener : listeners) {
				listener.onFlipped();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
