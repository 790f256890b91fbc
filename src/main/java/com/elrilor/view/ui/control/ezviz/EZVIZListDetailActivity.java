/*
 * Screen that reuses the device-info layout under the cloud-account title and routes the back
 * button and the preview row to onClick. loadDetails is empty, so nothing is filled in, and only
 * the back button has an action, finishing the activity.
 */
package com.elrilor.view.ui.control.ezviz;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.elrilor.view.R;
import com.elrilor.view.ui.control.main.BaseActivity;

public class EZVIZListDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout detailLayout;
    
    private void loadDetails() {
    }

    private void bindListeners() {
        detailLayout.setOnClickListener(this);
        leftButton.setOnClickListener(this);
    }   

    private void initViews() {
        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.GONE);
        this.titleView.setText(R.string.kCloudAccount);

        // Looks up the preview row id from the shared device-info layout.
        this.detailLayout = (LinearLayout) findViewById(R.id.ll_ezviz_dvinfo_preview);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.base_left_button:
            finish();
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ezviz_device_info);
        initViews();
        loadDetails();
        bindListeners();
    }
}
