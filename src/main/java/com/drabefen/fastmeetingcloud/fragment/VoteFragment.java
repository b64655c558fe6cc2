/*
 * Shows one vote as a scrollable form of numbered questions with radio-button or checkbox options,
 * and reports taps, give-up and submit actions to the presenter set through setPresenter. The
 * presenter pushes a VoteInfo into refreshVoteData, which sets the title and calls loadVoteInfo.
 * The option views are then built on a ThreadPoolManager thread into voteViews and optionViews and
 * posted back to the UI thread, where showVoteViews attaches them to voteInfoView and reveals the
 * layout. Ticking an option writes straight into that VoteOption's local selection, so the same
 * VoteInfo carries the user's answers when it is passed to checkVote or updateVoteInfo. One of two
 * obstacle images is shown to match the screen orientation, but only while obstacleNeedShow is
 * set.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import androidx.annotation.Nullable;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.contract.IVoteContract;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ThreadUtils;
import com.drabefen.fastmeetingcloud.ThreadPoolManager;
import com.drabefen.fastmeetingcloud.DensityUtil;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.DisplayUtils;
import com.drabefen.log.Logger;
import com.drabefen.nativeapi.adaptor.VoteInfo;
import com.drabefen.nativeapi.adaptor.VoteItem;
import com.drabefen.nativeapi.adaptor.VoteOption;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as the view of the vote contract and as its own touch listener for the background layout
 * and the scroll view.
 */
