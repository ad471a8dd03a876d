/*
 * An Animation whose per-frame matrix comes from an android.graphics.Camera rotated about the Y
 * axis, giving a perspective flip.
 */
package com.taldano.happypool.view.customview;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕 Y 轴的三维翻转动画（快3开奖号码翻牌），(centerX, centerY) 为旋转中心。
 */
public class K3RotateAnimation extends Animation {

	private final float fromDegrees, toDegrees, centerX, centerY;
	private final Camera camera = new Camera();

	public K3RotateAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear in the interpolated time; example: 0 to 180 degrees at time 0.5 gives 90.
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// The camera rotates about the origin, so the matrix first moves the centre to the origin
		// and afterwards moves it back.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
