/*
 * Collects title, message, button texts, listeners, custom view, theme and cancel options, then
 * builds a CustomDialog from them in create or show. Each build inflates a new dialog and adjusts
 * its views: empty parts are hidden, a lone button gets the single-button background, and a custom
 * view is restyled for the theme. The click handler classes read the two listeners back from the
 * builder when a button is pressed. Setters return the builder for chaining, except setLightTheme.
 */
package com.elrilor.view.ui.component;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrilor.view.R;

public class CustomDialogBuilder {
	/**
	 * Read when a dialog is built; only the dark theme value switches the styling, and any other
	 * value gets the light colors.
	 */
	private int theme = R.style.CustomDialogLightTheme;
	private boolean cancelable = false; // 是否允许取消，物理按键是否生效
	private boolean canceledOnTouchOutside = false; // 是否触摸界面以外范围，dismiss.

	private String title; // 标题
	private String message; // 文本信息
	private String negativeText; // 消极文字
	private String positiveText; // 积极文字
	private View customView; // view

	private DialogInterface.OnDismissListener dismissListener;
	/**
	 * Package-visible so the click handler classes can call them; they are read at click time, so
	 * changing them after create affects dialogs already built.
	 */
	OnClickListener positiveListener;
	OnClickListener negativeListener;

	private Context context;

