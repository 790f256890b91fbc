/*
 * Shows a small chooser over the live view, opened with startActivityForResult, and returns
 * whether voice talk should use the nvr row (extra value 0) or the ipc row (value 1). onCreate
 * inflates the layout, sizes the panel for the current orientation, gives one
 * VoiceTalkClickListener to every clickable view, and pushes the activity onto ActivityStack.
 * onDestroy removes it again. While the chooser is visible, the shared FragmentNavigator mask is
 * shown from onStart, and it is hidden again in finish and onPause. The panel size and the exit
 * animation both follow the status helper's landscape flag.
 */
package com.elrilor.view.ui.control.liveview.voicetalk;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.app.ActivityStack;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.ui.control.main.FragmentNavigator;

/**
 * Pop up window to ask which device to talk to.
 */
public class VoiceTalkActivity extends Activity {

	private View mainLayout = null;
	private RelativeLayout voiceTalkLayout = null;

	/**
	 * These fields are package-private so that VoiceTalkClickListener can compare the clicked view
	 * with them by identity. Tapping topLayout or rightLayout closes the chooser without setting a
	 * result.
	 */
	RelativeLayout topLayout;
	View rightLayout;

	RelativeLayout nvrLayout;
	RelativeLayout ipcLayout;
	Button cancelButton;

	private TextView ipcTextView;

	private void initViews() {
		mainLayout = findViewById(R.id.main_layout);
		rightLayout = findViewById(R.id.right_layout);
		voiceTalkLayout = (RelativeLayout) findViewById(R.id.voicetalk_layout);

		topLayout = (RelativeLayout) findViewById(R.id.top_layout);
		nvrLayout = (RelativeLayout) findViewById(R.id.voicetalk_nvr_layout);
		ipcLayout = (RelativeLayout) findViewById(R.id.voicetalk_ipc_layout);
		cancelButton = (Button) findViewById(R.id.voicetalk_cancel_btn);
		ipcTextView = (TextView) findViewById(R.id.voicetalk_ipc_textview);
		// The label is built from the literal "IP" followed by the localized kCamera string.
		ipcTextView.setText(String.format("%s%s", "IP", getString(R.string.kCamera)));
	}

	private void bindListeners() {
		VoiceTalkClickListener listener = new VoiceTalkClickListener(this);
		nvrLayout.setOnClickListener(listener);
		ipcLayout.setOnClickListener(listener);
		cancelButton.setOnClickListener(listener);
		topLayout.setOnClickListener(listener);
		rightLayout.setOnClickListener(listener);
	}

	/**
	 * In landscape the panel is as wide as the display's heightPixels, and voiceTalkLayout is made
	 * that tall as well. For example, a 1920x1080 landscape display gives a width of 1080 and a
	 * height of 1080. Portrait fills the parent and uses the voicetalk_layout_height dimension
	 * instead. The voiceTalkLayout height is written into the params object returned by
	 * getLayoutParams.
	 */
	private void updateLayoutForOrientation() {
		ViewGroup.LayoutParams lp = mainLayout.getLayoutParams();
		ViewGroup.LayoutParams layoutLp = voiceTalkLayout.getLayoutParams();
		if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
			// landscape
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			lp.width = getResources().getDisplayMetrics().heightPixels;
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutLp.height = lp.width;
		} else {
			// portrait
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutLp.height = (int) getResources().getDimension(R.dimen.voicetalk_layout_height);
		}
		mainLayout.setLayoutParams(lp);
	}

	@Override
	public void finish() {
		// Hides the mask that onStart made visible, so the live view is no longer dimmed once the
		// chooser closes.
		FragmentNavigator.maskLayout.setVisibility(View.GONE);
		super.finish();
		// The animation is chosen after super.finish so that it applies to this closing
		// transition. The pairs match the ones the controller uses when it opens the chooser.
		if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else {
			overridePendingTransition(R.anim.popup_show, R.anim.popup_dismiss);
		}
	}

	@Override
	public void onBackPressed() {
		// Back counts as a cancel, so the caller receives RESULT_CANCELED with no
		// is_voicetalk_via_ipc extra.
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Re-sizes the panel for orientation changes the activity handles itself, because no
		// recreation happens then and the sizes set in onCreate would otherwise stay.
		updateLayoutForOrientation();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voicetalk_nvr_ipc_type_layout);

		initViews();
		updateLayoutForOrientation();
		bindListeners();

		// Paired with the remove in onDestroy, so ActivityStack only holds live instances.
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().remove(this);
	}

	@Override
	protected void onPause() {
		// Losing the foreground hides the mask and closes the chooser through super.finish. This
		// skips the overridden finish and its transition choice.
		FragmentNavigator.maskLayout.setVisibility(View.GONE);
		super.finish();
		super.onPause();
	}

	@Override
	protected void onStart() {
		// Colors the shared mask with mask_bg and shows it behind this window before the activity
		// becomes visible.
		FragmentNavigator.maskLayout.setBackgroundColor(getResources().getColor(R.color.mask_bg));
		FragmentNavigator.maskLayout.setVisibility(View.VISIBLE);
		super.onStart();
	}

}
