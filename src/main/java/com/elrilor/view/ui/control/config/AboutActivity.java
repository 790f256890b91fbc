/*
 * Shows an about screen inside the base activity's title bar, with a back button and a hidden
 * right button. The app name and version name are read from the application's app info and written
 * into text views. The new-feature and feedback entries are looked up and given listeners, but
 * onCreate hides both. Only the back button closes the screen, through a listener that finishes
 * this activity.
 */
package com.elrilor.view.ui.control.config;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.ui.control.main.BaseActivity;

public class AboutActivity extends BaseActivity {

    private TextView appNameText;
    private TextView versionText;
    private TextView newFeatureText;
    private TextView feedbackText;

    /**
     * Must run after setContentView, since every findViewById lookup here needs the inflated
     * layout.
     */
    private void initViews(){

        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.INVISIBLE);
        titleView.setText(R.string.kAbout);

        appNameText = (TextView)findViewById(R.id.about_app_name);

        String appName = CustomApplication.getInstance().getAppInfo().getAppName();
        appNameText.setText(appName);

        versionText = (TextView)findViewById(R.id.about_version_text);
        String version = CustomApplication.getInstance().getAppInfo().getVersionName();
        // The version name is dropped into a fixed template, so the build tag after it stays the
        // same whatever version is installed.
        String desc = String.format("Version %s(Build20160909)", version);
        versionText.setText(desc);

        newFeatureText = (TextView)findViewById(R.id.about_newfeature_textview);
        feedbackText = (TextView)findViewById(R.id.about_feedback_textview);
    }


    private void bindListeners(){

        leftButton.setOnClickListener(new AboutCloseListener(this));
        newFeatureText.setOnClickListener(new AboutNewFeatureClickListener(this));
        feedbackText.setOnClickListener(new FeedbackMailClickListener(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
        initViews();

        // Hidden after initViews has found them; their listeners are still bound below, but a gone
        // view can't be tapped.
        feedbackText.setVisibility(View.GONE);
        newFeatureText.setVisibility(View.GONE);

        bindListeners();
    }
}
