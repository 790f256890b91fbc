/*
 * Shows the feature guide in a ViewPager with one GuideFragment page, and only that page carries a
 * skip button. The launching intent tells whether the guide came from loading, from the about
 * screen or from a notification, and NextButtonListener reads those flags. initListeners stores
 * the skip handler in the static skipListener, which GuideFragment reads when it builds page 0.
 * Back outside the about flow clears the app's started flag, so LoadingActivity runs the full
 * start-up on the next launch.
 */
package com.elrilor.view.ui.control.loading;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.app.ActivityStack;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.ui.component.PageIndicatorsView;
import com.elrilor.view.ui.control.loading.country.SelectCountryActivity;

/**
 * New feature activity.
 * Guide the user through the key features.
 */
public class NewFeatureActivity extends FragmentActivity {

	/**
	 * One guide page. Its index comes from the INDEX argument and falls back to 0 when no
	 * arguments are set.
	 */
	public static class GuideFragment extends Fragment {

		private int index;

		/**
		 * The index is stored in the fragment arguments rather than a field, so it survives the
		 * framework recreating the fragment.
		 */
		public static GuideFragment newInstance(int index) {
			GuideFragment guide = new GuideFragment();
			Bundle args = new Bundle();
			args.putInt("INDEX", index);
			guide.setArguments(args);
			return guide;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			index = getArguments() != null ? getArguments().getInt("INDEX") : 0;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View mainView = inflater.inflate(R.layout.new_feature_page_content_layout, container, false);

			LinearLayout backGroundLayout = (LinearLayout) mainView.findViewById(R.id.back_ground);

			TextView mainTextView = (TextView) mainView.findViewById(R.id.newfeature_main_textview);
			TextView subTextView = (TextView) mainView.findViewById(R.id.newfeature_sub_textview);
			ImageView centerImageView = (ImageView) mainView.findViewById(R.id.newfeature_center_imageview);

			Button skipButton = (Button) mainView.findViewById(R.id.newfeature_skip_button);

			// Only page 0 shows the skip button and attaches the shared listener. Other pages keep
			// the button's space but hide it.
			if (index != 0) {
				skipButton.setVisibility(View.INVISIBLE);
			} else {
				skipButton.setVisibility(View.VISIBLE);
				skipButton.setOnClickListener(skipListener);
			}

			// Only index 0 fills in its text and image. Any other index keeps the layout's
			// defaults.
			switch (index) {
			case 0:
				mainTextView.setText(R.string.kIntroductionQRCodeDescription1);
				subTextView.setText(R.string.kIntroductionQRCodeDescription2);
				centerImageView.setImageResource(R.mipmap.guide_picture_4_4_1);
				break;
			default:
				break;
			}
			return mainView;
		}

	}

	/**
	 * fromLoading and fromNotification are package-private so NextButtonListener can choose the
	 * next screen.
	 */
	boolean fromLoading = false;
	private boolean fromAbout = false;
	boolean fromNotification = false;
	private ViewPager viewPager;
	private GuidePagerAdapter pagerAdapter;
	PageIndicatorsView pageIndicator;

	/**
	 * Finishes after starting the chooser, so back does not return to the guide.
	 */
	final void openSelectCountry(boolean fromNotification) {
		Intent intent = new Intent();
		intent.setClass(this, SelectCountryActivity.class);
		intent.putExtra("is_from_notification", fromNotification);
		startActivity(intent);
		finish();
	}

	private void initListeners() {
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		skipListener = new NextButtonListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView adds content.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_feature_activity);
		Intent intent = getIntent();
		if (intent != null) {
			fromLoading = intent.getBooleanExtra("IS_FROM_LOADING_ACTIVITY", false);
			fromAbout = intent.getBooleanExtra("IS_FROM_ABOUT", false);
			fromNotification = intent.getBooleanExtra("is_from_notification", false);
		}
		pagerAdapter = new GuidePagerAdapter(this, getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		pageIndicator = (PageIndicatorsView) findViewById(R.id.page_indicator);
		// The indicator count of 1 matches GuidePagerAdapter.getCount.
		pageIndicator.setItemCount(1);
		initListeners();
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().remove(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Clears the started flag so that a later launch does not take LoadingActivity's
		// already-started branch.
		if (KeyEvent.KEYCODE_BACK == keyCode && !fromAbout) {
			CustomApplication.getInstance().getAppInfo().setStarted(false);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Static and shared by every GuideFragment. Each new NewFeatureActivity overwrites it in
	 * initListeners.
	 */
	static View.OnClickListener skipListener;

}