	/**
	 * 默认带皮肤的对话框
	 * 
	 * @param context
	 *            上下文
	 */
	public CustomDialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Makes the given view's background transparent and, for a group, walks every child. Nested
	 * groups are recursed into and then also passed to applyStyleToView, which leaves groups
	 * unchanged. Leaf children are styled but keep their own background unless applyStyleToView
	 * sets one. A root that is not a group is styled directly.
	 */
	private void applyStyleToViews(View view) {
		view.setBackgroundColor(0);
		if (view instanceof ViewGroup) {
			if (((ViewGroup) view).getChildCount() > 0) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					View view2 = ((ViewGroup) view).getChildAt(i);
					if (view2 instanceof ViewGroup) {
						applyStyleToViews(view2);
					}
					applyStyleToView(view2);
				}
			}
		} else {
			applyStyleToView(view);
		}
	}

	/**
	 * The checks are not exclusive: Button and EditText both extend TextView, so they first get
	 * the TextView styling and then their own block overrides color and padding; a Button keeps
	 * the TextView text size.
	 */
	private void applyStyleToView(View view) {

		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			if (theme == R.style.CustomDialogDarkTheme) {
				textView.setTextColor(context.getResources().getColor(
						R.color.dialog_dark_text_selector));
			} else {
				textView.setTextColor(context.getResources().getColor(
						R.color.dialog_light_text_selector));
			}

			// 5dp converted to pixels for the screen density and truncated by the cast; density
			// 1.5 gives 7.5, so 7px on each side.
			int p = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources()
							.getDisplayMetrics());
			textView.setPadding(p, p, p, p);

			// getDimension already returns pixels, so the size is set in pixel units to avoid
			// scaling it twice.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					context.getResources().getDimension(
							R.dimen.common_textsize_small_18sp));
		}

		// 提示输入框设置
		if (view instanceof EditText) {
			EditText editText = (EditText) view;

			// 设置文本颜色
			if (theme == R.style.CustomDialogDarkTheme) {
				editText.setTextColor(context.getResources().getColor(
						R.color.dialog_dark_text_selector));
			} else {
				editText.setTextColor(context.getResources().getColor(
						R.color.dialog_light_text_selector));
				// Only the light theme gives the input the rounded background; in the dark theme
				// it keeps its background as it was.
				editText.setBackgroundResource(R.drawable.common_dialog_round_corner_edittext_shape);
			}

			int p = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources()
							.getDisplayMetrics());
			editText.setPadding(p, p, p, p);

			editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					context.getResources().getDimension(
							R.dimen.common_textsize_small_18sp));
		}

		if (view instanceof Button) {
			Button button = (Button) view;
			// 设置颜色
			if (theme == R.style.CustomDialogDarkTheme) {
				button.setTextColor(context.getResources().getColor(
						R.color.dialog_dark_text_selector));
			} else {
				button.setTextColor(context.getResources().getColor(
						R.color.dialog_btn_text));// 设置字体颜色
				button.setBackgroundResource(R.drawable.common_dialog_single_btn_selector);
			}

			int p = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources()
							.getDisplayMetrics());
			button.setPadding(p, p, p, p);
		}
	}

	/**
	 * 生成自定义对话框
	 * 
	 * @return 对话框实例
	 */
	public CustomDialog create() {

		// Each call builds a new dialog with newly inflated views.
		final CustomDialog dialog = new CustomDialog(context, theme);

		dialog.addContentView(dialog.contentView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 设置标题
		dialog.titleView.setText(title);
		// A null, empty or whitespace-only title hides the title row and centers the message
		// instead.
		if (title == null || title.trim().length() == 0) {
			dialog.messageView.setGravity(Gravity.CENTER);
			dialog.titleView.setVisibility(View.GONE);
		}

		// 设置积极按钮
		if (positiveText != null) {
			dialog.positiveButton.setText(positiveText);
			// The text decides whether the button shows, the listener only which handler it gets;
			// without a listener a click still cancels the dialog.
			if (positiveListener != null) {
				dialog.positiveButton.setOnClickListener(new PositiveClickListener(this,dialog));
			} else {
				dialog.positiveButton.setOnClickListener(new PositiveDefaultClickListener(this,dialog));
			}
		} else {
			// With this button hidden, the remaining negative button takes the single-button
			// background.
			dialog.positiveButton.setVisibility(View.GONE);
			dialog.negativeButton
					.setBackgroundResource(R.drawable.common_dialog_single_btn_selector);
		}

		// 设置消极按钮
		if (negativeText != null) {
			dialog.negativeButton.setText(negativeText);
			if (negativeListener != null) {
				dialog.negativeButton.setOnClickListener(new NegativeClickListener(this,dialog));
			} else {
				dialog.negativeButton.setOnClickListener(new NegativeDefaultClickListener(this,dialog));
			}
		} else {
			dialog.negativeButton.setVisibility(View.GONE);
			dialog.positiveButton
					.setBackgroundResource(R.drawable.common_dialog_single_btn_selector);
		}

		// Unlike the checks above, this one also treats whitespace-only text as absent: when both
		// are blank the button row and divider are hidden and the minimum size is dropped.
		// Example: positiveText " " with negativeText null leaves the positive button visible
		// above, but this block then hides the whole row.
		if ((negativeText == null || (negativeText.trim().length() == 0))
				&& (positiveText == null || (positiveText.trim().length() == 0))) {
			dialog.dividerLayout.setVisibility(View.GONE);
			dialog.buttonLayout.setVisibility(View.GONE);

			dialog.contentView.setMinimumHeight(0);
			dialog.contentView.setMinimumWidth(0);
		}

		// 设置文本内容
		if (message != null) {
			dialog.messageView.setText(message);
		} else if (customView != null) {// 设置自定义View
			dialog.contentLayout.removeAllViews();
			dialog.contentLayout.addView(customView, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			applyStyleToViews(customView);
		}

		// These override the defaults set in CustomDialog's constructor; a null dismiss listener
		// leaves the dialog with none.
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.setOnDismissListener(dismissListener);
		dialog.setContentView(dialog.contentView);

		return dialog;

	}
	
	/**
	 * 返回键是否允许取消，默认不允许
	 * 
	 * @param cancelable
	 *            true 允许取消，false 不允许取消
	 * @return Builder 对象
	 */
	public CustomDialogBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	/**
	 * 创建只含自定义内容的对话框
	 * 
	 * @return 对话框对象
	 */
	public CustomDialog createContentOnly() {

		// Clears the minimum size and hides title, message, buttons and divider, leaving only the
		// custom view; with none set the content area is hidden as well. Unlike create, it does
		// not restyle the view or apply the cancel options and dismiss listener, so the dialog
		// keeps the constructor's non-cancelable settings.
		final CustomDialog dialog = new CustomDialog(context, theme);
		dialog.contentView.setMinimumHeight(0);
		dialog.contentView.setMinimumWidth(0);
		dialog.addContentView(dialog.contentView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		dialog.titleView.setVisibility(View.GONE);
		dialog.messageView.setVisibility(View.GONE);
		dialog.buttonLayout.setVisibility(View.GONE);
		dialog.dividerLayout.setVisibility(View.GONE);

		if (customView != null) {
			dialog.contentLayout.removeAllViews();
			dialog.contentLayout.addView(customView, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		} else {
			dialog.contentLayout.setVisibility(View.GONE);
		}

		return dialog;
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 *            标题内容
	 * @return Builder 对象
	 */
	public CustomDialogBuilder setTitle(int title) {
		// getText returns a CharSequence, and this cast needs the resource to be a plain string.
		this.title = (String) context.getText(title);
		return this;
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 *            标题内容
	 * @return Builder 对象
	 */
	public CustomDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	/**
	 * 设置好提示信息
	 * 
	 * @param content
	 *            提示信息内容
	 * @return 对象本身
	 */
	public CustomDialogBuilder setMessage(String content) {
		this.message = content;
		return this;
	}

	/**
	 * 设置好提示信息
	 * 
	 * @param content
	 *            提示信息内容ID
	 * @return 对象本身
	 */
	public CustomDialogBuilder setMessage(int content) {
		this.message = (String) context.getText(content);
		return this;
	}
	
	/**
	 * 设置积极按钮
	 * 
	 * @param positiveText
	 *            按钮文本
	 * @param listener
	 *            点击回调
	 * @return 本身
	 */
	public CustomDialogBuilder setPositiveButton(int positiveText,
			OnClickListener listener) {
		this.positiveText = (String) context.getText(positiveText);
		this.positiveListener = listener;
		return this;
	}

	/**
	 * 设置消极按钮
	 * 
	 * @param cancelText
	 *            按钮文本
	 * @param listener
	 *            点击回调
	 * @return 本身
	 */
	public CustomDialogBuilder setNegativeButton(int cancelText,
			OnClickListener listener) {
		this.negativeText = (String) context.getText(cancelText);
		this.negativeListener = listener;
		return this;
	}
	 /** 
     * 设置自定义view 
     *  
     * @param view 自定义view 
     * @return Builder 对象 
     */  
    public CustomDialogBuilder setCustomView(View view) {  
        customView = view;  
        return this;  
    } 
	
	/**
	 * 设置皮肤，false 时使用黑色皮肤
	 */
	public void setLightTheme(boolean isLight) {
		// Returns nothing, so it cannot sit in a setter chain; it has to run before create, which
		// reads theme for both the dialog style and the custom view colors.
		if (!isLight) {
			theme = R.style.CustomDialogDarkTheme;
		} else {
			theme = R.style.CustomDialogLightTheme;
		}

	}

	/**
	 * 显示对话框
	 * 
	 * @return 对话框对象
	 */
	public CustomDialog show() {
		// Goes through create, so each call shows a new dialog.
		CustomDialog dialog = create();
		dialog.show();

		return dialog;
	}

}