public class VoteFragment extends BaseFragment implements IVoteContract.IVoteView,
        View.OnClickListener, View.OnTouchListener {

    private static final String TAG = "VoteFragment";

    @BindView(R.id.title_tv)
    TextView titleTextView;
    @BindView(R.id.vote_content_scrollView)
    ScrollView voteScrollView;
    @BindView(R.id.iv_obstacle_flag)
    ImageView obstacleLandscapeImageView;
    @BindView(R.id.iv_portrait_obstacle_flag)
    ImageView obstaclePortraitImageView;
    @BindView(R.id.send_result_btn)
    Button sendResultButton;
    @BindView(R.id.give_up_vote_btn)
    Button giveUpButton;
    @BindView(R.id.over_vote_btn)
    Button overButton;
    @BindView(R.id.vote_info_view)
    LinearLayout voteInfoView;
    @BindView(R.id.general_vote_layout)
    RelativeLayout backgroundLayout;

    // recording rotate state change
    int orientation;
    //设置控件之间的间距
    int optionPadding;

    /**
     * Resources and context are cached in initData so that buildVoteViews, which runs on a pool
     * thread, can create views and read colors and strings.
     */
    private Resources resources;
    private Context viewContext;
    /**
     * A single LayoutParams instance that is passed to every title, radio group and option view
     * that buildVoteViews creates.
     */
    private LinearLayout.LayoutParams itemLayoutParams;
    private IVoteContract.IVotePresent presenter;
    /**
     * The vote being shown; the option listeners write the user's selections directly into its
     * VoteOption objects.
     */
    private VoteInfo voteInfo;

    // 投票中的控件集合，包含问题和选项
    private CopyOnWriteArrayList<View> voteViews;
    // 投票中的选项控件
    private List<View> optionViews;
    /**
     * Stored even before the views are bound, so initView and onConfigurationChanged can honour it
     * when they pick an obstacle image.
     */
    boolean obstacleNeedShow = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.info(TAG, "chatFragment onCreateView called");
        // Order matters: initView needs the views bound by super.onCreateView, and initListeners
        // runs last so no touch or click reaches a handler before initData has created the lists
        // and cached the resources.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView(view);
        initData();
        initListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        presenter.onViewHidden(hidden);
        // When hiding, the current VoteInfo, including any options the user ticked, is handed back
        // to the presenter; nothing is sent if no vote has been loaded yet.
        if (hidden) {
            if(voteInfo !=null) {
                presenter.updateVoteInfo(voteInfo);
            }
        }

    }

     /**
     * 加载投票信息，构建投票信息页面
     */
    public void loadVoteInfo(final VoteInfo info) {
        voteInfo = info;

        // 隐藏投票布局
        backgroundLayout.setVisibility(View.INVISIBLE);

        // Views are built on a pool thread, and the layout stays invisible until showVoteViews
        // makes it visible on the UI thread, so a half-built form is not shown.
        ThreadPoolManager.getInstance().execute(() ->
                reloadVoteViews());
    }
    @Override
    public void onClick(View view) {
        // Only the left_tv id triggers back navigation; clicks on any other view are ignored.
        if (view.getId() == R.id.left_tv) {
            presenter.onBack();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The obstacle image for the other orientation is hidden, the matching one is shown only
        // if obstacleNeedShow is set, and orientation is recorded for later setObstacleNeedShow
        // calls.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            this.obstacleLandscapeImageView.setVisibility(View.GONE);
            if(obstacleNeedShow){
                this.obstaclePortraitImageView.setVisibility(View.VISIBLE);
            }
            this.orientation = Configuration.ORIENTATION_PORTRAIT;
        }else{
            this.obstaclePortraitImageView.setVisibility(View.GONE);
            if(obstacleNeedShow){
                this.obstacleLandscapeImageView.setVisibility(View.VISIBLE);
            }
            this.orientation = Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    /**
     * Position of the last single-finger press; -1 marks no valid press, either after a
     * multi-touch down or after a tap has been reported.
     */
    int downX = -1;
    int downY = -1;

    /**
     * Tells a tap from a drag: a press and release within 5 pixels on both axes counts as one
     * click. For example, down at (100, 200) and up at (103, 198) gives offsets -3 and 2, so
     * presenter.onClick runs; up at (110, 200) gives -10 and no click.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction() & event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 多点触控不处理，单独记录点击的位置，当在ACTION_UP的时候计较偏移量
                if (event.getPointerCount() > 1) {
                    downX = -1;
                    downY = -1;
                } else {
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                //需要保证即之前没有出现第二个点且没有出现拖动的现象
                if(downX >0 && downY >0){
                    float offsetX = downX - event.getX();
                    float offsetY = downY - event.getY();
                    //当偏移量小于5时，认为是一次有效点击
                    if (Math.abs(offsetX) < 5 && Math.abs(offsetY) < 5) {
                        presenter.onClick();
                        // Reset only after a reported tap; after a drag the old press stays stored
                        // until the next ACTION_DOWN overwrites it.
                        downX = -1;
                        downY = -1;
                    }
                }
                break;
            default:
                break;
        }

        // Consumes the event only on the background layout; for the scroll view it returns false
        // so the ScrollView can still scroll.
        int viewId = view.getId();
        return viewId == R.id.general_vote_layout;
    }

    @Override
    public void refreshTime(String time) {

        // Skipped when the button is null, as it is after unbind has cleared the bindings.
        if (sendResultButton != null) {
            sendResultButton.setText(String.format(getString(R.string.send_result_with_time), time));
        }
    }

    @Override
    public synchronized void refreshVoteData(VoteInfo info) {

        // The null check turns the call into a no-op once the views are unbound; otherwise it
        // shows the scroll view, sets the title and rebuilds the options from info.
        if (voteScrollView != null) {
            voteScrollView.setVisibility(View.VISIBLE);
            // Named and anonymous votes use different title strings, each filled with the vote
            // name.
            if (info.isRememNameVote()) {
                titleTextView.setText(String.format(getString(R.string.live_vote_vote_action_vote_title_non_anonymous), info.getVoteName()));
            } else {
                titleTextView.setText(String.format(getString(R.string.live_vote_vote_action_vote_title_anonymous), info.getVoteName()));
            }
            loadVoteInfo(info);

        }
    }

    @Override
    public void setObstacleNeedShow(boolean flag) {
        // The flag is saved before the null check so that initView can apply it if the images are
        // not bound yet.
        obstacleNeedShow = flag;
        if(obstacleLandscapeImageView ==null||obstaclePortraitImageView ==null){
            return;
        }

        if(!flag){
            this.obstaclePortraitImageView.setVisibility(View.GONE);
            this.obstacleLandscapeImageView.setVisibility(View.GONE);
            return;
        }

        // orientation was recorded by initView or onConfigurationChanged; any value other than
        // landscape shows the portrait image.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            this.obstacleLandscapeImageView.setVisibility(View.VISIBLE);
            this.obstaclePortraitImageView.setVisibility(View.GONE);
        }else{
            this.obstacleLandscapeImageView.setVisibility(View.GONE);
            this.obstaclePortraitImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置投票按钮状态
     */
    @Override
    public void setVoteEnable(boolean voteEnable) {
        if (giveUpButton == null || sendResultButton == null) {
            return;
        }
        giveUpButton.setEnabled(voteEnable);
        sendResultButton.setEnabled(voteEnable);
        // Only the give-up button's text color follows the enabled state; the send button's color
        // is left unchanged.
        if (voteEnable) {
            giveUpButton.setTextColor(resources.getColor(R.color.style_color_btn_color_ffe2151a));
        } else {
            giveUpButton.setTextColor(resources.getColor(R.color.style_color_btn_color_ffb5b5b5));
        }
    }

    @Override
    public void setPresenter(IVoteContract.IVotePresent presenter) {
        this.presenter = presenter;
    }

    @Override
    public void hideAllView() {
        // overButton stays GONE in both hideAllView and showAllView; only showOverButtonView makes
        // it visible.
        overButton.setVisibility(View.GONE);
        titleTextView.setVisibility(View.INVISIBLE);
        sendResultButton.setVisibility(View.INVISIBLE);
        giveUpButton.setVisibility(View.INVISIBLE);
        voteScrollView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showAllView() {
        overButton.setVisibility(View.GONE);
        titleTextView.setVisibility(View.VISIBLE);
        sendResultButton.setVisibility(View.VISIBLE);
        giveUpButton.setVisibility(View.VISIBLE);
        voteScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public synchronized void showOverButtonView() {
        // Does nothing while the fragment is hidden, so the over state is not applied then.
        if (isHidden()) {
            return;
        }

        if (overButton != null && sendResultButton != null
                && giveUpButton != null) {
            overButton.setVisibility(View.VISIBLE);
            sendResultButton.setVisibility(View.GONE);
            giveUpButton.setVisibility(View.GONE);
            // voteViews holds titles, radio groups, checkboxes and separators. Radio buttons sit
            // inside their RadioGroup, and disabling a group does not disable its children, so
            // they are disabled separately through optionViews.
            for (View view : voteViews) {
                view.setEnabled(false);
            }

            for (View view : optionViews) {
                view.setEnabled(false);
            }
        }
    }

    @Override
    public void showSelectTip() {
        // The right button dismisses the dialog; the left button does nothing.
        DoubleButtonDialog.create(getContext())
                .setTitleText(getString(R.string.biz_module_res_hw_class_dialog_title))
                .setContentText(getString(R.string.btn_vote_uncompleted_btn_select_text))
                .setRightText(getString(R.string.text_i_sure))
                .setRightTextColor(resources.getColor(R.color.vote_tip_ok_text))
                .setClickListener(new DoubleButtonDialog.IOnClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog) {
                    }

                    @Override
                    public void rightButtonClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void initView(View view) {

        // 按屏幕方向显示对应的遮挡标识
        if (ScreenUtils.isPortrait(getContext())) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
            this.obstacleLandscapeImageView.setVisibility(View.GONE);
            if(obstacleNeedShow) {
                this.obstaclePortraitImageView.setVisibility(View.VISIBLE);
            }
        } else {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
            this.obstaclePortraitImageView.setVisibility(View.GONE);
            if(obstacleNeedShow) {
                this.obstacleLandscapeImageView.setVisibility(View.VISIBLE);
            }
        }

        ViewGroup.LayoutParams params = this.obstacleLandscapeImageView.getLayoutParams();
        params.width = DisplayUtils.getScreenSize(getContext(), false)[0];
        obstacleLandscapeImageView.setLayoutParams(params);

        ViewGroup.LayoutParams portraitParams = this.obstaclePortraitImageView.getLayoutParams();
        portraitParams.height = DisplayUtils.getScreenSize(getContext(), true)[1];
        obstaclePortraitImageView.setLayoutParams(portraitParams);

        // The form starts hidden until showAllView or refreshVoteData makes parts of it visible.
        hideAllView();
    }

    /**
     * 在控件完全初始化完毕之后执行相应方法
     */
    @Override
    protected void initListeners() {
        // The background and the scroll view both feed onTouch for tap detection.
        backgroundLayout.setOnTouchListener(this);
        voteScrollView.setOnTouchListener(this);
        giveUpButton.setOnClickListener(view -> onGiveUpClick(view));
        sendResultButton.setOnClickListener(view -> onSendResultClick(view));
    }

    @Override
    protected void initData() {
        //初始化资源
        resources = getResources();
        viewContext = getContext();
        itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // voteViews is a copy-on-write list, so iterating it does not throw
        // ConcurrentModificationException even if another thread changes it.
        voteViews = new CopyOnWriteArrayList<>();
        optionViews = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflated without a parent, so the root's layout attributes are not resolved against the
        // container.
        return inflater.inflate(R.layout.general_vote_fragment, null);
    }

    /**
     * 重新加载vote view
     */
    private void reloadVoteViews() {
        buildVoteViews();
    }

    /**
     * 初始化VoteView
     */
    private synchronized void buildVoteViews() {
        // Both lists are emptied first so a rebuild replaces the old views instead of appending to
        // them. Example: a single-choice item with 3 options followed by a multi-choice item with
        // 2 gives voteViews of title, radio group, separator, title, checkbox, checkbox, separator
        // (7 views), and optionViews holds the 3 radio buttons.
        optionViews.clear();
        voteViews.clear();

        for (int node = 0; node < voteInfo.getVoteItems().size(); node++) {
            //问题
            TextView voteTitle = new TextView(viewContext);
            voteTitle.setPadding(0, optionPadding, 0, 0);
            voteTitle.setLayoutParams(itemLayoutParams);
            voteTitle.setTextSize(16);
            voteTitle.setTextColor(resources.getColor(R.color.style_color_title));

            VoteItem currentItem = voteInfo.getVoteItems().get(node);

            // Type 1 is treated as single choice, and every other type value goes to the checkbox
            // branch; titles are numbered from 1 through node + 1.
            if (currentItem.getType() == 1) {
                //单选
                //问题
                voteTitle.setText(String.format(resources.getString(R.string.vote_dialog_single_select_title),
                        String.valueOf((node + 1)), currentItem.getContent()));
                voteViews.add(voteTitle);

                //选项
                RadioGroup radioGroup = new RadioGroup(viewContext);
                itemLayoutParams.setMargins(optionPadding, 0, 0, 0);
                radioGroup.setLayoutParams(itemLayoutParams);
                // The group id is the item's index in getVoteItems.
                radioGroup.setId(node);
                radioGroup.setOrientation(RadioGroup.VERTICAL);

                VoteOption[] options = voteInfo.getVoteItems().get(node).getOptions();
                for (int i = 0; i < options.length; i++) {
                    radioGroup.addView(createRadioButton(node, i));
                }
                voteViews.add(radioGroup);

            } else {
                //多选
                voteTitle.setText(String.format(resources.getString(R.string.vote_dialog_multi_select_title),
                        String.valueOf((node + 1)), currentItem.getContent()));
                voteViews.add(voteTitle);

                //选项
                VoteOption[] options = voteInfo.getVoteItems().get(node).getOptions();
                // Checkboxes are added straight to voteViews rather than to a container, so they
                // sit directly in voteInfoView.
                for (int i = 0; i < options.length; i++) {
                    voteViews.add(createCheckBox(node, i));
                }
            }

            //分割线
            TextView separator = new TextView(viewContext);
            // The separator is 1 dp tall with a 20 dp top margin, converted to pixels through
            // DensityUtil.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(viewContext, 1));
            layoutParams.setMargins(0, DensityUtil.dip2px(viewContext, 20), 0, 0);
            separator.setLayoutParams(layoutParams);

            separator.setBackgroundColor(resources.getColor(R.color.style_color_title_line));
            voteViews.add(separator);
        }
        //展示创建好的view
        postShowVoteViews();
    }

    /**
     * 展示创建好的view
     */
    private void postShowVoteViews() {
        // Hands the finished list to the UI thread, because views can only be attached there.
        ThreadUtils.runOnUiThread(() -> showVoteViews());
    }

    /**
     * 展示创建好的view
     */
    private synchronized void showVoteViews() {
        // Clearing first stops a reload from stacking the previous vote's views under the new
        // ones.
        voteInfoView.removeAllViews();
        for (View view : voteViews) {
            voteInfoView.addView(view);
        }
        // 显示投票界面
        backgroundLayout.setVisibility(View.VISIBLE);
        // A vote already sent or given up keeps its over state on the rebuilt options.
        if (overButton.getVisibility() == View.VISIBLE) {
            showOverButtonView();
        }
    }

    /**
     * 创建 CheckBox
     */
    private CheckBox createCheckBox(int itemId, int smallNode) {
        ///多选
        itemLayoutParams.setMargins(0, DensityUtil.dip2px(viewContext, 10), 0, 0);
        CheckBox checkBox = new CheckBox(viewContext);
        checkBox.setPadding(optionPadding,0,0,0);
        checkBox.setTextSize(15);
        checkBox.setTextColor(resources.getColor(R.color.checkBox_color));

        VoteOption[] options = voteInfo.getVoteItems().get(itemId).getOptions();
        // Four leading spaces separate the label from the button drawable.
        checkBox.setText("    "+options[smallNode].getStrText());

        checkBox.setButtonDrawable(R.drawable.vote_selector_checkbox);
        checkBox.setLayoutParams(itemLayoutParams);

        // The checked state is restored from the option before the listener is attached, so
        // restoring it does not call applyCheckBoxSelection.
        if (options[smallNode].isLocalSel()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // 绑定本地响应数据修改
        checkBox.setOnCheckedChangeListener((buttonView, isChecked)
                -> applyCheckBoxSelection(options, smallNode, buttonView, isChecked));
        return checkBox;
    }

    /**
     * 创建 radioButton
     */
    private RadioButton createRadioButton(int itemId, int smallNode) {
        //单选选择按钮
        RadioButton radioButton = new RadioButton(viewContext);
        radioButton.setTextSize(15);
        radioButton.setButtonDrawable(R.drawable.vote_selector_checkbox);

        VoteOption[] options = voteInfo.getVoteItems().get(itemId).getOptions();
        if (smallNode < options.length) {
            radioButton.setText("    "+options[smallNode].getStrText());
        }
        radioButton.setTextColor(resources.getColor(R.color.checkBox_color));
        itemLayoutParams.setMargins(0 , DensityUtil.dip2px(viewContext, 10), 0, 0);
        radioButton.setLayoutParams(itemLayoutParams);
        radioButton.setCompoundDrawablePadding(DensityUtil.dip2px(viewContext, 10));

        // The checked state is restored before the listener is attached, for the same reason as in
        // createCheckBox.
        if (options[smallNode].isLocalSel()) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }
        // 绑定本地响应数据修改
        radioButton.setOnCheckedChangeListener((buttonView, isChecked)
                -> applyRadioSelection(options, smallNode, buttonView, isChecked));

        // Radio buttons are tracked here so showOverButtonView can disable them; checkboxes are
        // not tracked here because they are already in voteViews.
        optionViews.add(radioButton);
        return radioButton;
    }

    /**
     * 修改投票状态
     */
    private static void applyRadioSelection(VoteOption[] options, int i, CompoundButton buttonView, boolean isChecked) {
        // When another button in the same RadioGroup is chosen, the group unchecks this one and
        // this callback clears its option, so the previously chosen option is also cleared in the
        // data.
        if (isChecked) {
            options[i].setLocalSel(true);
        } else {
            options[i].setLocalSel(false);
        }
    }

    /**
     * 修改投票状态
     */
    private static void applyCheckBoxSelection(VoteOption[] options, int smallNode, CompoundButton buttonView, boolean isChecked) {
        // Each checkbox toggles only its own option, so any number of options in a multi-choice
        // item can be selected.
        if (isChecked) {
            options[smallNode].setLocalSel(true);
        } else {
            options[smallNode].setLocalSel(false);
        }
    }

    /**
     * 放弃按钮点击
     */
    private void onGiveUpClick(View view) {
        // The presenter is told first, then showOverButtonView locks the form and hides the send
        // and give-up buttons.
        presenter.giveUpVote();
        showOverButtonView();
    }

    /**
     * 结果提交按钮点击执行位置
     */
    private void onSendResultClick(View v) {
        // Passes the VoteInfo whose options already carry the user's selections; this method does
        // not lock the form itself.
        presenter.checkVote(voteInfo);
    }

}
