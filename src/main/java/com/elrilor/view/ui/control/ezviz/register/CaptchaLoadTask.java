/*
 * Loads a captcha image in the background for an InputPhoneController, showing its progress view
 * while loading and then replacing it with the fetched image.
 */
package com.elrilor.view.ui.control.ezviz.register;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import com.elrilor.view.business.cas.AccountManager;

public class CaptchaLoadTask extends AsyncTask<Void, Void, Drawable> {

	final InputPhoneController owner;
	protected CaptchaLoadTask(InputPhoneController owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected Drawable doInBackground(Void... params) {
		// The request id is the current time in milliseconds as text, stored on the owner before
		// the fetch so that it matches the image being loaded.
		owner.requestId = "" + System.currentTimeMillis();
		Drawable result = AccountManager.getInstance().getImageCode(owner.requestId);
		return result;
	}

	@Override
	protected void onPostExecute(Drawable result) {
		owner.captchaProgress.setVisibility(View.GONE);
		owner.captchaImage.setVisibility(View.VISIBLE);
		owner.captchaImage.setImageDrawable(result);
	}

	@Override
	protected void onPreExecute() {
		owner.captchaProgress.setVisibility(View.VISIBLE);
		owner.captchaImage.setVisibility(View.GONE);
	}
}
