/*
 * Runtime-retained, type-level annotation holding three string values for betting, with defaults
 * used when the annotated class names none.
 */
package com.taldano.happypool.view.play.buy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * baseBuy 的注解 ，用于修改tag lotteryId salesType 等下注需要的值
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface BaseBuyAnnotation {
	String lotteryId() default "72";	
	String childId() default "0";
	String salesType() default "1";
}
