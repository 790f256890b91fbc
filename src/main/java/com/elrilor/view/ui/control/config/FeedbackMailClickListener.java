/*
 * Opens a chooser for sending a feedback mail. The recipient depends on the stored country id, and
 * the subject is built from the app name and a localized feedback label.
 */
package com.elrilor.view.ui.control.config;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.business.cloud.CloudAddressService;

class FeedbackMailClickListener implements View.OnClickListener {

    final AboutActivity activity;

    FeedbackMailClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int countryId = CloudAddressService.getInstance().getCountryId();
        // Country id 248 selects the first address, and every other id gets the second.
        String address = (248 == countryId) ? "hotline@mail.example" : "support@mail.example";
        String subject = String.format("%1$s %2$s",
                CustomApplication.getInstance().getAppInfo().getAppName(),
                activity.getString(R.string.kMailFeedback));
        String content = "";
        // The subject is prefixed with (Android), and the body is empty. The pieces are joined as
        // raw text, so app name Foo and label Feedback give subject=(Android)Foo Feedback.
        String strMailTo = "mailto:" + address + "?subject=(Android)" + subject + "&body=" + content;
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        Uri uri = Uri.parse(strMailTo);
        intent.setData(uri);
        String title = activity.getString(R.string.kMailFeedback);
        // Wrapping the intent in a chooser lets the user pick a mail app, with the same label used
        // as the chooser title.
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
