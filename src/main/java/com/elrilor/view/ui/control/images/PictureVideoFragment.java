/*
 * Shows captured images and videos as groups in an expandable list, with an edit mode for
 * selecting several items to share or delete. onCreateView inflates the layout, initViews binds
 * the views, stopLiveTask builds the adapter over the shared groups list in normal mode, and
 * startLiveTask, which needs that adapter, attaches the listeners; onStart loads the groups with
 * GroupLoadTask on the thread pool. Selection lives both in each ImageItem's selected flag and in
 * selectedItems, which onImageClicked, deselectAll and reapplySelection keep in step. Delete goes
 * through a DeleteDialogs confirmation that calls back into this fragment.
 */
package com.elrilor.view.ui.control.images;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.data.image.ImageManager;
import com.elrilor.view.entity.ImageItem;
import com.elrilor.view.entity.MediaType;
import com.elrilor.view.entity.RecordGroup;
import com.elrilor.view.ui.component.CustomDialog;
import com.elrilor.view.ui.control.main.BaseFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PictureVideoFragment extends BaseFragment{

    private final String TAG = "PictureVideoFragment";
    
    private View footerView;

    private View rootView;

    private FrameLayout navContainer;

    private ImageView editButton;

    private LinearLayout editToolbar;
    
    private Button shareButton;
    
    private Button deleteButton;
    
    private CustomDialog deleteDialog;

    private TextView titleTextView;
    
    private boolean inEditMode;

    /**
     * Copy-on-write, so a loop such as the one in shareSelected works on a snapshot and does not
     * throw if another thread changes the list meanwhile.
     */
    final List<RecordGroup> groups = new CopyOnWriteArrayList<RecordGroup>();

    /**
     * Holds the same ImageItem objects whose selected flag is set; reapplySelection replaces it
     * after a reload.
     */
    private List<ImageItem> selectedItems = new LinkedList<ImageItem>();

    ExpandableListView listView;

    PictureGroupAdapter adapter;
    
    TextView emptyTextView;

    ImageManager imageManager;

    final void onImageClicked(final int groupIndex, final int childIndex, final ImageView thumbAlertImageView) {
        RecordGroup dg = groups.get(groupIndex);
        // In edit mode a tap toggles the item, its badge and its place in selectedItems, then
        // updates the buttons and the count in the title.
        if (isInEditMode()) {
            ImageItem di = dg.getRecords().get(childIndex);
            if (!di.isSelected()) {
                di.setSelected(true);

                selectedItems.add(di);

                thumbAlertImageView.setVisibility(View.VISIBLE);
            } else {
                di.setSelected(false);

                selectedItems.remove(di);

                thumbAlertImageView.setVisibility(View.GONE);
            }
            setButtonsEnabled(selectedItems.size() > 0);
            updateTitle(true, selectedItems.size());
        } else {
            // The flat index is the sum of the earlier groups' record counts plus the child index,
            // e.g. groups of 3 and 5 and a tap on group 1 child 2 give 3 + 2 = 5.
            int index = 0;
            for (int j = 0; j < groupIndex; j++) {
                index += groups.get(j).getRecordCount();
            }
            index += childIndex;
            Bundle data = new Bundle();
            data.putInt("current_image_index", index);
            Intent intent = new Intent(getActivity(), ImagesViewActivity.class);
            intent.putExtras(data);
            this.getActivity().startActivity(intent);
        }
    }

    private void initViews(View inflater) {
        navContainer = getRootActivity().getMenuWrapLayout();
        titleTextView = (TextView) rootView.findViewById(R.id.images_title_textview);
        editButton = (ImageView) rootView.findViewById(R.id.image_right_button);
        listView = (ExpandableListView) rootView.findViewById(R.id.images_listview);
        // The footer is added here, before stopLiveTask sets the adapter, since older ListView
        // versions need footers added before an adapter is set.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.images_list_footer_view, null);
        listView.addFooterView(footerView);

        editToolbar = (LinearLayout) rootView.findViewById(R.id.images_toolbar_layout);
        shareButton = (Button) rootView.findViewById(R.id.images_manager_share_btn);
        deleteButton = (Button) rootView.findViewById(R.id.images_manager_delete_btn);
        
        deleteDialog = DeleteDialogs.createConfirmDialog(getActivity(),
                new FragmentConfirmCallback(PictureVideoFragment.this));

        emptyTextView = (TextView) rootView.findViewById(R.id.images_no_images_textview);
    }

    private void setButtonsEnabled(boolean enabled) {
        shareButton.setEnabled(enabled);
        deleteButton.setEnabled(enabled);
    }

    /**
     * Puts the list in normal mode: a new adapter over groups, the edit button enabled, the edit
     * toolbar hidden, and the footer collapsed by a negative top padding equal to the toolbar
     * height.
     */
    private void stopLiveTask() {

        adapter = new PictureGroupAdapter(this, groups);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new GroupClickBlocker(PictureVideoFragment.this));

        editButton.setVisibility(View.VISIBLE);

        editButton.setBackgroundResource(R.drawable.images_edit_btn_selector);
        editButton.setEnabled(true);

        editToolbar.setVisibility(View.GONE);

        footerView.setVisibility(View.GONE);
        footerView.setPadding(0, -(int) getResources().getDimension(R.dimen.images_toolbar_height), 0, 0);

        setButtonsEnabled(false);
    }

    private void startLiveTask() {
        editButton.setOnClickListener(new FirstButtonClickListener(PictureVideoFragment.this));
        shareButton.setOnClickListener(new SecondButtonClickListener(PictureVideoFragment.this));
        deleteButton.setOnClickListener(new ThirdButtonClickListener(PictureVideoFragment.this));

        adapter.setThumbnailSelectListener(new FragmentThumbnailCallback(PictureVideoFragment.this));
    }

    /**
     * Toggles the edit mode.
     */
    final void cancelLiveTask() {
        // Entering edit mode hides the navigation container and shows the toolbar and a
        // full-height footer; leaving it clears every selection, restores the title and collapses
        // the footer by its current height.
        if (!inEditMode) {
            inEditMode = true;
            updateTitle(true, 0);

            editButton.setBackgroundResource(R.drawable.images_cancel_btn_selector);
            navContainer.setVisibility(View.INVISIBLE);
            
            editToolbar.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
            footerView.setPadding(0, 0, 0, 0);
        } else {
            deselectAll();
            adapter.notifyDataSetChanged();

            navContainer.setVisibility(View.VISIBLE);
            updateTitle(false, 0);

            editButton.setBackgroundResource(R.drawable.images_edit_btn_selector);
            editToolbar.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            footerView.setPadding(0, -footerView.getHeight(), 0, 0);
            setButtonsEnabled(false);

            inEditMode = false;
        }
    }

    final void shareSelected() {
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        boolean isAllImage = true;
        if (groups != null && groups.size() > 0) {
            for (RecordGroup group : groups) {
                if (group != null && group.getRecords().size() > 0) {
                    for (ImageItem image : group.getRecords()) {
                        if (image != null && image.isSelected() && !TextUtils.isEmpty(image.getPath())) {
                            Uri uri = Uri.parse("file://" + image.getPath());
                            imageUris.add(uri);
                            
                            if(image.getType() == MediaType.VIDEO) {
                                isAllImage = false;
                            }
                        }
                    }
                }
            }
        }
        // With no usable item selected, no share intent is sent.
        if(!imageUris.isEmpty()){
            Intent shareIntent = new Intent();  
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            if(isAllImage){
                shareIntent.setType("image/*");
            } else {
                // 混合文件是没有类型的
                shareIntent.setType("application/octet-stream");
            }
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            startActivity(shareIntent);
        }
        
    }

    final void showDeleteDialog() {
        deleteDialog.show();
    }

    /**
     * Resets the image manager, drops the selection and reloads the list. When no groups remain,
     * it also leaves edit mode and shows the empty text.
     */
    final void clearSelectionAndRefresh() {
        imageManager.reset();
        selectedItems.clear();
        refreshListOnUiThread();
        adapter.notifyDataSetChanged();
        updateTitle(true, 0);

        if(groups.isEmpty()){
            cancelLiveTask();
            
            emptyTextView.setVisibility(View.VISIBLE);
        }
        
        setButtonsEnabled(selectedItems.size() > 0);
    }

    private void deselectAll() {
        if (!selectedItems.isEmpty()) {
            for (ImageItem item : selectedItems) {
                item.setSelected(false);
            }

            selectedItems.clear();
        }
    }

    // Re-select the storing images after reloaded.
    private void reapplySelection() {
        // After a reload, each stored item is looked up again by its group and child index; items
        // that no longer exist drop out of the selection.
        if (!selectedItems.isEmpty()) {
            List<ImageItem> tempList = new LinkedList<ImageItem>();

            for (ImageItem oldItem : selectedItems) {
                ImageItem newItem = imageManager.findItem(oldItem.getGroupIndex(), oldItem.getChildIndex());
                if (newItem != null) {
                    newItem.setSelected(true);
                    tempList.add(newItem);
                }
            }

            selectedItems = tempList;
        }
    }

    @Override
    public void refreshContent() {
    }

    /**
     * Reloads the images, carries the selection over to the new items and refreshes the list; it
     * always reports the back press as handled.
     */
    final boolean handleBackPress() {
        imageManager.reload();
        reapplySelection();
        refreshListOnUiThread();
        return true;
    }

    private void refreshListOnUiThread() {
        // The list refresh is posted to the UI thread, so this may be called from any thread.
        getRootActivity().runOnUiThread(new GroupLoadRunnable(PictureVideoFragment.this));
    }

    public void updateTitle(boolean isEditPattern, int selectCount) {
        String titleName = getResources().getString(R.string.kImageManage);
        if (isEditPattern) {
            // Edit mode adds the count to the title, e.g. 3 selected items show the title with (3)
            // appended.
            titleTextView.setText(String.format("%s(%d)", titleName, selectCount));
        } else {
            titleTextView.setText(titleName);
        }
    }

    public boolean isInEditMode() {
        return inEditMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setCurrentFragmentIndex(FRAGMENT_PICTURES);

        imageManager = ImageManager.getInstance();

        inEditMode = false;

        rootView = inflater.inflate(R.layout.picture_video_fragment, container, false);
        initViews(rootView);

        stopLiveTask();
        startLiveTask();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        Log.i(TAG, "onDestroyView");
        // Clears selected flags on the items before the views go, since the items come from the
        // shared ImageManager instance and outlive this fragment.
        deselectAll();

        ImageLoader.getInstance().release();
        super.onDestroyView();
    }
    
    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
        
        super.onPause();

    }

    @Override
    public void onResume() {
        Log.e(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        Log.i(TAG, "onStart");
        super.onStart();
        
        // A new load starts on every onStart, so returning to the fragment shows images added
        // meanwhile.
        new GroupLoadTask(PictureVideoFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop");
        super.onStop();
    }
}
