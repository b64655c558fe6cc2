/*
 * A popup panel that lists shared documents and folders from the share model's document manager
 * and lets the user browse and open them. It starts at the root directory. Tapping a folder
 * replaces the list with that folder's children and records it in currentItem, and the back button
 * walks up through each item's parent guid. Choosing an item of file type 2 asks the share model
 * to open a server whiteboard, with this panel as the listener. The result comes back through
 * onWbCreated or onWbCreateFailed.
 */
package com.bravodex.meetingui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrodor.meeting.MeetingModule;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.MeetingModel.LayoutType;
import com.drabefen.manager.share.WhiteBoardData;
import com.ixrodor.meeting.interfaces.ILayoutModel;
import com.ixrodor.meeting.interfaces.IShareDocManager;
import com.ixrodor.meeting.interfaces.IShareModel;
import com.ixrodor.meeting.interfaces.IVideoModel;
import com.ixrodor.meeting.listeners.WbCreateListener;
import com.bravodex.meetingui.R;
import com.bravodex.meetingui.adapter.DocListAdapter;
import com.drabefen.fastmeetingcloud.DebugLog;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.adaptor.WbFileListItem;

import java.util.ArrayList;

/**
 * Acts as its own click listener, as the adapter's selection listener and as the
 * whiteboard-creation callback, so every user action and its async result return to this one
 * object.
 */
public class MeetingDocListPopupWindow extends BasePopupWindowContentView implements View.OnClickListener, DocListAdapter.DocListSelectListener, WbCreateListener {
    private final Context context;
    private ConstraintLayout rootView;
    private ImageView backImageView;
    private ConstraintLayout contentLayout;
    IShareModel shareModel;
    DocListAdapter docListAdapter;
    /**
     * Folder whose children are listed now; it stays null until the first folder is opened, and
     * null means the root is showing.
     */
    private WbFileListItem currentItem;
    /**
     * Read once in initView; back navigation compares against it to decide when to close instead
     * of going up.
     */
    private String rootDirGuid;
    /**
     * Built lazily and then reused. Landscape uses this right-side set and other orientations use
     * the full-width set.
     */
    private ConstraintLayout.LayoutParams portraitLayoutParams;
    private ConstraintLayout.LayoutParams landscapeLayoutParams;

    public MeetingDocListPopupWindow(Context context, IShareModel iShareModel) {
        super(context);
        this.context = context;
        this.shareModel = iShareModel;
        initView();
    }

    private ImageView closeImageView;

    private void initView() {
        // The layout is inflated into this view itself, so every lookup below reads children of
        // this popup.
        View inflate = View.inflate(context, R.layout.meeting_doc_list_menu, this);
        rootView = inflate.findViewById(R.id.root_view);
        contentLayout = inflate.findViewById(R.id.content_layout);
        backImageView = inflate.findViewById(R.id.back_image_view);
        closeImageView = inflate.findViewById(R.id.im_select_shared_close);

        RecyclerView docListRecyclerView = inflate.findViewById(R.id.doc_list_recycler_view);
        docListRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        docListAdapter = new DocListAdapter();
        IShareDocManager shareDocManager = shareModel.getShareDocManager();
        // Fetched once, so the root listing and the root check in onClick both use the same guid.
        rootDirGuid = shareDocManager.getRootDirGuid();
        ArrayList<WbFileListItem> curDocList = shareDocManager.getCurDocList(
                rootDirGuid);
        docListAdapter.addItems(curDocList);
        docListRecyclerView.setAdapter(docListAdapter);
        // A tap on the root view, the area around the content, closes the popup just like the
        // close icon.
        rootView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        closeImageView.setOnClickListener(this);
        docListAdapter.setSelectListener(this);
    }

