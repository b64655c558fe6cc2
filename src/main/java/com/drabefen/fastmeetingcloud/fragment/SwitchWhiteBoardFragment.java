/*
 * Shows every shared item of a meeting (whiteboards, application shares, media shares, votes) as a
 * grid of live previews and lets the user pick or close one. The adapter reads its items from
 * ShareItemList, and setView builds each cell's preview and close button. One shared touch
 * listener first asks OperateRightModel for layout rights and then tells the presenter which item
 * was chosen. The close listener checks role permissions before asking the presenter to close an
 * item. The presenter must be set before onResume, which starts it every time, and hiding the
 * fragment tears down the kept share and media previews.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.AppHolder;
import com.drabefen.fastmeetingcloud.CornerTransform;
import com.drabefen.fastmeetingcloud.DensityUtil;
import androidx.annotation.Nullable;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.ThreadUtils;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.contract.ISwitchWhiteBoardContract;
import com.drabefen.fastmeetingcloud.dialog.ConfirmDialog;
import com.drabefen.fastmeetingcloud.dialog.StandardDialog;
import com.drabefen.fastmeetingcloud.view.ShareScreenView;
import com.drabefen.manager.adapter.CustomAdapter;
import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.manager.model.OperateRightModel;
import com.drabefen.manager.permission.RolePermissionUtil;
import com.drabefen.manager.share.MediaShareView;
import com.drabefen.manager.share.ShareItem;
import com.drabefen.manager.share.ShareItemList;
import com.drabefen.manager.share.WhiteBoardData;
import com.drabefen.manager.share.WhiteBoardView;
import com.drabefen.nativeapi.adaptor.RoomWndState;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SwitchWhiteBoardFragment extends BaseFragment implements ISwitchWhiteBoardContract.ISwitchWhiteBoardView, View.OnClickListener, CustomAdapter.LayoutView {
    /**
     * Grid adapter over the ShareItemList items; this fragment builds each cell through setView.
     */
    CustomAdapter<ShareItem> adapter;

    @BindView(com.drabefen.fastmeetingcloud.R.id.switch_white_board_gridView)
    GridView whiteBoardGridView;

    @BindView(com.drabefen.fastmeetingcloud.R.id.complete_button)
    Button completeButton;

    @BindView(com.drabefen.fastmeetingcloud.R.id.switch_Toolbar)
    Toolbar switchToolBar;

    @BindView(com.drabefen.fastmeetingcloud.R.id.switch_white_cardview_list_null)
    LinearLayout noShareDataLinearLayout;

    ISwitchWhiteBoardContract.ISwitchWhiteBoardPresenter presenter;

    /**
     * Audio flag passed to each media preview built in setView.
     */
    boolean isAudio = false;
    boolean switching = false;

    /**
     * The last screen-share and media previews created by setView. They are kept so they can be
     * detached when the fragment hides or when no item of their kind remains.
     */
    ShareScreenView shareScreenView = null;
    MediaShareView mediaShareView = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initView sizes the toolbar and the grid. initListeners builds the adapter that
        // updateAdapterData and setView use later. initData wires the complete button.
        initView(view);
        initListeners();
        initData();

        return view;
    }

    public void setSwitching(boolean switching) {
        this.switching = switching;
    }


    @Override
    protected void initView(View v) {
        // On phones the toolbar height follows the orientation from the start; on other devices it
        // is only adjusted on configuration changes.
        if (ScreenUtils.isPhone()) {
            updateToolbarHeight();
        }
        updateGridLayout();
    }

    @Override
    protected void initData() {
        completeButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        adapter = new CustomAdapter<ShareItem>(ShareItemList.getItems());
        whiteBoardGridView.setAdapter(adapter);
        adapter.setLayoutView(this);
    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View whiteView;
        // Devices below API 26 use a different layout, which must still hold every bound view.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            whiteView = inflater.inflate(R.layout.fragment_white_board_switch, null);
        } else {
            whiteView = inflater.inflate(R.layout.switch_fragment_layout, null);
        }
        return whiteView;
    }

    private void updateToolbarHeight() {
        // 更改手机方向的时候，刷新ToolBar的高度
        if (ScreenUtils.isLandscape(getContext())) {
            ViewGroup.LayoutParams layoutParams = switchToolBar.getLayoutParams();
            // Landscape uses the 152dp height and portrait the 196dp height, the same values
            // setView uses for cell heights.
            layoutParams.height = (int) getResources().getDimension(R.dimen.Height_152dp);
            switchToolBar.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = switchToolBar.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.Height_196dp);
            switchToolBar.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setPresenter(ISwitchWhiteBoardContract.ISwitchWhiteBoardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding hides each kept preview, empties its parent, removes its touch listener and drops
        // the reference. It then posts a BaseDto with code 105 on the default EventBus.
        if (hidden) {
            if (shareScreenView != null) {
                shareScreenView.setVisibility(View.GONE);
                if (shareScreenView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) shareScreenView.getParent();
                    // removeAllViews empties the whole cell container, not only this preview.
                    parent.removeAllViews();
                }
                shareScreenView.setOnTouchListener(null);
                shareScreenView = null;
            }
            if (null != mediaShareView) {
                mediaShareView.setVisibility(View.GONE);
                if (mediaShareView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) mediaShareView.getParent();
                    parent.removeAllViews();
                }
                mediaShareView.setOnTouchListener(null);
                mediaShareView = null;
            }
            EventBus.getDefault().post(new BaseDto(105));
        } else {
            // When the fragment becomes visible again, the item list and the empty-list
            // placeholder are reloaded.
            updateAdapterData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is started on every resume, not only once.
        presenter.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.complete_button) {
            // The event is posted before the presenter selects the active index.
            EventBus.getDefault().post(new BaseDto(216));
            presenter.selectActiveIndex();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Grid spacing and toolbar height are reapplied for the new orientation; here the toolbar
        // is updated on every device type, not only on phones.
        updateGridLayout();
        updateToolbarHeight();
    }

    @Override
    public void updateAdapterData() {
        // The adapter gets the current list. The placeholder shows only when the list is empty,
        // and is skipped if its bound view is already null.
        adapter.setDataList(ShareItemList.getItems());
        // 列表数据为空时显示“当前无共享数据”，否则隐藏
        if (noShareDataLinearLayout != null) {
            if (ShareItemList.getItems().size() <= 0) {
                noShareDataLinearLayout.setVisibility(View.VISIBLE);
            } else {
                noShareDataLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshWhiteBoard(long wbId) {
        // Only the first whiteboard item with this id is handled, and its list index picks the
        // grid child. Inside that child, child 1 is taken as the container and its child 0 as the
        // board, which setView adds first. If any level is missing the method returns without
        // doing anything; a board that is found is only invalidated so it redraws.
        List<ShareItem> shareItemList = adapter.getDataList();
        for (ShareItem item : shareItemList) {
            if (item.getDataType() == RoomWndState.DataType.DATA_TYPE_WB && item.getId() == wbId) {
                View child = whiteBoardGridView.getChildAt(adapter.getDataList().indexOf(item));
                if (child == null) {
                    return;
                }

                View containerView = ((ViewGroup) child).getChildAt(1);
                if (containerView == null) {
                    return;
                }

                View whiteBoardView = ((ViewGroup) containerView).getChildAt(0);
                if (whiteBoardView == null) {
                    return;
                }

                whiteBoardView.invalidate();
                break;
            }
        }
    }

    @Override
    public void refreshElectronicVote(long sn) {
        // Do nothing
    }

    @Override
    public void setIsAudio(boolean isAudio) {
        // The flag is stored for previews built later; the current media preview is only
        // refreshed.
        this.isAudio = isAudio;
        if (mediaShareView != null) {
            mediaShareView.refreshView();
        }
    }

    @Override
    public void showSaveWbDialog(long whiteBoardId) {
        // The left button closes the whiteboard with false and the right button with true, each
        // after dismissing the dialog.
        ConfirmDialog saveWbDialog = new ConfirmDialog(getActivity());
        saveWbDialog.setButtonClickListener(new StandardDialog.IButtonClickListener()
        {
            @Override
            public void onLeftButtonClick(View view) {
                saveWbDialog.dismiss();
                presenter.closeWb(false, whiteBoardId);
            }

            @Override
            public void onRightButtonClick(View view) {
                saveWbDialog.dismiss();
                presenter.closeWb(true, whiteBoardId);
            }
        });

        saveWbDialog.show();
    }

    /**
     * Data whose dataId equals the local user's id can always be closed. Other data needs the role
     * right for its type. Example: a vote shared by another user reaches default and returns
     * false, so its close button is invisible.
     */
    private boolean hasOperatePermission(long dataId, RoomWndState.DataType dataType) {
        // 用户拥有自己分享数据的处理权限
        if (dataId == MeetingSessionManager.getInstance().getLocalUser().getUserId()) {
            return true;
        }

        switch (dataType) {
            case DATA_TYPE_WB:
                if (RolePermissionUtil.getInstance().canCloseOthersWhiteboard()) {
                    return true;
                } else {
                    return false;
                }
            case DATA_TYPE_APPSHARE:
                if (RolePermissionUtil.getInstance().canCloseOthersAppShare()) {
                    return true;
                } else {
                    return false;
                }
            case DATA_TYPE_MEDIASHARE:
                if (RolePermissionUtil.getInstance().canCloseOthersMediaShare()) {
                    return true;
                } else {
                    return false;
                }
            default:
                return false;
        }
    }

    private void updateGridLayout() {
        // Landscape uses 20dp spacing and 16dp side padding, portrait uses 40dp and 24dp. Top
        // padding is 20dp and bottom padding 0 in both.
        if (ScreenUtils.isLandscape(getContext())) {
            whiteBoardGridView.setHorizontalSpacing(DensityUtil.dp2px(getContext(), 20));
            whiteBoardGridView.setPadding((int) getResources().getDimension(R.dimen.Margin_16dp), (int) getResources().getDimension(R.dimen.Margin_20dp), (int) getResources().getDimension(R.dimen.Margin_16dp), 0);
        } else {
            whiteBoardGridView.setHorizontalSpacing(DensityUtil.dp2px(getContext(), 40));
            whiteBoardGridView.setPadding((int) getResources().getDimension(R.dimen.Margin_24dp), (int) getResources().getDimension(R.dimen.Margin_20dp), (int) getResources().getDimension(R.dimen.Margin_24dp), 0);
        }
    }

    @Override
    public View setView(int position, View v, ViewGroup container) {
        ViewHolder viewHolder;
        // A new cell stores its views in a ViewHolder. A recycled cell has its container emptied
        // so the previous item's preview does not stay in it.
        if (v == null) {
            v = LayoutInflater.from(getActivity()).inflate(R.layout.whiteboard_switch_itemview, null);
            viewHolder = new ViewHolder();
            v.setTag(viewHolder);
            viewHolder.title = (TextView) v.findViewById(com.drabefen.fastmeetingcloud.R.id.name_text);
            viewHolder.closeButton = (ImageButton) v.findViewById(com.drabefen.fastmeetingcloud.R.id.close_button);
            viewHolder.container = (LinearLayout) v.findViewById(com.drabefen.fastmeetingcloud.R.id.item_container);
        } else {
            viewHolder = (ViewHolder) v.getTag();
            viewHolder.container.removeAllViews();
        }

        ViewGroup.LayoutParams layoutParams = viewHolder.container.getLayoutParams();
        // Cell height follows the orientation: 152dp in landscape, 196dp in portrait.
        if (ScreenUtils.isLandscape(getContext())) {
            layoutParams.height = DensityUtil.dp2px(getContext(), 152);
        } else {
            layoutParams.height = DensityUtil.dp2px(getContext(), 196);

        }
        viewHolder.container.setLayoutParams(layoutParams);

        // When no application share or media share remains, the kept preview of that kind is
        // hidden and its reference dropped.
        if (ShareItemList.getItemsByType(RoomWndState.DataType.DATA_TYPE_APPSHARE).size() == 0) {
            if (shareScreenView != null) {
                shareScreenView.setVisibility(View.GONE);
                shareScreenView = null;
            }
        }

        if (ShareItemList.getItemsByType(RoomWndState.DataType.DATA_TYPE_MEDIASHARE).size() == 0) {
            if (mediaShareView != null) {
                mediaShareView.setVisibility(View.GONE);
                mediaShareView = null;
            }
        }

        // Converts 2dp to pixels with rounding. At density 3.0 this gives 3.0*2+0.5 = 6.5, which
        // the cast turns into 6 pixels.
        int padding = (int) (getContext().getResources().getDisplayMetrics().density * 2 + 0.5f);
        viewHolder.container.setPadding(padding, padding, padding, padding);
        ShareItem shareItem = adapter.getDataList().get(position);
        // An application share gets a new ShareScreenView on the AppHolder context, stored in the
        // field, and the old view's touch listener is removed. An item whose id is 2 instead gets
        // an inflated surface layout held in a local variable, which the field does not track.
        if (shareItem.getDataType().getValue() == RoomWndState.DataType.DATA_TYPE_APPSHARE.getValue()) {
            View shareScreenView;
            if (shareItem.getId() != 2) {
                if (this.shareScreenView != null) {
                    (this.shareScreenView).setOnTouchListener(null);
                }
                Context context = AppHolder.getInstance().getContext();
                this.shareScreenView = new ShareScreenView(context);
                viewHolder.container.addView(this.shareScreenView);
                // The cast holds because addView without parameters gives the child the
                // LinearLayout's default parameters.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.shareScreenView
                        .getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                this.shareScreenView.setLayoutParams(params);
                this.shareScreenView.setOnTouchListener(touchListener);
            } else {
                shareScreenView = LayoutInflater.from(getActivity()).inflate(R.layout.vnc_send_surface_layout, null);
                viewHolder.container.addView(shareScreenView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shareScreenView
                        .getLayoutParams();
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                shareScreenView.setLayoutParams(params);
                shareScreenView.invalidate();
                shareScreenView.setOnTouchListener(touchListener);
            }
        }

        if (shareItem.getDataType().getValue() == RoomWndState.DataType.DATA_TYPE_WB.getValue()) {
            // The cast expects every whiteboard item to be a WhiteBoardData. A new board view is
            // built on every bind.
            WhiteBoardData whiteBoardData = (WhiteBoardData) shareItem;

                WhiteBoardView whiteBoardView = new WhiteBoardView(getActivity());
                whiteBoardView.setWhiteBoard(whiteBoardData);
                viewHolder.container.addView(whiteBoardView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) whiteBoardView
                        .getLayoutParams();
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                whiteBoardView.setLayoutParams(params);
                whiteBoardView.invalidate();
                whiteBoardView.setOnTouchListener(touchListener);
        }

        if (shareItem.getDataType().getValue() == RoomWndState.DataType.DATA_TYPE_MEDIASHARE.getValue()) {
            // Every bind builds a new media preview that replaces the kept one; the old preview
            // only loses its touch listener here.
            if (this.mediaShareView != null) {
                this.mediaShareView.setOnTouchListener(null);
            }

            this.mediaShareView = new MediaShareView(getContext(), Integer.valueOf(R.drawable.img_video_error), Integer.valueOf(R.drawable.img_video_closed), new CornerTransform(3));
            this.mediaShareView.setIsAudio(isAudio);
            this.mediaShareView.refreshView();
            viewHolder.container.addView(this.mediaShareView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.mediaShareView
                    .getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            this.mediaShareView.setLayoutParams(params);
            this.mediaShareView.setOnTouchListener(touchListener);
        }

        if (shareItem.getDataType().getValue() == RoomWndState.DataType.DATA_TYPE_VOTE.getValue()) {
            View whiteboardView = LayoutInflater.from(getActivity()).inflate(R.layout.vote_default_view, null);
            viewHolder.container.addView(whiteboardView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) whiteboardView
                    .getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            whiteboardView.setLayoutParams(params);
            whiteboardView.invalidate();
            // The touch handler recognizes a vote by this position tag and passes the position to
            // the presenter.
            whiteboardView.setTag(position);
            whiteboardView.setOnTouchListener(touchListener);
        }

        viewHolder.title.setText(shareItem.getName());

        RoomWndState.DataType dataType = shareItem.getDataType();
        // INVISIBLE hides the close button but keeps its space in the cell when the user lacks the
        // right.
        if (hasOperatePermission(shareItem.getDataId(), dataType)) {
            viewHolder.closeButton.setVisibility(View.VISIBLE);
        }else {
            viewHolder.closeButton.setVisibility(View.INVISIBLE);
        }
        // The selected item gets the white background, all others the gray one.
        if (shareItem.isSelected()) {
            viewHolder.container.setBackgroundResource(R.drawable.layout_item_white);
        } else {
            viewHolder.container.setBackgroundResource(R.drawable.layout_item_gray);
        }

        // Each bind creates a new listener that captures this position and the item's id.
        viewHolder.closeButton.setOnClickListener(new CloseClickListener(position));
        return v;
    }

    /**
     * Shared by all previews. Every touch is consumed, and selection waits for the answer to the
     * layout-rights query.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        private void handleTouchUp(MotionEvent event, View v) {
            // Picks the action by view type: a whiteboard selects its id, a ShareScreenView the
            // screen share, a SurfaceView the media share, and a tagged view the vote at that
            // position. Any other view without a tag selects the sent screen share.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (v instanceof WhiteBoardView) {
                    WhiteBoardView wbView = (WhiteBoardView) v;
                    WhiteBoardData board = wbView.getWhiteBoard();
                    long wbId = board.getId();

                    presenter.selectWhiteBoard(wbId);
                } else if (v instanceof ShareScreenView) {
                    presenter.selectShareScreen();
                } else if (v instanceof SurfaceView) {
                    presenter.selectMediaShare();
                } else if (v.getTag() != null) {
                    Integer position = (Integer) v.getTag();
                    presenter.selectElectronicVote(position);
                } else {
                    presenter.selectSendShareScreen();
                }
            }
        }

        private void onQueryOperateRights(MotionEvent event, View v, long roomId, long userId, long operateId, long requestType, long result) {
            Log.d("WBM", "onQueryOperateRights:  --> " + userId + "(" + operateId + " , " + requestType + ")");

            // Only answers to a layout-broadcast rights attempt are handled. The right is reset to
            // false, then granted if room and user ids are both 0 or the user is the local user;
            // for example, userId 0 with roomId 7 does not grant it. The selection then runs on
            // the UI thread whether or not the right was granted.
            if (operateId == OperateRightModel.Operate.TRY_RIGHTS.getValue() && requestType == OperateRightModel.RequestType.BROADCAST_LAYOUT.getValue()) {
                MeetingSessionManager.getInstance().getLocalUser().setLayoutRight(false);
                long curSelfId = MeetingSessionManager.getInstance().getLocalUser().getUserId();
                if ((roomId == 0 && userId == 0) ||
                        (userId == curSelfId)) {
                    MeetingSessionManager.getInstance().getLocalUser().setLayoutRight(true);
                }
                ThreadUtils.runOnUiThread(()->{
                    handleTouchUp(event, v);
                });
            }

        }

        @Override
        public boolean onTouch(View v, MotionEvent touchEvent) {
            // Every touch event, not only ACTION_UP, starts a rights query; selection happens only
            // for the UP event, after the query answers. Returning true consumes all touches.
            // The answer comes later, when the event handed in is recycled: a copy is kept.
            MotionEvent event = MotionEvent.obtain(touchEvent);
            OperateRightModel.getInstance().queryOperateRights(OperateRightModel.Operate.TRY_RIGHTS, OperateRightModel.RequestType.BROADCAST_LAYOUT, (roomId, userId, operateId, requestType, result)->{
                onQueryOperateRights(event,v,roomId,userId,operateId,requestType,result);
            });
            return true;
        }
    };

    /**
     * Holds the cell's title, close button and preview container so a recycled cell skips the
     * lookups.
     */
    private class ViewHolder {
        private TextView title;
        private ImageButton closeButton;
        private LinearLayout container;
    }

    class CloseClickListener implements View.OnClickListener {
        int position;
        long whiteBoardId;

        /**
         * The id is read once, when the cell is bound, while onClick reads the item at this
         * position again for the permission check.
         */
        public CloseClickListener(int position) {
            this.position = position;
            this.whiteBoardId = adapter.getDataList().get(position).getId();
        }

        @Override
        public void onClick(View v) {
            ShareItem item = adapter.getDataList().get(position);
            RoomWndState.DataType dataType = item.getDataType();

            if (!hasOperatePermission(item.getDataId(), dataType)) {
                ToastUtils.show(R.string.str_no_permission);
                return;
            }

            // Whiteboards and application shares are closed by the id captured at bind time; media
            // shares and votes are closed by position.
            switch (dataType) {
                case DATA_TYPE_WB:
                    presenter.closeWhiteBoard(whiteBoardId);
                    break;
                case DATA_TYPE_APPSHARE:
                    presenter.closeAppShare(whiteBoardId);
                    break;
                case DATA_TYPE_MEDIASHARE:
                    presenter.closeMediaShare(position);
                    break;
                case DATA_TYPE_VOTE:
                    presenter.closeVote(position);
                default:
                    break;
            }
        }
    }
}
