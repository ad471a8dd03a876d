/*
 * Turns accelerometer readings into calls to randomLottery, which a subclass supplies. Each
 * reading's vector length is taken in units of standard gravity, and a value above 2.0 fires the
 * callback only if more than a second has passed since the last firing.
 */
package com.taldano.happypool.view.play.ballplay;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇机选：注册到加速度传感器上，手机晃动（合加速度超过重力的 2 倍）时调用 randomLottery()。
 * 两次触发至少间隔 1 秒，一次摇晃只选一次号。
 */
public abstract class ShakeListener implements SensorEventListener {

	private static final float SHAKE_THRESHOLD_GRAVITY = 2.0f;
	private static final long MIN_INTERVAL_MS = 1000;

	private long lastShakeTime;

	/** 调用方注册到 TYPE_ACCELEROMETER 上 */
	public ShakeListener(Context context) {
	}

	/** 摇一摇时随机选号 */
	public abstract void randomLottery();

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// A phone lying still reads about 1.0; a reading of (15, 15, 5) gives sqrt(475) / 9.81,
		// about 2.2, and fires.
		double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
		long now = System.currentTimeMillis();
		if (g > SHAKE_THRESHOLD_GRAVITY && now - lastShakeTime > MIN_INTERVAL_MS) {
			lastShakeTime = now;
			randomLottery();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
