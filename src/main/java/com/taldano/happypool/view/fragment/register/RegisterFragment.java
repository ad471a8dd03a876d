/*
 * Runs the phone-number registration form: the user asks for an SMS code, then fills in a
 * password, the code and a nickname, and submits. getVerCode() and submitRegist() validate the
 * fields, build postParms and call submitData with a request id (VER_CODE or SUBMIT_REGISTER).
 * Replies come back through onMessageReceived, keyed on msg.what, with a status in msg.arg1.
 * thandler runs a one-second resend countdown held in tiemInt; reply errors and onDestroy end it
 * by driving tiemInt to zero or below. On success the account is stored locally, REGISTER_SUCCESS
 * and LOGIN_SUCCESS are broadcast, RegisterFinishFragment opens and push defaults are set.
 */
package com.taldano.happypool.view.fragment.register;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.AccountInfo;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.enumbean.TypeService;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.utils.DES;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.utils.PushUtil;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.web.CWebFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 
 * 用户注册
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener{
	//注册成功发送的广播
	private Intent registerIntent;
	/**注册成功发送*/
	public static final String REGISTER_SUCCESS="com.taldano.happypool.view.fragment.RegisterFragment.success";
	//登录成功发送的广播
	private Intent loginIntent;
	/**登录成功发送*/
	public static final String LOGIN_SUCCESS="com.taldano.happypool.view.fragment.LoginFragment.success";
	
	/**
	 * These fields are looked up in init(), and setListen() and the handlers assume init() has
	 * already run.
	 */
	private EditText reg_mobilePhone,reg_pwd,reg_nickname,reg_VCode;
	
	private static final String mPageName="注册";
	/**展示密码明文*/
    private boolean isShowPwd=true;
    /**显示或隐藏密码图标*/
    private TextView goneVisible_btn,cvode_tv;
    /**错误提示*/
    private TextView has_uname;
    /**服务条款*/
    private CheckBox reg_choiceClause;
    
    /**抖动效果动画*/
    private Animation waggleAnm;
    
    private String mobile = "";
	
    /**
     * Seconds left in the resend countdown. 120 is the idle value the handler restores when the
     * countdown ends, and a value of zero or below makes the next tick end it.
     */
    protected int tiemInt = 120;
    
	/**
	 * A request id passed to submitData and matched against msg.what in onMessageReceived.
	 */
	private static final int VER_CODE=101;
	
	/**
	 * Not a request id: this is a server Code value. In both the code-request reply and the
	 * registration reply it shakes the phone field and shows has_uname.
	 */
	private static final int RETURN_CODE=101001;
	/**
	 *提交注册
	 */
	private static final int SUBMIT_REGISTER=100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideBottom();
		setTitleNav(R.string.register_title, R.drawable.base_titile_backe,0);
		setContentView(R.layout.f_register) ; 
		//加载左右抖动动画
		waggleAnm=AnimationUtils.loadAnimation(mActivity, R.anim.waggle_left_and_right);
		
		// init() must run before setListen(), which attaches listeners to views that init() found,
		// and before the input-type check below, which reads reg_mobilePhone.
		init();
		setListen();
		
		//设置手机号输入框为电话类型
		if (reg_mobilePhone.getInputType()!=InputType.TYPE_CLASS_PHONE) {
			reg_mobilePhone.setInputType(InputType.TYPE_CLASS_PHONE);
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); 
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Setting tiemInt to 0 and posting tick 1 sends the handler straight to its reset branch
		// (0 - 1 = -1, which is not above 0). That branch sets tiemInt back to 120 and restores
		// the button.
		tiemInt = 0;
		thandler.sendEmptyMessage(1) ;
	}
	
	
	
	private void setListen(){
		//注册按钮
		findViewById(R.id.regist_refer_tv).setOnClickListener(this);
		//获取短信验证码
		cvode_tv=(TextView) findViewById(R.id.get_VCode_tv);
		// cvode_tv is looked up here rather than in init(). thandler and the reply handler both
		// use it, so setListen() must run before any code request.
		cvode_tv.setOnClickListener(this);
		//服务条款
		reg_choiceClause.setOnClickListener(this);
		//密码虚实切换
		goneVisible_btn.setOnClickListener(this); 
		
	}
	
	
	/**
	 * 
	 * 初始化控件
	 *
	 */
	private void init(){
		reg_mobilePhone=(EditText) findViewById(R.id.reg_mobilePhone);
		reg_pwd=(EditText) findViewById(R.id.reg_pwd);
		reg_nickname=(EditText) findViewById(R.id.reg_nickname);
		reg_VCode=(EditText) findViewById(R.id.reg_VCode);
		reg_choiceClause =(CheckBox) findViewById(R.id.reg_choiceClause);
		goneVisible_btn =(TextView)  findViewById(R.id.gone_visible_btn);
		has_uname =(TextView)  findViewById(R.id.has_uname);
		// isShowPwd starts as true, so the password begins as plain text with the visible-password
		// icon.
		setPwdEditTextInputType(goneVisible_btn);
	}
	
	
	/**
	 *  遮掩密码
	 */
	
	private void setPwdEditTextInputType(TextView v){
		if (v!=null) {
			if (isShowPwd) {//是否要遮掩
				reg_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				Drawable mDrawable = App.res.getDrawable(R.drawable.visiblit_pwd);
				mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(),
						mDrawable.getMinimumHeight());
				v.setCompoundDrawables(mDrawable, null, null, null);
			} else {
				Drawable mDrawable = App.res.getDrawable(R.drawable.gone_pwd);
				mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(),
						mDrawable.getMinimumHeight());
				v.setCompoundDrawables(mDrawable, null, null, null);
				reg_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			
			// Swapping the transformation method can move the cursor, so it is put back at the end
			// of the text. This step is skipped when the text is blank.
			if(!StringUtils.isBlank(reg_pwd.getText().toString())){
				String tempStr = reg_pwd.getText().toString();
				reg_pwd.setSelection(tempStr.length());
			}
			
			
			
			
			reg_pwd.postInvalidate();
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_refer_tv://注册
			submitRegist();
			
			// The register analytics event is logged whether or not isSubmit() accepted the form.
			mMobclickAgent =new HashMap<String, String>();
			mMobclickAgent.put("click",  "立即注册");
			MobclickAgent.onEventValue(mActivity, "btn_1204", mMobclickAgent, 1);
			
			break;
		case R.id.get_VCode_tv://获取验证码
			getVerCode();
			break;
		case R.id.reg_choiceClause://查看服务协议
			 
			mMobclickAgent =new HashMap<String, String>();
			mMobclickAgent.put("click",  "查看-彩乐瀑彩票服务条款");
			MobclickAgent.onEventValue(mActivity, "btn_1004", mMobclickAgent, 1);
			
			// CWebFragment receives the page title and GloableParams.REGISTER_PROTOCOL under the
			// keys "title" and "url".
			Bundle mBundle=new Bundle();
			mBundle.putString("title", App.res.getString(R.string.register_choice_clause_text));
			mBundle.putString("url", GloableParams.REGISTER_PROTOCOL);
			start(CWebFragment.class, mBundle);
			break;
		case R.id.gone_visible_btn://遮掩显示
			// The flag is flipped first because setPwdEditTextInputType reads the new value. A
			// true flag means plain text is shown.
			if (isShowPwd) {//是否要遮掩
				isShowPwd = false;
				try {
				 
					 
					mMobclickAgent =new HashMap<String, String>();
					mMobclickAgent.put("click",  "密码切换按钮-密文");
					MobclickAgent.onEventValue(mActivity, "btn_1004", mMobclickAgent, 1);
				
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				isShowPwd = true;
				try {
					 
						 
					mMobclickAgent =new HashMap<String, String>();
					mMobclickAgent.put("click",  "密码切换按钮-明文");
					MobclickAgent.onEventValue(mActivity, "btn_1004", mMobclickAgent, 1);
				} catch (Exception e) {
					 
					e.printStackTrace();
				}
			}
			setPwdEditTextInputType((TextView) v);
			break;

		default:
			break;
		}
	}
	
	/**
	 *  获取短信验证码
	 */
	private void getVerCode(){
		isShowclpDialog=false;
		if (StringUtils.isBlank(reg_mobilePhone.getText().toString().trim())) {//手机注册号码为空
			MyToast.showToast(mActivity,R.string.register_edt_mobilePhone);
			reg_mobilePhone.startAnimation(waggleAnm);
		}else {
			
			// Exactly 11 characters are required after trimming. A 10- or 12-character entry gets
			// the toast and the shake animation, and no request is sent.
			if (reg_mobilePhone.getText().toString().trim().length()!=11) {//手机号码不为11位
				MyToast.showToast(mActivity, R.string.register_edt_mobilePhone_right);
				reg_mobilePhone.startAnimation(waggleAnm);
			}else {
				// The button is disabled and the countdown started before the request goes out, so
				// it cannot be tapped again while the reply is pending. An error reply later sets
				// tiemInt to -1 to end the countdown.
				cvode_tv.setEnabled(false);
				thandler.sendEmptyMessage(1);
				String url=GloableParams.ACCOUNT_WEBAPI_URL+"api/VerCode/GetAppRegisterOrResetPassVerCode";
				String mobile=reg_mobilePhone.getText().toString().trim();
				
				postParms=new HashMap<String, Object>();
				postParms.put("TypeService", TypeService.Register.value);
				postParms.put("Mobile", mobile);
				// The same trimmed mobile number is sent under both "Mobile" and "username".
				postParms.put("username",mobile);
				submitData(VER_CODE,12,url, postParms);
				
			}
			
		}
	}
	
	/**
	 * 注册提交验证
	 */
	public boolean isSubmit() {
		// Checks the fields in order and stops at the first failure, showing a toast and shaking
		// that field. The order is: phone blank, phone under 11 characters, password blank,
		// password under 6 characters, code blank, nickname blank, nickname length outside 2 to 8.
		// It returns true only when every check passes.
		boolean temp=false;
		if (StringUtils.isBlank(reg_mobilePhone.getText().toString().trim())) {//手机注册号码
			MyToast.showToast(mActivity,R.string.register_edt_mobilePhone);
			reg_mobilePhone.startAnimation(waggleAnm);
		}else{
			// Only lengths below 11 are rejected here, whereas getVerCode() requires exactly 11.
			if (reg_mobilePhone.getText().toString().trim().length()<11){//手机号码长度是否为11位
				MyToast.showToast(mActivity,R.string.register_edt_mobilePhone_right);
				reg_mobilePhone.startAnimation(waggleAnm);
			}else{
				if (StringUtils.isBlank(reg_pwd.getText().toString().trim())) {//设置密码
					MyToast.showToast(mActivity,R.string.register_edt_setPwdHint_toast);
					reg_pwd.startAnimation(waggleAnm);
				}else if (reg_pwd.getText().toString().trim().length()<6) {
					MyToast.showToast(mActivity,R.string.register_pwdleght_min_toast );
					reg_pwd.startAnimation(waggleAnm);
				}else if (StringUtils.isBlank(reg_VCode.getText().toString().trim())) {//设置验证码
					MyToast.showToast(mActivity,R.string.register_edt_setVerificationCode);
					reg_VCode.startAnimation(waggleAnm);
				}else if (StringUtils.isBlank(reg_nickname.getText().toString().trim())) {//设置昵称
					MyToast.showToast(mActivity,R.string.register_edt_nickname);
					reg_nickname.startAnimation(waggleAnm);
				}else if (StringUtils.isBlank(reg_nickname.getText().toString().trim())) {//设置昵称
					MyToast.showToast(mActivity, "请输入昵称");
				}else{
					// The length is counted on the untrimmed text, so " ab " counts as 4
					// characters, while the blank checks above use trimmed text.
					int nickNameLen = reg_nickname.getText().toString().length();
					if (nickNameLen>8||nickNameLen<2) {
						MyToast.showToast(mActivity,R.string.register_edt_nickname_len);
						reg_nickname.startAnimation(waggleAnm);
					}else {
						temp=true;
					}
				}
			}
		}
		return temp;
		
	}
	
	/**
	 * 提交注册
	 */
	private void submitRegist() {
		if (isSubmit()) {
			  postParms = new HashMap<String, Object>();
			  String password = reg_pwd.getText().toString().trim();
			  String mobile = reg_mobilePhone.getText().toString().trim();
			  String vcode = reg_VCode.getText().toString().trim();
			  String nickName =reg_nickname.getText().toString().trim();
			  
			  
			  // The trimmed password is passed through DES.getRegister_Des, and the result is sent
			  // as both Password and DPassword.
			  password = DES.getRegister_Des(password);
			  
			  postParms.put("NickName", nickName);
			  postParms.put("Password", password);
			  postParms.put("DPassword", password);
			  postParms.put("UserName", mobile);
			  postParms.put("VCode",vcode);
			  // Using SUBMIT_REGISTER as the request id routes the reply into onMessageReceived's
			  // SUBMIT_REGISTER branch.
			  submitData(SUBMIT_REGISTER,11, GloableParams.ACCOUNT_WEBAPI_URL+"api/Account/RegisterApp", postParms);
			  
		  }
	}
	
	@Override
	public void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		switch (msg.what) {
		case SUBMIT_REGISTER://注册
			// arg1 0 means a reply whose body is a JSONObject in msg.obj. Values 1 and 1000 show a
			// network-failure toast, and any other value is ignored.
			switch (msg.arg1) {
			case 0:
				try {
					JSONObject job = (JSONObject) msg.obj;
					// A null body is only logged. The break leaves the arg1 switch without showing
					// any toast.
					if (job==null) {
						   LogUtil.i(GloableParams.LOG_TAG, "注册返回数据为空");
						   break;
					 }
					  
					// The whole reply is mapped onto MessageBean, and its Code chooses the branch:
					// 0 is success, RETURN_CODE marks the phone field, and anything else shows the
					// server message.
					MessageBean msgB=new Gson().fromJson(job.toString(), MessageBean.class);
					switch (msgB.getCode()) {
					case 0:
						 
						MyToast.showToast(mActivity, "恭喜您注册成功!");
						//部分注册成功后信息
						registerIntent=new Intent();
						registerIntent.setAction(REGISTER_SUCCESS);
						mActivity.sendBroadcast(registerIntent);
						loginIntent=new Intent();
						loginIntent.setAction(LOGIN_SUCCESS);
						mActivity.sendBroadcast(loginIntent);
						
						// Local storage has its own try block, so a failure there only shows a
						// toast and still lets the finish screen open and push setup run.
						try {
							//注册成功并登录成功后操作,记录用户登录过的手机号码到本地
							SPUtil.putString("phonename",reg_mobilePhone.getText().toString().trim());
							SPUtil.putString(App.res.getString(R.string.UName), msgB.getUserName());
							//保存注册服务器成功后的用户信息到本地DB
							AccountInfo account =new AccountInfo(); 
							//用户名
							account.UserName=msgB.getUserName();
							// 手机号码
							account.Mobile=reg_mobilePhone.getText().toString().trim();
							//是否登录
							account.isLogin=true;
							// 登录码
							account.LoginId=String.valueOf(msgB.getLoginId());
							//用户自增主键ID
							account.UserId=String.valueOf(msgB.getUserId());
							// App 登录 昵称
							account.NickName=reg_nickname.getText().toString().trim();
																  
							// 是否实名认证
							account.IsAuthentication=false;
							 		        		   
							// 是否设置支付密码
							account.IsSetPayPassword=false;
				        		   
							// 是否绑定银行卡
							account.IsSetBank=false;

						 
						 
							//更新用户信息
							boolean isUPdateJurisdiction=false;
							account.isUPdateJurisdiction=isUPdateJurisdiction;
							AccountInfoModifyHelper helper =new AccountInfoModifyHelper(mActivity);
							helper.reflash(account);
							
						} catch (Exception e) {
							e.printStackTrace();
							MyToast.showToast(mActivity, "AccountInfoModifyHelper ： helper.reflash(account) update anomalies !");
						}
						
						// RegisterFinishFragment reads these two keys: "UserName" carries the
						// mobile number and "NickName" the trimmed nickname.
						Bundle  mBundle=new Bundle();
						mBundle.putString("UserName", reg_mobilePhone.getText().toString().trim());
						mBundle.putString("NickName", reg_nickname.getText().toString().trim());
						start(RegisterFinishFragment.class, mBundle);
						
						//设置默认推送
						setDefaultPush();
						
						//推送 初始化别名和标签，方便发送消息
						AccountInfoModifyHelper helper =new AccountInfoModifyHelper(mActivity);
						// The push alias uses the UserId of the account that helper.reflash wrote
						// above.
						PushUtil.initPushDefault_AliasAndTags(mActivity, helper.queryCurrentAccount().UserId, "注册成功时设置");
						
						
						
						break;
					case RETURN_CODE:
						// The running animation is cleared first so the shake starts again on
						// repeated rejections.
						reg_mobilePhone.clearAnimation();
						reg_mobilePhone.startAnimation(waggleAnm);
						show(has_uname);
						break;
					default:
						// Shows the server's Message when it is not blank, otherwise a generic
						// failure text.
						if (!StringUtils.isBlank(msgB.getMessage())) {
							MyToast.showToast(mActivity, msgB.getMessage());
						}else {
							MyToast.showToast(mActivity, "注册失败!");
						}
						break;
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					MyToast.showToast(mActivity, "程序数据解析异常!");
				}
				break;
			case 1:
			case 1000:
				MyToast.showToast(mActivity, "请求失败,请排查网络故障!");
				break;

			default:
				break;
			}
			break;
		case VER_CODE://请求短信验证码
			try {
				switch (msg.arg1) {
				case 0:
					JSONObject job = (JSONObject) msg.obj;
					 // Code 0 means the SMS was sent. The button stays disabled and turns gray
					 // while the countdown started in getVerCode() runs.
					 if ( !job.isNull("Code") && 0== job.getInt("Code")) {
						 MyToast.showToast(mActivity, "验证码已经发送,请查看手机！");
						 invsible(has_uname);
						 cvode_tv.setEnabled(false);
						 cvode_tv.setBackgroundResource(R.drawable.btn_red_right_selector_gray);
						 
					}else if(!job.isNull("Code") && RETURN_CODE==job.getInt("Code")){
						// Setting -1 makes the next tick decrement to -2 and take the reset
						// branch, which re-enables the button within a second.
						tiemInt = -1;
						reg_mobilePhone.clearAnimation();
						reg_mobilePhone.startAnimation(waggleAnm);
						show(has_uname);
					}else {
						// If the reply has no Message field, tiemInt is left alone and the
						// countdown runs its full length.
						if (!job.isNull("Message")) {
							tiemInt = -1;
							MyToast.showToast(mActivity, job.getString("Message"));
						}
					}
					break;
	            case 1:
	            	tiemInt = -1;
					MyToast.showToast(mActivity, "服务器繁忙,请稍后再试!");
					break;
	            case 1000:
	            	tiemInt = -1;
					MyToast.showToast(mActivity, "请求失败,请检查是否是网络故障!");
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		
	}
	
	
	/** 用于倒计时 */
	Handler thandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Each tick decrements first. Starting from 120 the button shows 119, 118 and so
				// on, re-posting itself every 1000 ms. The tick that reaches 0 resets tiemInt to
				// 120, restores the label and re-enables the button.
				tiemInt--;
				if (tiemInt > 0) {
					// 按钮不是为灰色，就改变状态;因为存在网络快慢问题，有可能数字显示在倒计时
					if (cvode_tv.isEnabled()) {
						cvode_tv.setEnabled(false);
					}
					// 改变文字
					cvode_tv.setText(String.valueOf(tiemInt));
					Message message = obtainMessage(1);
					message.what = 1;
					thandler.sendMessageDelayed(message,1000);
				} else {
					tiemInt = 120;// 重置时间
					cvode_tv.setText("获取验证码");// 文字初始化
					// 按钮及颜色设置
					cvode_tv.setEnabled(true);
					cvode_tv.setBackgroundResource(R.drawable.getvercode_btn_selector);
				}
				cvode_tv.postInvalidate();
				break;
			}
			
		};
	};
	

	/**设置默认推送*/
	private void setDefaultPush(){
		// Adds UserId only when a current account exists; otherwise an empty map is posted. The
		// request id 1 has no case in onMessageReceived, so its reply falls to the default branch.
		AccountInfoModifyHelper helper =new AccountInfoModifyHelper(mActivity);
		  Map<String, Object> params=new HashMap<String, Object>();
		  if (helper.queryCurrentAccount()!=null) {
			  params.put("UserId", helper.queryCurrentAccount().UserId);
		   }
		  submitData(1,GloableParams.ACCOUNT_WEBAPI_URL+"api/Push/SetDefaultPushConfig", params);
	}
	
	
}
