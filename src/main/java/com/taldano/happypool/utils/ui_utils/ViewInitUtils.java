/*
 * Fills an Activity's annotated fields through reflection. For each declared field carrying
 * InitView, init looks up a view by id, stores it in the field, and then registers the listeners
 * chosen by the annotation's flags. The listener is either the Activity itself or a new instance
 * of the class named in listenerClass. Any failure during the pass is rethrown as a
 * RuntimeException. injectViews is a separate helper that sets one field from a list of ids.
 */
package com.taldano.happypool.utils.ui_utils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.taldano.happypool.utils.annotation.InitView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewInitUtils {

	/**
	 * Name of the method that injectViews looks up by reflection.
	 */
	private static final String METHOD_FIND_VIEW_BY_ID = "findViewById";

	//控件及监听事件初始化
	public static void init(Object object) {
		try {
			//初始化控件值
			int j = 0;
			Class<?> objType = object.getClass();
			System.out.println("gd--->"+objType.toString());
			Field f;
            // Only fields declared on the object's own class are scanned; inherited fields are
            // not.
            Field[] fields = objType.getDeclaredFields();

            for (Field f1 : fields) {
                f = f1;
                InitView initViewViewInject = f.getAnnotation(InitView.class);
                View view = null;
                if (initViewViewInject != null && initViewViewInject instanceof InitView) {
                	int[] viewIds = initViewViewInject.id();
	                if (viewIds.length == 1) {
	                	// object must be an Activity; anything else fails this cast and ends up in
	                	// the RuntimeException below.
	                	view = ((Activity) object).findViewById(viewIds[0]);
	                } else {
	                	view = ((Activity) object).findViewById(viewIds[j++]);
	                    if (viewIds.length == j) {
	                        j = 0;
	                    }
	                }

	                f.setAccessible(true);
	                //初始化控件值
	                f.set(object, view);
	                //设置监听器
	                if (initViewViewInject.listenerClass().equals(InitView.class)) {
	                    //为已加入控件添加监听事件（注册对象为控件所在的类对象）
	                	addListener(object, initViewViewInject, view);
	                } else {
	                    //支持绑定其他对象的监听事件
	                    Object listenetObj;
	                    Class<?> listenCl = initViewViewInject.listenerClass();
	                    try {
	                        // Tries a constructor that takes exactly the owner's class and passes
	                        // the owner in; on any failure it falls back to the no-argument
	                        // constructor.
	                        listenetObj = listenCl.getConstructor(objType).newInstance(object); //创建类实例对象，相当于objA=new classA();
	                    } catch(Exception e){
	                        listenetObj = listenCl.newInstance();
	                        e.printStackTrace();
	                    }
	                    //为其他对象添加监听事件（需所有融合了所需监听接口）
	                    addListener(listenetObj, initViewViewInject, view);
	                }
                }
            }
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("[ViewInitUtils init] RuntimeException init View erro!，请检查控件InitView注解配置" + e);	
		}
		
	}

	/**
	 * Each true flag casts both the view and the listener to the matching type, so a flag on the
	 * wrong kind of view throws ClassCastException. The two checked-change flags exclude each
	 * other, and the CompoundButton flag wins.
	 */
	private static void addListener(Object object, InitView initViewViewInject, View view){
		if(initViewViewInject.onClickListener()) 
            view.setOnClickListener((View.OnClickListener) object);
        if(initViewViewInject.onLongClickListener()) 
            view.setOnLongClickListener((View.OnLongClickListener) object);
        if(initViewViewInject.onItemClickListener()) 
            ((AdapterView<?>) view).setOnItemClickListener((AdapterView.OnItemClickListener) object);
        if(initViewViewInject.onItemLongClickListener())
            ((AdapterView<?>) view).setOnItemLongClickListener((AdapterView.OnItemLongClickListener) object);
        if(initViewViewInject.onItemSelectedListener()) 
            ((AdapterView<?>) view).setOnItemSelectedListener((AdapterView.OnItemSelectedListener) object);
        if(initViewViewInject.onCompoundButtonCheckedChangeListener()) 
            ((CompoundButton) view).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) object);
        else if(initViewViewInject.onRadioGroupCheckedChangeListener()) 
            ((RadioGroup) view).setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener) object); 
	}
	
	 /**
	  * For each id, finds findViewById(int) on resOwner cast to Class, invokes it with resOwner as
	  * receiver, and writes the result into the field, so the last id's result remains; exceptions
	  * are printed, not rethrown.
	  */
	 private static void injectViews(Field field, Object resOwner, InitView vs) {

        if (vs == null)
            return;

        int[] ids = vs.id();
        if (ids.length < 0)
            return;

        try {
            for (int i = 0; i < ids.length; i++) {
                Method method = ((Class<?>) resOwner).getMethod(
                        METHOD_FIND_VIEW_BY_ID, int.class);

                Object resView = method.invoke(resOwner, ids[i]);
                field.setAccessible(true);
                field.set(resOwner, resView);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
}
