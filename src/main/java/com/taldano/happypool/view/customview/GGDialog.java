/*
 * Builds and shows custom-layout Android dialogs: two-button confirm/cancel prompts, single-button
 * notices, a contact-details dialog, a payment-password entry dialog and an animated loading
 * dialog. Each show method creates a new Dialog with a style and layout, finds its views by id,
 * and wires click handlers that call back through the nested listener interfaces and dismiss the
 * dialog. Three fields hold the latest edit, confirm and loading dialogs so later calls can reach
 * them. dismissEditDialog and changeTitle need showEditTextDialog to have run first on the same
 * instance, and dismiss needs showLoadingDialog, or the field they use is still null.
 * confirmDialog is shared by showCallUptoStoreID, showFocursDialog and showDialog, so each call
 * replaces the reference the previous one stored.
 */
package com.taldano.happypool.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.utils.LogUtil;

import org.apache.commons.lang3.StringUtils;

public class GGDialog {

	/**
	 * Payment-input dialog from showEditTextDialog; its own buttons and dismissEditDialog close it
	 * through this field.
	 */
	private Dialog dialogEdit;
	/**
	 * Shared by three show methods; click handlers read this field when clicked rather than
	 * capturing their own dialog, so they act on whatever dialog it holds at that moment.
	 */
	private Dialog confirmDialog;
	/**
	 * Set by showLoadingDialog and closed only through dismiss().
	 */
	private Dialog loadingDialog;
	/**
	 * Title view of the latest edit dialog, kept so changeTitle can retitle that dialog while it
	 * stays open.
	 */
	private TextView tv_title;
	/**
	 * Animation of the latest loading dialog, kept so dismiss() can stop it.
	 */
	private AnimationDrawable animationDrable;

