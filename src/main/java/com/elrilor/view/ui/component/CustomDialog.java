/*
 * Dialog whose whole content comes from the common_dialog layout, inflated once in the
 * constructor. The builder in this package reaches into the package-visible view fields to set
 * title, message, buttons and custom content, and to hide what is unused. A new dialog starts
 * non-cancelable and is not dismissed by touches outside it.
 */
package com.elrilor.view.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilor.view.R;

public class CustomDialog extends Dialog {
	private int theme = R.style.CustomDialogLightTheme;
	private boolean cancelable = false; // 是否允许取消，物理按键是否生效
	private boolean canceledOnTouchOutside = false; // 是否触摸界面以外范围，dismiss.

	/**
	 * Root of the inflated layout; every view field below is looked up inside it, so the layout
	 * must define all those ids.
	 */
	View contentView; // 内容View
	LinearLayout buttonLayout; // 按钮layout
	LinearLayout dividerLayout; // 按钮间分隔layout
	Button positiveButton;
	Button negativeButton;
	TextView messageView; // 文本信息
	TextView titleView; // 标题
	LinearLayout contentLayout; // 内容layout

	/**
	 * 默认带皮肤的对话框
	 * 
	 * @param context
	 *            上下文
	 */
	public CustomDialog(Context context, int theme) {
		super(context, theme);

		initViews(context);
	}

	private void initViews(Context context) {
		// Inflated with no parent, so the root gets its layout params from whoever attaches it to
		// the window later.
		contentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.common_dialog, null);
		// 标题
		titleView = (TextView) contentView.findViewById(R.id.dialog_title);
		// 内容
		contentLayout = (LinearLayout) contentView
				.findViewById(R.id.dialog_content);
		// 消息内容
		messageView = (TextView) contentView.findViewById(R.id.dialog_message);
		// 积极按钮
		positiveButton = (Button) contentView
				.findViewById(R.id.dialog_positive_btn);
		// 消极按钮
		negativeButton = (Button) contentView
				.findViewById(R.id.dialog_negative_btn);
		// 按钮布局
		buttonLayout = (LinearLayout) contentView
				.findViewById(R.id.dialog_button_layout);
		// 按钮间分隔布局
		dividerLayout = (LinearLayout) contentView
				.findViewById(R.id.dialog_divider_layout);

		// Field initializers run before the constructor body, so these are the false defaults; the
		// builder's create overrides them afterwards.
		this.setCancelable(cancelable);
		this.setCanceledOnTouchOutside(canceledOnTouchOutside);
	}

	/**
	 * 设置好提示信息
	 */
	public void setMessage(String message) {
		// Only changes the text; it does not center the message or show a hidden message view.
		messageView.setText(message);
	}

}