    public void setRightSideLayout() {
        // The width and height of 0 let the constraints size the panel, from the left guideline to
        // the parent's right edge and over the full height.
        if (portraitLayoutParams == null) {
            portraitLayoutParams = new ConstraintLayout.LayoutParams(0, 0);
            portraitLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            portraitLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            portraitLayoutParams.leftToLeft = R.id.guideline_vertical_left_internal;
            portraitLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        DebugLog.log("contentView:" + contentLayout);
        contentLayout.setBackgroundResource(R.drawable.shape_select_shared_right);
        contentLayout.setLayoutParams(portraitLayoutParams);
    }

    public void setFullWidthLayout() {
        if (landscapeLayoutParams == null) {
            // Full width, with the height set by the constraints from the top guideline down to
            // the parent's bottom.
            landscapeLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
            landscapeLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            landscapeLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            landscapeLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            landscapeLayoutParams.topToTop = R.id.guideline_horizontal_top;
        }
        contentLayout.setBackgroundResource(R.drawable.shape_select_shared);
        contentLayout.setLayoutParams(landscapeLayoutParams);
    }

    @Override
    public void onClick(View view) {
        // The three id checks are separate ifs, but a view has one id, so each click runs at most
        // one branch.
        if(view.getId() == R.id.root_view) {
            dismiss();
        }

        if(view.getId() == R.id.back_image_view) {
            IShareDocManager shareDocManager = shareModel.getShareDocManager();
            // At the root directory the back button closes the list, otherwise it goes up one level
            if(currentItem == null || currentItem.guidFile.equals(rootDirGuid)) {
                dismiss();
            } else {
                // The list is cleared before the parent lookup, so a parent that can't be found
                // leaves the list empty just before the popup closes.
                docListAdapter.clear();
                WbFileListItem fileListItem = shareDocManager.getWbFileListItem(currentItem.guidParent);
                // If the parent lookup returns null, the popup closes rather than showing an empty
                // or stale list.
                if(fileListItem != null) {
                    currentItem = fileListItem;
                    ArrayList<WbFileListItem> curDocList = shareDocManager.getCurDocList(
                            fileListItem.guidFile);
                    docListAdapter.addItems(curDocList);
                    docListAdapter.notifyDataSetChanged();
                } else {
                    dismiss();
                }
            }

        }
        if(view.getId() == R.id.im_select_shared_close) {
            dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Layout params are swapped on each orientation change; the first call for an orientation
        // builds and caches its params.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRightSideLayout();
        } else {
            setFullWidthLayout();
        }
    }

    @Override
    public void onWbCreateFailed(int reason) {
        // Each of three reason codes shows its own message, and any other code falls through to
        // the generic open-failed message.
        if(reason == 4103) {
            ToastUtils.show(context, R.string.meetingui_permission_not_permitted_admin);
        } else if(reason == 8478) {
            ToastUtils.show(context, R.string.meetingui_wb_count_limit_tips);
        } else if(reason == 8486) {
            ToastUtils.show(context, R.string.meetingui_share_limit_tip);
        } else {
            ToastUtils.show(context, R.string.meetingui_open_wb_failed);
        }
    }

    @Override
    public void onWbCreated(WhiteBoardData wb) {
        // The popup closes before the layout switch, so it does not stay over the newly shown
        // whiteboard.
        dismiss();
        MeetingModule instance = MeetingModule.getInstance();
        // The video model is cast from a string-keyed interface lookup, and its full-screen state
        // is checked together with the layout type.
        IVideoModel videoModel = (IVideoModel) instance.queryInterface("VIDEO_MODEL");
        // Switch to the standard layout so the opened whiteboard is visible
        if (MeetingModel.getInstance().getLayoutType() == LayoutType.VIDEO_LAYOUT ||
                videoModel.hasFullScreenVideo()) {
            ILayoutModel model = (ILayoutModel) instance.queryInterface("LAYOUT_MODEL");
            // Either condition, a video layout or a full-screen video, forces the standard layout
            // with split style 4.
            model.setMeetingLayoutType(LayoutType.STANDARD_LAYOUT,RoomWndState.SplitStyle.SPLIT_STYLE_4);
        }
    }

    @Override
    public void openFile(WbFileListItem wbFileListItem) {
        // A null selection is ignored and leaves both the popup and the list as they are.
        if(wbFileListItem == null) {
            return;
        }
        // The item is looked up again by guid; if the manager no longer knows it, the popup
        // closes. The decisions below still read the item passed in.
        WbFileListItem selectedItem = shareModel.getShareDocManager().getWbFileListItem(wbFileListItem.guidFile);
        if(selectedItem == null) {
            dismiss();
            return;
        }
        // File type 2 is opened as a server whiteboard. The popup is dismissed first, and this
        // object gets the create or fail callback.
        if(wbFileListItem.fileType == 2L) {
            dismiss();
            shareModel.openServerWb(wbFileListItem, this);
        } else if(wbFileListItem.guidFile != null) {
            docListAdapter.clear();
            ArrayList<WbFileListItem> docList = shareModel.getShareDocManager().getCurDocList(wbFileListItem.guidFile);
            docListAdapter.addItems(docList);
            docListAdapter.notifyDataSetChanged();
            // This is set only after the new list is shown, so a later back press goes up from
            // this folder.
            currentItem = wbFileListItem;
        }
    }
}