	/**
	 * 带取消和确认的对话框
	 * 
	 * @param context
	 * @param listener
	 *            点击事件的监听
	 */
	public void showTwoSelcetDialog(Context context, String title,
			String message, final OnDialogButtonClickedListenered listener) {
		// The dialog lives only in this local, so nothing outside can dismiss it; only its two
		// buttons close it.
		final Dialog dialog = new Dialog(context, R.style.dialog_theme);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_two_vhawk);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		TextView tv_msg = (TextView) window.findViewById(R.id.tv_msg);
		TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
		TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);

		tv_title.setText(title);
		tv_msg.setText(message);

		tv_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener runs before dismissal and must be non-null, otherwise the click
				// throws a NullPointerException.
				listener.onCancelClicked();
				dialog.dismiss();
			}
		});
		tv_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onConfirmClicked();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 显示拨打电话提示对话框
	 * 
	 * @param context
	 * @param title
	 * @param phones
	 * @param storeTel
	 * @param mAddress
	 */
	public void showCallUptoStoreID(Context context, String title,
			String phones, String storeTel, String mAddress) {

		// Stored in the shared field, replacing whatever dialog it held, without dismissing that
		// one.
		confirmDialog = new Dialog(context, R.style.dialog_theme);
		View mv = View.inflate(context, R.layout.dialog_callup_view, null);
		confirmDialog.setContentView(mv);
		// Null or empty arguments leave the layout's own text in place, e.g. a null phones keeps
		// the default phone text.
		if (!TextUtils.isEmpty(title)) {
			((TextView) mv.findViewById(R.id.tv_title)).setText(title);
		}
		if (!TextUtils.isEmpty(phones)) {
			((TextView) mv.findViewById(R.id.phone)).setText(phones);
		}
		if (!TextUtils.isEmpty(storeTel)) {
			((TextView) mv.findViewById(R.id.storeTel)).setText(storeTel);
		}
		if (!TextUtils.isEmpty(mAddress)) {
			((TextView) mv.findViewById(R.id.address)).setText(mAddress);
		}

		// Only the confirm button is wired, and it just closes the dialog; no callback is made.
		mv.findViewById(R.id.tv_confirm).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (confirmDialog != null) {
							confirmDialog.dismiss();
						}
					}
				});

		confirmDialog.show();
	}
	
	
	/**
	 * 带取消和确认的对话框back
	 * 
	 * @param context
	 * @param listener
	 *            点击事件的监听
	 */
	public void showTwoSelcetDialogBack(Context context, String title,
			String message, final OnDialogButtonClickedListenered listener) {
		// Same as showTwoSelcetDialog but with the back layout, and cancel closes the dialog
		// before calling the listener.
		final Dialog dialog = new Dialog(context, R.style.dialog_theme);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_two_back_vhawk);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		TextView tv_msg = (TextView) window.findViewById(R.id.tv_msg);
		TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
		TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);

		tv_title.setText(title);
		tv_msg.setText(message);

		tv_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onCancelClicked();
			}
		});
		tv_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onConfirmClicked();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 打电话提示
	 * 
	 * @param context
	 * @param listener
	 */
	public void showTellDialog(Context context,
			final OnDialogButtonClickedListenered listener) {
		// Reuses the contact layout with its default texts; only confirm is wired, calling the
		// listener and then dismissing.
		final Dialog dialog = new Dialog(context, R.style.dialog_theme);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_callup_view);
		TextView view = (TextView) window.findViewById(R.id.phone);
		TextView view1 = (TextView) window.findViewById(R.id.address);
		TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
		tv_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onConfirmClicked();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 单一选择diaog
	 * 
	 * @param context
	 */
	public void showOneSelectDialog(Context context) {
		// No title or message is set, so the layout's default texts show.
		final Dialog dialog = new Dialog(context, R.style.dialog_theme);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_one_vhawk);
		TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
		tv_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 
	 * 单一选择对话框
	 * 
	 * @param context
	 * @param title
	 * @param msg
	 */
	public void showOneSelectDialog(Context context, String title, String msg) {

		final Dialog dialog = new Dialog(context, R.style.dialog_theme);
		Window window = dialog.getWindow();
		// With no window nothing is set up, but the dialog is still shown.
		if (window != null) {
			window.setContentView(R.layout.dialog_one_vhawk);

			if (!TextUtils.isEmpty(title)) {
				((TextView) window.findViewById(R.id.tv_title)).setText(title);
			}

			if (!TextUtils.isEmpty(msg)) {
				((TextView) window.findViewById(R.id.tv_msg)).setText(msg);
			}

			window.findViewById(R.id.tv_confirm).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
		}
		dialog.show();
	}

	/**
	 * 
	 * 单一选择框，选择后退出功能
	 * 
	 * @param context
	 * @param title
	 * @param msg
	 * @param listener
	 */
	public void showFocursDialog(final Context context, String title,
			String msg, final OneDialogConfirmClickListener listener) {

		confirmDialog = new Dialog(context, R.style.dialog_theme);
		View mv = View.inflate(context, R.layout.dialog_one_vhawk, null);
		confirmDialog.setContentView(mv);
		// Touching outside cannot cancel it, so the user must answer.
		confirmDialog.setCanceledOnTouchOutside(false);

		// Every key event on the dialog calls App.exit(); returning false leaves the key to normal
		// handling, so back can still cancel the dialog.
		confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				App.exit();
				return false;
			}
		});

		// Any dismissal, including the one done by the confirm button, also calls App.exit().
		confirmDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						App.exit();
					}
				});

		TextView tv_title = (TextView) mv.findViewById(R.id.tv_title);
		TextView tv_msg = (TextView) mv.findViewById(R.id.tv_msg);
		// isBlank also skips whitespace-only text, unlike the TextUtils.isEmpty checks elsewhere:
		// "  " keeps the layout title.
		if (!StringUtils.isBlank(title)) {
			tv_title.setText(title);
		}
		if (!StringUtils.isBlank(msg)) {
			tv_msg.setText(msg);
		}

		mv.findViewById(R.id.tv_confirm).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (confirmDialog != null) {
							confirmDialog.dismiss();
						}
						if (listener != null) {
							listener.onclick();
						}
					}
				});
		confirmDialog.show();
	}

	public void showFocursDialogInService(Context context, String title,
			String msg, final OneDialogConfirmClickListener listener) {
		// Uses R.style.dialog instead of dialog_theme.
		final Dialog dialog = new Dialog(context, R.style.dialog);
		Window window = dialog.getWindow();
		dialog.setCanceledOnTouchOutside(false);
		// Returning true consumes every key, back included; with outside touches also off, the
		// confirm button is the only way to close this dialog.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				return true;
			}
		});
		LogUtil.i("vhawk", "6");
		window.setContentView(R.layout.dialog_one_vhawk);
		LogUtil.i("vhawk", "7");
		TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
		LogUtil.i("vhawk", "8");

		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		// Title and message are set without checks, so null or empty values replace the layout
		// text.
		tv_title.setText(title);
		TextView tv_msg = (TextView) window.findViewById(R.id.tv_msg);
		tv_msg.setText(msg);

		LogUtil.i("vhawk", "9");
		tv_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses first, then calls the listener, which must be non-null.
				dialog.dismiss();
				listener.onclick();
			}
		});
		LogUtil.i("vhawk", "10");
		dialog.show();
		LogUtil.i("vhawk", "11");
	}

	/**
	 * 支付输入对话框
	 * 
	 * @param context
	 */
	public void showEditTextDialog(Context context, String title,
			final OnEdittextDialogClicked listener) {

		// Stored in a field because the confirm button does not close it; the caller closes it
		// later with dismissEditDialog or updates it with changeTitle.
		dialogEdit = new Dialog(context, R.style.dialog);
		Window window = dialogEdit.getWindow();
		window.setContentView(R.layout.dialog_edit_vhawk);
		TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);

		tv_title = (TextView) window.findViewById(R.id.tv_title);
		tv_title.setText(title);

		TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
		TextView tv_forget_pay_password = (TextView) window
				.findViewById(R.id.tv_forget_pay_password);

		tv_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel closes without any callback.
				dialogEdit.dismiss();
			}
		});

		tv_forget_pay_password.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onForgetPayPassword();
				dialogEdit.dismiss();
			}
		});
		final EditText et_msg = (EditText) window.findViewById(R.id.et_msg);
		tv_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// getText().toString() yields a string, so the listener is always called; empty
				// input arrives as "".
				String msg = et_msg.getText().toString();
				if (msg != null) {
					listener.onConfiemClicked(msg);
				}
			}
		});
		dialogEdit.show();
	}

	public void dismissEditDialog() {
		// dialogEdit must already have been created by showEditTextDialog.
		if (dialogEdit.isShowing()) {
			dialogEdit.dismiss();
		}
	}

	/**
	 * 
	 * 设置支付对话框的title
	 * 
	 * @param context
	 * @param title
	 */
	public void changeTitle(Context context, String title) {
		// Acts on the title view saved by the latest showEditTextDialog call; the context argument
		// is not used.
		tv_title.setText(title);
	}

	/**
	 * 公共提示文本对话框
	 * 
	 * @param context
	 * @param styleId
	 * @param layoutId
	 * @param title
	 * @param message
	 * @param confirmButtonText
	 * @param cancleButtonText
	 * @param listener
	 */
	public void showDialog(Context context, int styleId, int layoutId,
			String title, String message, String confirmButtonText,
			String cancleButtonText, final OnDialogButtonClickedListenered listener) {
		// A confirm dialog still on screen is closed first, so only one shows at a time.
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
			confirmDialog = null;
		}
		// The caller's layout must contain tv_title, tv_msg, tv_cancel and tv_confirm, or a lookup
		// returns null and the setText below throws.
		confirmDialog = new Dialog(context, styleId);
		Window window = confirmDialog.getWindow();
		window.setContentView(layoutId);

		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		TextView tv_msg = (TextView) window.findViewById(R.id.tv_msg);
		TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
		TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);

		tv_title.setText(title);
		tv_msg.setText(message);
		tv_cancel.setText(cancleButtonText);
		tv_confirm.setText(confirmButtonText);

		tv_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Listener first, then dismissal of whatever confirmDialog holds at click time.
				listener.onCancelClicked();
				confirmDialog.dismiss();
			}
		});
		tv_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onConfirmClicked();
				confirmDialog.dismiss();
			}
		});
		confirmDialog.show();
	}

	/**
	 * 显示加载中对话框
	 * 
	 * @param context
	 */
	public void showLoadingDialog(Context context) {

		// An open loading dialog is closed before a new one replaces it, so repeated calls leave
		// one spinner on screen.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = new Dialog(context, R.style.dialog_theme);
		Window window = loadingDialog.getWindow();
		window.setContentView(R.layout.load_image);

		ImageView iv_loading = (ImageView) window
				.findViewById(R.id.iv_loading);
		// The cast requires the loading drawable to be an animation list.
		animationDrable = (AnimationDrawable) context.getResources()
				.getDrawable(R.drawable.loading);
		iv_loading.setBackgroundDrawable(animationDrable);
		// Started before show so frames are already running when the dialog appears.
		animationDrable.start();
		loadingDialog.show();
	}

	/**
	 * 对话框按钮点击接口
	 */
	public interface OnDialogButtonClickedListenered {
		public void onCancelClicked();

		public void onConfirmClicked();
	}

	/**
	 * 支付对话框点击接口
	 */
	public interface OnEdittextDialogClicked {
		/**
		 * Receives the raw text typed into et_msg, unchecked and possibly empty.
		 */
		public void onConfiemClicked(String str);

		public void onForgetPayPassword();
	}

	/**
	 * 单一按钮对话框接口
	 */
	public interface OneDialogConfirmClickListener {
		public void onclick();
	}

	/**
	 * Closes only the loading dialog; showLoadingDialog must have run first, since loadingDialog
	 * is dereferenced without a null check.
	 */
	public void dismiss() {
		if (animationDrable != null) {
			animationDrable.stop();
		}
		loadingDialog.dismiss();
	}
}
