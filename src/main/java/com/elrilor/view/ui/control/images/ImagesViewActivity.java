/*
 * A gallery activity that pages through every item ImageManager returns and lets the user share or
 * delete the current one or open a player. onCreate binds the views, builds the item list and
 * adapter, then wires the listeners, and the adapter must exist before setupListeners hands it a
 * listener. Screen orientation sets the window full-screen flags, the navigation bar height and
 * the adapter's full-screen mode. The bars can be toggled, and hideBarsIfIdle hides them once ten
 * seconds have passed since the last touch, which dispatchTouchEvent records. A RefreshTask runs
 * from onStart until onStop, and currentIndex tracks the shown page for the title, share and
 * delete.
 */
package com.elrilor.view.ui.control.images;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.app.ActivityStack;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.data.image.ImageManager;
import com.elrilor.view.entity.ImageItem;
import com.elrilor.view.entity.MediaType;
import com.elrilor.view.ui.component.CustomDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ImagesViewActivity extends Activity implements View.OnClickListener
{
    /**
     * An index into imageItems for the page on screen. It starts from the intent extra in
     * setupPager.
     */
    int currentIndex = 0;

    ImageViewPager viewPager;
    ImageViewPagerAdapter pagerAdapter;
    List<ImageItem> imageItems;

    GestureDetector gestureDetector;
    ScaleGestureDetector scaleDetector;
    GestureDetector doubleTapDetector;

    boolean scaling = false;
    boolean paging = false;

    private TextView titleView;
    private Button backButton;
    private Button deleteButton;
    private Button shareButton;

    private RelativeLayout navigationBar;
    private LinearLayout toolbar;
    private LinearLayout blankLeft;
    private LinearLayout blankRight;
    /**
     * Decides which way toggleBars goes and whether hideBarsIfIdle has any work left.
     */
    private boolean barsHidden = false;
    /**
     * Wall-clock milliseconds of the last touch or of the last onStart.
     */
    private long lastTouchTime;
    private CustomDialog confirmDialog;
    private RefreshTask loadTask;
    /**
     * Read once from the layout, so landscape always halves the original height rather than an
     * already halved one. For example 96 becomes 48 in landscape and goes back to 96 in portrait.
     */
    private int navHeight;

    private View.OnTouchListener touchListener = new ImageTouchListener(this);
    private OnPageChangeListener pageListener = new PageChangeListener(this);

    /**
     * The player gets a 1-based index, so position 2 is sent as 3. all_count counts every item,
     * pictures included. This activity finishes once the player is started.
     */
    final void startLocalPlayer(String filePath, int currentVideoIndex)
    {
        Bundle bundle = new Bundle();
        bundle.putString("file_path", filePath);
        bundle.putInt("current_index", currentVideoIndex + 1);
        bundle.putInt("all_count", imageItems.size());

        Intent intent = new Intent(this, LocalPlayActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

        finish();
    }

    private void bindViews()
    {
        this.viewPager = (ImageViewPager)findViewById(R.id.images_viewpager);

        this.titleView = (TextView)findViewById(R.id.image_view_title);
        this.backButton = (Button)findViewById(R.id.image_view_back_btn);
        this.shareButton = (Button)findViewById(R.id.image_view_share_btn);
        this.deleteButton = (Button)findViewById(R.id.image_view_delete_btn);

        this.navigationBar = (RelativeLayout)findViewById(R.id.image_navigationbar_layout);
        this.toolbar = (LinearLayout)findViewById(R.id.image_view_toolbar_layout);
        this.blankLeft = (LinearLayout)findViewById(R.id.image_view_toolbar_blank_layout_left);
        this.blankRight = (LinearLayout)findViewById(R.id.image_view_toolbar_blank_layout_right);
        // Captured before updateOrientationLayout can change the same LayoutParams.
        this.navHeight = ((RelativeLayout.LayoutParams)this.navigationBar.getLayoutParams()).height;
    }

    private void setupListeners()
    {
        this.viewPager.setOnPageChangeListener(pageListener);

        this.backButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);

        gestureDetector = new GestureDetector(this, new PictureGestureListener(this));
        scaleDetector = new ScaleGestureDetector(this, new ImageScaleListener(this));
        doubleTapDetector = new GestureDetector (this, new TapGestureListener(this));

        this.viewPager.setOnTouchListener(touchListener);
        // Needs pagerAdapter, so this must run after setupPager.
        pagerAdapter.setListener(new ImageItemSelectAdapter(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        updateOrientationLayout();
    }

    /**
     * Reads the current resource configuration rather than taking one as an argument, so onStart
     * can call it as well as onConfigurationChanged.
     */
    private void updateOrientationLayout()
    {
        Configuration configuration = getResources().getConfiguration();
        if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // In landscape the spacers become INVISIBLE and keep their space. In portrait they
            // become GONE.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            ((RelativeLayout.LayoutParams)this.navigationBar.getLayoutParams()).height = this.navHeight / 2;
            this.backButton.setVisibility(View.INVISIBLE);
            this.blankLeft.setVisibility(View.INVISIBLE);
            this.blankRight.setVisibility(View.INVISIBLE);
            this.pagerAdapter.setFullScreen(true);
        }
        else
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            ((RelativeLayout.LayoutParams)this.navigationBar.getLayoutParams()).height = this.navHeight;
            this.backButton.setVisibility(View.VISIBLE);
            this.blankLeft.setVisibility(View.GONE);
            this.blankRight.setVisibility(View.GONE);
            this.pagerAdapter.setFullScreen(false);
        }
    }

    private void setupPager()
    {
        this.imageItems = loadImages();

        // The screen width is passed as the adapter's height, so a 720-wide screen gives video
        // backgrounds 720 * 3 / 4 = 540 in portrait.
        int height = CustomApplication.getInstance().getStatusHelper().getScreenWidth();
        // The pager starts in full-screen mode exactly when the device is in landscape.
        boolean runAsApplication = CustomApplication.getInstance().getStatusHelper().isLandscape();

        this.pagerAdapter = new ImageViewPagerAdapter(this, this.imageItems, getResources().getColor(R.color.list_bg_white), runAsApplication, height);
        this.viewPager.setAdapter(pagerAdapter);
        this.pagerAdapter.notifyDataSetChanged();

        int currentImageIndex = getIntent().getExtras().getInt("current_image_index");
        // Only negative indices are clamped, to 0.
        if(currentImageIndex < 0)
        {
            currentImageIndex = 0;
        }

        this.viewPager.setCurrentItem(currentImageIndex);
        this.currentIndex = currentImageIndex;

        updateTitle();
        // Built once here and reused each time delete is pressed.
        confirmDialog = DeleteDialogs.createConfirmDialog(this, new ImageConfirmCallback(this));
    }

    private void shareCurrentImage()
    {
        ImageItem item = this.imageItems.get(this.currentIndex);
        Uri uri = null;
        if(null != item && !TextUtils.isEmpty(item.getPath()))
        {
            String shareUrl = "file://" + item.getPath();
            uri = Uri.parse(shareUrl);
        }

        if(null != uri)
        {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if(MediaType.PICTURE == item.getType())
            {
                intent.setType("image/*");
            }
            else
            {
                intent.setType("application/octet-stream");
            }

            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(intent);
        }
    }

    private void goBack()
    {
        finish();
    }

    /**
     * The guard covers an index that has gone out of range after earlier deletions.
     */
    final void deleteCurrent()
    {
        if(this.currentIndex < 0 || this.currentIndex >= this.imageItems.size())
        {
            return;
        }

        ImageItem item = this.imageItems.get(this.currentIndex);
        // The list is the same one the adapter holds, so the following notifyDataSetChanged
        // rebuilds every page without this item. currentIndex is left unchanged here.
        this.imageItems.remove(item);
        ImageManager.getInstance().deleteItem(item);

        if(!this.imageItems.isEmpty())
        {
            this.pagerAdapter.notifyDataSetChanged();
            updateTitle();
        }
        else
        {
            this.pagerAdapter.notifyDataSetChanged();
            // Deleting the last item closes the gallery.
            finish();
        }
    }

    final void updateTitle()
    {
        // The title is 1-based, so index 0 of 5 items shows "1/5".
        String title = String.format(Locale.getDefault(), "%d/%d", this.currentIndex+1, this.imageItems.size());
        this.titleView.setText(title);
    }

    /**
     * May return null if the current page has not been instantiated.
     */
    final ImageViewTouch getCurrentImageView()
    {
        return this.pagerAdapter.getTouchAt(this.currentIndex);
    }

    private void showBars()
    {
        this.navigationBar.setVisibility(View.VISIBLE);
        this.toolbar.setVisibility(View.VISIBLE);
        this.barsHidden = false;
        // Shown bars go with a white pager background and hidden bars with black.
        this.pagerAdapter.setPagerBackground(getResources().getColor(R.color.list_bg_white));
    }

    private void hideBars()
    {
        this.navigationBar.setVisibility(View.GONE);
        this.toolbar.setVisibility(View.GONE);
        this.barsHidden = true;
        this.pagerAdapter.setPagerBackground(getResources().getColor(R.color.black));
    }

    final void toggleBars()
    {
        if(!this.barsHidden)
        {
            hideBars();
        }
        else
        {
            showBars();
        }
    }

    private void recordTouchTime()
    {
        this.lastTouchTime = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Hides at 10000 ms or more since the last touch. A last touch at 0 ms stays visible at 9999
     * ms and hides at 10000 ms.
     */
    final void hideBarsIfIdle()
    {
        if(!this.barsHidden)
        {
            Calendar cal = Calendar.getInstance();
            long curMillis = cal.getTimeInMillis();
            if(curMillis - this.lastTouchTime >= 10 * 1000)
            {
                hideBars();
            }
        }
    }

    /**
     * Concatenates the group for each string from getDates, in the order getDates returns them.
     */
    public List<ImageItem> loadImages()
    {
        List<ImageItem> items = new ArrayList<ImageItem>();
        for (String path : ImageManager.getInstance().getDates())
        {
            items.addAll(ImageManager.getInstance().getItems(path));
        }

        return items;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Recorded before dispatch, so touches that child views consume also reset the idle timer.
        recordTouchTime();

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View view)
    {
        // Back and delete are matched by view id, while share is matched by object identity.
        if(this.backButton.getId() == view.getId())
        {
            goBack();
        }
        else if(this.deleteButton.getId() == view.getId())
        {
            confirmDialog.show();
        }
        else if(view == this.shareButton)
        {
            shareCurrentImage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // bindViews has to run before setupPager, because setupPager uses viewPager and titleView.
        setContentView(R.layout.images_view_activity);
        bindViews();
        setupPager();
        setupListeners();

        // Pushed here and removed in onDestroy, keeping the stack balanced.
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Resetting the touch time here keeps the bars from being hidden at once on return.
        updateOrientationLayout();
        recordTouchTime();
        loadTask = new RefreshTask(this);
        // The thread-pool executor runs this task alongside other AsyncTasks instead of queueing
        // it behind them.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onStop()
    {
        // cancel(false) does not interrupt work that is already running. AsyncTask then skips
        // onPostExecute for a cancelled task.
        loadTask.cancel(false);
        loadTask = null;

        super.onStop();
    }
}
