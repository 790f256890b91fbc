/*
 * Shows centered toasts through one static field shared by all methods. The make methods always
 * build a new toast and store it without showing it. The show methods reuse the stored toast,
 * changing only its text and duration, so quick successive messages replace the one on screen.
 */
package com.elrilor.view.ui.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.elrilor.view.util.Logger;

public class ToastUtil {
	static Toast toast;

	@SuppressLint("ShowToast")
	public static Toast makeToast(Context context, int resId, int duration) {
		toast = Toast.makeText(context, resId, duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		return toast;
	}

	@SuppressLint("ShowToast")
	public static Toast makeToast(Context context, CharSequence text, int duration) {
		toast = Toast.makeText(context, text, duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		return toast;
	}

	public static void showToast(Context ctx, String str, int duration) {
		// Only the first call, or one after a make method cleared nothing, creates a toast; later
		// calls reuse it, so its context and centered gravity come from when it was built.
		if (toast == null) {
			Logger.info("CustomLog", "CustomLog makeText");
			toast = Toast.makeText(ctx, str, duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			Logger.info("CustomLog", "CustomLog setText");
			toast.setText(str);
			toast.setDuration(duration);
		}

		toast.show();
	}
	
	public static void showToast(Context ctx, int resId, int duration) {
		if (toast == null) {
			Logger.info("CustomLog", "CustomLog makeText");
			toast = Toast.makeText(ctx, resId, duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			Logger.info("CustomLog", "CustomLog setText");
			toast.setText(resId);
			toast.setDuration(duration);
		}
		
		toast.show();
	}
}
