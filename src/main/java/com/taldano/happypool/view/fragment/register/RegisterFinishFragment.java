/*
 * Shows the screen that follows a successful registration. It fills two labels from the bundle
 * passed by RegisterFragment and opens IdentityAuthFragment when identity_prove_tv is tapped. Both
 * the title bar's left button and the back key call App.backToGdActivity().
 */
package com.taldano.happypool.view.fragment.register;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.fragment.IdentityAuth.IdentityAuthFragment;

import org.apache.commons.lang3.StringUtils;

/**
 * 
 * 注册成功后提示
 *
 */
public class RegisterFinishFragment extends BaseFragment{
	
	private TextView userid_tv;
	private TextView userName_tv;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init(), because init() looks up its views.
		setContentView(R.layout.f_registerfinish) ; 
		init();
		setTitleNav(R.string.register_success_title,0, 0);
		mActivity.getTitle_nav_iv_left().setText(getResources().getString(R.string.close));
		show(mActivity.getTitle_nav_iv_left());
		setMyBackPressedListener(backListener);
	}
	
	
	
	@Override
	protected void onLeftIconClicked() {
		 App.backToGdActivity();
	}



	private void init(){
		userid_tv = (TextView) findViewById(R.id.userid_tv);
		userName_tv = (TextView) findViewById(R.id.userName_tv);
		
		Bundle mBundle=getMyBundle(); 
		
		// A label keeps its layout text when the bundle is missing or the value is blank.
		// userid_tv gets the "UserName" value, and RegisterFragment fills that key with the
		// trimmed mobile number.
		if(mBundle!=null&&!StringUtils.isBlank(mBundle.getString("UserName"))){
		userid_tv.setText(mBundle.getString("UserName"));	
		}
		if(mBundle!=null&&!StringUtils.isBlank(mBundle.getString("NickName"))){
		userName_tv.setText(mBundle.getString("NickName"));	
		}
		
		findViewById(R.id.identity_prove_tv).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				start(IdentityAuthFragment.class);
				
			}
		});
		
	}
	
	BaseActivity.MyBackPressedListener backListener=new BaseActivity.MyBackPressedListener() {
		
		@Override
		public void onMyBackPressed() {
			App.backToGdActivity();
		}
	};
	
	
}
