/*
 * Runtime-retained field annotation, readable by reflection, that names view ids and the listener
 * kinds to attach to them. Every flag defaults to off. Annotation members cannot default to null,
 * so listenerClass uses InitView.class itself as its default.
 */
package com.taldano.happypool.utils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件注入 (ViewInitUtils): 控件 id 和要设置的监听
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InitView {
	int[] id();

	/** 监听对象的类, 缺省为控件所在的对象 */
	Class<?> listenerClass() default InitView.class;

	boolean onClickListener() default false;

	boolean onLongClickListener() default false;

	boolean onItemClickListener() default false;

	boolean onItemLongClickListener() default false;

	boolean onItemSelectedListener() default false;

	boolean onCompoundButtonCheckedChangeListener() default false;

	boolean onRadioGroupCheckedChangeListener() default false;
}
