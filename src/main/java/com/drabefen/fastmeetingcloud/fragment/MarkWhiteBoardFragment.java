/*
 * Hosts an annotation whiteboard: a MarkZoomWbView built in code fills the board container, and a
 * toolbar with a pencil box, an eraser box and eight color radio buttons controls what touches on
 * it do. The color listener stores the chosen button as a color resource id in colorId and sends
 * that color to the view and to the RobotPenWbPointConverter singleton. The draw-mode listener
 * keeps pencil and eraser exclusive, tracks drawMode and enables or disables the view. After
 * either change, refreshToolbarLayout rebuilds the toolbar in a phone or tablet arrangement and
 * redraws icons from colorId and drawMode. The presenter supplies the whiteboard content, and
 * showing the fragment resets it to the pencil.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import androidx.annotation.Nullable;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.contract.IMarkWhiteBoardContract;
import com.drabefen.fastmeetingcloud.RoomNodeCache;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.view.MarkFragmentGuidePopupWindow;
import com.drabefen.manager.robotPen.RobotPenWbPointConverter;
import com.drabefen.manager.share.MarkZoomWbView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 标注的白板界面片段
 */
public class MarkWhiteBoardFragment extends BaseFragment implements IMarkWhiteBoardContract.IMarkWhiteBoardView, View.OnClickListener {
    @BindView(R.id.rb_mark_white_board_black)
    RadioButton blackRadioButton;
    @BindView(R.id.rb_mark_white_board_gray)
    RadioButton grayRadioButton;
    @BindView(R.id.rb_mark_white_board_blue)
    RadioButton blueRadioButton;
    @BindView(R.id.rb_mark_white_board_blue2)
    RadioButton blue2RadioButton;
    @BindView(R.id.rb_mark_white_board_green)
    RadioButton greenRadioButton;
    @BindView(R.id.rb_mark_white_board_yellow)
    RadioButton yellowRadioButton;
    @BindView(R.id.rb_mark_white_board_orange)
    RadioButton orangeRadioButton;
    @BindView(R.id.rb_mark_white_board_red)
    RadioButton redRadioButton;
    @BindView(R.id.cb_mark_white_board_pencil_pen)
    CheckBox pencilCheckBox;
    @BindView(R.id.cb_mark_white_board_eraser_pen)
    CheckBox eraserCheckBox;
    @BindView(R.id.tv_mark_white_board_complete)
    TextView completeButton;
    @BindView(R.id.ll_mark_white_board)
    LinearLayout whiteBoardLinearLayout;
    @BindView(R.id.ll_mark_tool_colors)
    LinearLayout colorLinearLayout;
    @BindView(R.id.ll_mark_white_board_operations)
    LinearLayout operationLinearLayout;
    @BindView(R.id.ll_mark_tool_color_row_1)
    LinearLayout firstColorRowLinearLayout;
    @BindView(R.id.ll_mark_tool_color_row_2)
    LinearLayout secondColorRowLinearLayout;

    /**
     * Supplied through setPresenter; onHiddenChanged reads its whiteboard without a null check, so
     * it must be set before the hidden state changes once the view exists.
     */
    IMarkWhiteBoardContract.IMarkWhiteBoardPresenter presenter;

    /**
     * Created in initListeners rather than inflated, and null until onCreateView runs, which is
     * why refreshWhiteBoardView and onHiddenChanged check it first.
     */
    private MarkZoomWbView zoomWhiteBoardView;

    /**
     * Assigned only when the guide is actually shown, so it can still be null when the
     * configuration changes.
     */
    MarkFragmentGuidePopupWindow guidePopupWindow;

    /**
     * Built in initData in the order black, gray, blue, blue2, green, yellow, orange, red; both
     * toolbar layouts split this order into two rows, so reordering it moves buttons between rows.
     * Null until initData runs.
     */
    private ArrayList<RadioButton> colorRadioButtons;

    // 0: nothing selected, 4: eraser, 7: pencil
    int drawMode;

    /**
     * A color resource id, not a color value; every use converts it with getResources().getColor.
     * Set to black in initListeners and afterwards changed only by colorCheckedListener.
     */
    int colorId;

    /**
     * Shared by all eight color buttons. The buttons sit in two separate LinearLayouts, so nothing
     * makes them exclusive on its own; uncheckOtherColors does that during refreshToolbarLayout.
     */
    private CompoundButton.OnCheckedChangeListener colorCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking the other buttons calls back here with isChecked false; returning early
            // stops those calls from overwriting colorId or rebuilding the toolbar again.
            if (!isChecked) {
                return;
            }
            int viewId = buttonView.getId();
            if (viewId == R.id.rb_mark_white_board_black) {
                colorId = R.color.colorBlackTool;
            } else if (viewId == R.id.rb_mark_white_board_gray) {
                colorId = R.color.colorGrayTool;
            } else if (viewId == R.id.rb_mark_white_board_blue) {
                colorId = R.color.colorBlueTool;
            } else if (viewId == R.id.rb_mark_white_board_blue2) {
                colorId = R.color.colorBlue2Tool;
            } else if (viewId == R.id.rb_mark_white_board_green) {
                colorId = R.color.colorGreenTool;
            } else if (viewId == R.id.rb_mark_white_board_orange) {
                colorId = R.color.colorOrangeTool;
            } else if (viewId == R.id.rb_mark_white_board_red) {
                colorId = R.color.colorRedTool;
            } else if (viewId == R.id.rb_mark_white_board_yellow) {
                colorId = R.color.colorYellowTool;
            }

            // Example: checking gray sets colorId to colorGrayTool, sends that color to both the
            // view and the converter, then refreshToolbarLayout unchecks black and the rest, and
            // each of those callbacks returns at the early check.
            zoomWhiteBoardView.setColor(getResources().getColor(colorId));
            RobotPenWbPointConverter.getInstance().setPenColor(getResources().getColor(colorId));
            refreshToolbarLayout();
        }
    };

    /**
     * Shared by the pencil and eraser boxes. Checking one unchecks the other, which re-enters this
     * listener with isChecked false for that box before the outer call finishes; the outer call
     * then sets the final drawMode.
     */
    private CompoundButton.OnCheckedChangeListener drawModeCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int viewId = buttonView.getId();
            if (viewId == R.id.cb_mark_white_board_pencil_pen) {
                if (isChecked) {
                    if (eraserCheckBox.isChecked()) {
                        eraserCheckBox.setChecked(false);
                    }
                    drawMode = 7;

                    // Colors are enabled only while the pencil is checked; checking the eraser
                    // unchecks the pencil, and that nested callback disables them.
                    setColorButtonsEnabled(true);
                } else {
                    setColorButtonsEnabled(false);
                }
            } else if (viewId == R.id.cb_mark_white_board_eraser_pen) {
                if (isChecked) {
                    if (pencilCheckBox.isChecked()) {
                        pencilCheckBox.setChecked(false);
                    }
                    drawMode = 4;
                }
            }
            // Covers unchecking the only checked box: with neither checked the mode goes back to 0
            // and updateDrawModel disables the view.
            if (!(pencilCheckBox.isChecked() || eraserCheckBox.isChecked())) {
                drawMode = 0;
            }

            refreshToolbarLayout();
            updateDrawModel();
        }
    };

    /**
     * Reads the two boxes rather than drawMode: eraser alone gives model 4, pencil alone gives 7,
     * and neither turns the view's enabled flag off. With both checked the view is left unchanged.
     */
    private void updateDrawModel() {
        if (eraserCheckBox.isChecked() && !pencilCheckBox.isChecked()) {
            zoomWhiteBoardView.enabled = true;
            zoomWhiteBoardView.setDrawModel(4);
        } else if (!eraserCheckBox.isChecked() && pencilCheckBox.isChecked()) {
            zoomWhiteBoardView.enabled = true;
            zoomWhiteBoardView.setDrawModel(7);
        } else if (!eraserCheckBox.isChecked() && !pencilCheckBox.isChecked()) {
            zoomWhiteBoardView.enabled = false;
        }
    }

    /**
     * Leaves only checkedBox checked; a null argument does nothing. Each uncheck fires
     * colorCheckedListener, which ignores it.
     */
    private void uncheckOtherColors(CompoundButton checkedBox) {
        if ((null == checkedBox)) {
            return;
        }
        for (int i = 0; i < colorRadioButtons.size(); i++) {
            RadioButton otherBox = colorRadioButtons.get(i);
            if (!otherBox.equals(checkedBox)) {
                otherBox.setChecked(false);
            }
        }
    }

    private void setColorButtonsEnabled(boolean enabled) {
        for (int i = 0; i < colorRadioButtons.size(); i++) {
            colorRadioButtons.get(i).setEnabled(enabled);
        }
    }

    /**
     * Reapplied on every phone refresh, so these drawables replace any tablet ones left from
     * before a configuration change.
     */
    private void setPhoneColorBackgrounds() {
        blackRadioButton.setBackgroundResource(R.drawable.color_black_draw_model);
        grayRadioButton.setBackgroundResource(R.drawable.color_gray_draw_model);
        blueRadioButton.setBackgroundResource(R.drawable.color_blue_draw_model);
        blue2RadioButton.setBackgroundResource(R.drawable.color_blue2_draw_model);
        greenRadioButton.setBackgroundResource(R.drawable.color_green_draw_model);
        orangeRadioButton.setBackgroundResource(R.drawable.color_orange_draw_model);
        redRadioButton.setBackgroundResource(R.drawable.color_red_draw_model);
        yellowRadioButton.setBackgroundResource(R.drawable.color_yellow_draw_model);
    }

    /**
     * The phone layout stacks the tools across the screen's width, one under the other, the colors
     * in two rows that share the width. Views are removed from both rows before re-adding, because
     * addView would throw for a child that still has a parent.
     */
    private void layoutPhoneToolbar() {
        LinearLayout.LayoutParams pencilParams = (LinearLayout.LayoutParams) pencilCheckBox.getLayoutParams();
        pencilParams.setMargins((int) getResources().getDimension(R.dimen.mark_tool_bar_phone_left), 0, 0, 0);
        pencilCheckBox.setLayoutParams(pencilParams);

        LinearLayout.LayoutParams eraserParams = (LinearLayout.LayoutParams) eraserCheckBox.getLayoutParams();
        eraserParams.setMargins((int) getResources().getDimension(R.dimen.mark_tool_bar_phone_left), 0, 0, 0);
        eraserCheckBox.setLayoutParams(eraserParams);

        RelativeLayout.LayoutParams operationParams = (RelativeLayout.LayoutParams) operationLinearLayout.getLayoutParams();
        operationParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        operationParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        operationLinearLayout.setLayoutParams(operationParams);
        operationLinearLayout.setOrientation(LinearLayout.VERTICAL);
        operationLinearLayout.setBackgroundColor(getResources().getColor(R.color.colorMarkPhoneToolbar));

        // Full width with zero weight makes the color block span the toolbar on its own, the
        // opposite of the tablet settings.
        LinearLayout.LayoutParams colorParams = (LinearLayout.LayoutParams) colorLinearLayout.getLayoutParams();
        colorParams.setMargins((int) getResources().getDimension(R.dimen.mark_tool_bar_phone_color_left), 0, 0, 0);
        colorParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        colorParams.weight = 0;
        colorLinearLayout.setLayoutParams(colorParams);

        firstColorRowLinearLayout.removeAllViews();
        secondColorRowLinearLayout.removeAllViews();
        secondColorRowLinearLayout.setVisibility(View.VISIBLE);

        // With eight buttons size()/2 is 4, so indices 0 to 3 (black, gray, blue, blue2) go in the
        // first row and 4 to 7 (green, yellow, orange, red) in the second; an odd count would put
        // the extra button in the second row.
        for (int i = 0; i < colorRadioButtons.size(); i++) {
            (i < colorRadioButtons.size() / 2 ? firstColorRowLinearLayout : secondColorRowLinearLayout).addView(colorRadioButtons.get(i));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) colorRadioButtons.get(i).getLayoutParams();
            params.setMargins((int) getResources().getDimension(R.dimen.mark_tool_bar_phone_color_left), 0, 0, 0);
            params.gravity = Gravity.CENTER_VERTICAL;
            // Zero width with weight 1 gives each button an equal share of its row's width.
            params.width = 0;
            params.weight = 1;
            colorRadioButtons.get(i).setLayoutParams(params);
        }
    }

    /**
     * Chooses the phone pencil icon for colorId and makes that color's button the only checked
     * one. An unrecognised colorId falls back to the plain pen icon and leaves the color buttons
     * untouched. refreshToolbarLayout may override the pencil icon afterwards.
     */
    private void updatePhoneToolbarIcons() {
        setPhoneColorBackgrounds();
        eraserCheckBox.setBackgroundResource(R.drawable.tool_bar_eraser);

        if (colorId == R.color.colorBlackTool) {
            pencilCheckBox.setBackgroundResource(R.drawable.tool_bar_color_black);
            uncheckOtherColors(blackRadioButton);
        } else if (colorId == R.color.colorGrayTool) {
            pencilCheckBox.setBackgroundResource(R.drawable.tool_bar_color_gray);
            uncheckOtherColors(grayRadioButton);
        } else if (colorId == R.color.colorBlueTool) {
            pencilCheckBox.setBackgroundResource(R.drawable.tool_bar_color_blue);
            uncheckOtherColors(blueRadioButton);
        } else if (colorId == R.color.colorBlue2Tool) {
            pencilCheckBox.setBackgroundResource(R.drawable.tool_bar_color_blue2);
            uncheckOtherColors(blue2RadioButton);
        } else if (colorId == R.color.colorGreenTool) {
            pencilCheckBox.setBackgroundResource(R.drawable.tool_bar_color_green);
            uncheckOtherColors(greenRadioButton);
        } else if (colorId == R.color.colorOrangeTool) {
            pencilCheckBox.setBackgroundResource(R.drawable.tool_bar_color_orange);
            uncheckOtherColors(orangeRadioButton);
        } else if (colorId == R.color.colorRedTool) {
            pencilCheckBox.setBackgroundResource(R.drawable.tool_bar_color_red);
            uncheckOtherColors(redRadioButton);
        } else if (colorId == R.color.colorYellowTool) {
            pencilCheckBox.setBackgroundResource(R.drawable.tool_bar_color_yellow);
            uncheckOtherColors(yellowRadioButton);
        } else {
            pencilCheckBox.setBackgroundResource(R.drawable.tool_bar_pen);
        }
    }

    /**
     * Rebuilds the toolbar for the device class that ScreenUtils.isTablet reports, then redraws
     * icons. The switch runs after the icon update, so with drawMode 0 or 4 the pencil shows the
     * neutral icon instead of the color one; drawMode 7 keeps the color icon.
     */
    private void refreshToolbarLayout() {
        if (ScreenUtils.isTablet(getContext())) {
            layoutTabletToolbar();
            updateTabletToolbarIcons();
            switch (drawMode) {
                case 0:
                    pencilCheckBox.setBackgroundResource(R.drawable.draw_model_default);
                    break;
                case 4:
                    pencilCheckBox.setBackgroundResource(R.drawable.draw_model_default);
                    break;
            }

        } else {
            layoutPhoneToolbar();
            updatePhoneToolbarIcons();

            switch (drawMode) {
                case 0:
                    pencilCheckBox.setBackgroundResource(R.drawable.tool_bar_pen);
                    break;
                case 4:
                    pencilCheckBox.setBackgroundResource(R.drawable.tool_bar_pen);
                    break;
            }
        }
    }

    /**
     * Tablet counterparts of setPhoneColorBackgrounds, reapplied on every tablet refresh.
     */
    private void setTabletColorBackgrounds() {
        blackRadioButton.setBackgroundResource(R.drawable.color_black_draw_model_tablet);
        grayRadioButton.setBackgroundResource(R.drawable.color_gray_draw_model_tablet);
        blueRadioButton.setBackgroundResource(R.drawable.color_blue_draw_model_tablet);
        blue2RadioButton.setBackgroundResource(R.drawable.color_blue2_draw_model_tablet);
        greenRadioButton.setBackgroundResource(R.drawable.color_green_draw_model_tablet);
        orangeRadioButton.setBackgroundResource(R.drawable.color_orange_draw_model_tablet);
        redRadioButton.setBackgroundResource(R.drawable.color_red_draw_model_tablet);
        yellowRadioButton.setBackgroundResource(R.drawable.color_yellow_draw_model_tablet);
    }

    /**
     * Tablet arrangement: a horizontal operations bar of fixed height, with the color block taking
     * the width left over (zero width, weight 1). Both rows are emptied before re-adding for the
     * same reason as in layoutPhoneToolbar, and the row split is the same.
     */
    private void layoutTabletToolbar() {
        LinearLayout.LayoutParams pencilParams = (LinearLayout.LayoutParams) pencilCheckBox.getLayoutParams();
        pencilParams.setMargins((int) getResources().getDimension(R.dimen.mark_tool_bar_left), 0, 0, 0);
        pencilCheckBox.setLayoutParams(pencilParams);

        LinearLayout.LayoutParams eraserParams = (LinearLayout.LayoutParams) eraserCheckBox.getLayoutParams();
        eraserParams.setMargins((int) getResources().getDimension(R.dimen.mark_tool_bar_left), 0, 0, 0);
        eraserCheckBox.setLayoutParams(eraserParams);

        RelativeLayout.LayoutParams operationParams = (RelativeLayout.LayoutParams) operationLinearLayout.getLayoutParams();
        operationParams.height = (int) getResources().getDimension(R.dimen.mark_operations_height);
        operationParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        operationLinearLayout.setLayoutParams(operationParams);
        operationLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams colorParams = (LinearLayout.LayoutParams) colorLinearLayout.getLayoutParams();
        colorParams.setMargins((int) getResources().getDimension(R.dimen.mark_tool_bar_phone_color_left), 0, 0, 0);
        colorParams.gravity = Gravity.CENTER_VERTICAL;
        colorParams.width = 0;
        colorParams.weight = 1;
        colorLinearLayout.setLayoutParams(colorParams);

        firstColorRowLinearLayout.removeAllViews();
        secondColorRowLinearLayout.removeAllViews();
        secondColorRowLinearLayout.setVisibility(View.VISIBLE);

        for (int i = 0; i < colorRadioButtons.size(); i++) {
            if (i < colorRadioButtons.size() / 2) {
                firstColorRowLinearLayout.addView(colorRadioButtons.get(i));
            } else {
                secondColorRowLinearLayout.addView(colorRadioButtons.get(i));
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) colorRadioButtons.get(i).getLayoutParams();
            params.setMargins((int) getResources().getDimension(R.dimen.mark_tool_bar_color_left), 0, 0, 0);
            // Buttons keep their own width with no weight, so they do not stretch across the row
            // as they do on phones.
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.weight = 0;
            colorRadioButtons.get(i).setLayoutParams(params);
        }
    }

    /**
     * Same selection logic as updatePhoneToolbarIcons with tablet drawables; an unrecognised
     * colorId gives the default pencil drawable.
     */
    private void updateTabletToolbarIcons() {
        setTabletColorBackgrounds();
        eraserCheckBox.setBackgroundResource(R.drawable.draw_eraser_bg);

        if (colorId == R.color.colorBlackTool) {
            pencilCheckBox.setBackgroundResource(R.drawable.draw_model_black);
            uncheckOtherColors(blackRadioButton);
        } else if (colorId == R.color.colorGrayTool) {
            pencilCheckBox.setBackgroundResource(R.drawable.draw_model_gray);
            uncheckOtherColors(grayRadioButton);
        } else if (colorId == R.color.colorBlueTool) {
            pencilCheckBox.setBackgroundResource(R.drawable.draw_model_blue);
            uncheckOtherColors(blueRadioButton);
        } else if (colorId == R.color.colorBlue2Tool) {
            pencilCheckBox.setBackgroundResource(R.drawable.draw_model_blue2);
            uncheckOtherColors(blue2RadioButton);
        } else if (colorId == R.color.colorGreenTool) {
            pencilCheckBox.setBackgroundResource(R.drawable.draw_model_green);
            uncheckOtherColors(greenRadioButton);
        } else if (colorId == R.color.colorOrangeTool) {
            pencilCheckBox.setBackgroundResource(R.drawable.draw_model_orange);
            uncheckOtherColors(orangeRadioButton);
        } else if (colorId == R.color.colorRedTool) {
            pencilCheckBox.setBackgroundResource(R.drawable.draw_model_red);
            uncheckOtherColors(redRadioButton);
        } else if (colorId == R.color.colorYellowTool) {
            pencilCheckBox.setBackgroundResource(R.drawable.draw_model_yellow);
            uncheckOtherColors(yellowRadioButton);
        } else {
            pencilCheckBox.setBackgroundResource(R.drawable.draw_model_default);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Order matters: initListeners creates the whiteboard view and checks black before
        // initData attaches the color listener, so that check does not fire it while
        // colorRadioButtons is still null.
        initView(root);
        initListeners();
        initData();
        return root;
    }

    /**
     * Runs each time the fragment is shown or hidden; the pen converter is enabled while this
     * fragment is hidden and disabled while it is shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        RobotPenWbPointConverter.getInstance().setEnabled(hidden);
        // Before onCreateView there is no view to update, so only the converter flag changes.
        if (zoomWhiteBoardView == null) {
            return;
        }
        // Reattaches the presenter's current whiteboard on every visibility change, both showing
        // and hiding, whenever it has one.
        if (null != presenter.getWhiteBoard()) {
            zoomWhiteBoardView.setWhiteBoard(presenter.getWhiteBoard());
        }
        if (!hidden) {
            // The guide is marked as shown before it opens, so later showings skip it for as long
            // as RoomNodeCache keeps that flag.
            if (RoomNodeCache.shouldShowMarkGuide()) {
                RoomNodeCache.setMarkGuideShown();
                guidePopupWindow = new MarkFragmentGuidePopupWindow(getContext());
                guidePopupWindow.showAtLocation(getView(), Gravity.NO_GRAVITY, 0, 0);
            }

            // If the pencil was already checked, setChecked(true) fires no callback, so the
            // explicit settings below are what guarantee pencil mode and the current colorId.
            eraserCheckBox.setChecked(false);
            pencilCheckBox.setChecked(true);
            drawMode = 7;

            zoomWhiteBoardView.enabled = true;
            zoomWhiteBoardView.setDrawModel(7);
            zoomWhiteBoardView.setColor(getResources().getColor(colorId));
            zoomWhiteBoardView.invalidate();
            refreshToolbarLayout();
        }
    }

    /**
     * Attaches listeners only after initListeners has checked black, then builds
     * colorRadioButtons, which refreshToolbarLayout and the listeners need.
     */
    @Override
    protected void initData() {
        blackRadioButton.setOnCheckedChangeListener(colorCheckedListener);
        grayRadioButton.setOnCheckedChangeListener(colorCheckedListener);
        blueRadioButton.setOnCheckedChangeListener(colorCheckedListener);
        blue2RadioButton.setOnCheckedChangeListener(colorCheckedListener);
        greenRadioButton.setOnCheckedChangeListener(colorCheckedListener);
        yellowRadioButton.setOnCheckedChangeListener(colorCheckedListener);
        orangeRadioButton.setOnCheckedChangeListener(colorCheckedListener);
        redRadioButton.setOnCheckedChangeListener(colorCheckedListener);

        completeButton.setOnClickListener(this);
        pencilCheckBox.setOnCheckedChangeListener(drawModeCheckedListener);
        eraserCheckBox.setOnCheckedChangeListener(drawModeCheckedListener);

        colorRadioButtons = new ArrayList<>();
        colorRadioButtons.add(blackRadioButton);
        colorRadioButtons.add(grayRadioButton);
        colorRadioButtons.add(blueRadioButton);
        colorRadioButtons.add(blue2RadioButton);
        colorRadioButtons.add(greenRadioButton);
        colorRadioButtons.add(yellowRadioButton);
        colorRadioButtons.add(orangeRadioButton);
        colorRadioButtons.add(redRadioButton);

        // The view handles its own touches as its OnTouchListener.
        zoomWhiteBoardView.setOnTouchListener(zoomWhiteBoardView);
    }

    @Override
    protected void initView(View root) {

    }

    /**
     * Builds the whiteboard view: created in code with the activity, added to the container and
     * stretched to fill it, then black is set as the starting color.
     */
    @Override
    protected void initListeners() {
        zoomWhiteBoardView = new MarkZoomWbView(getActivity(), 3);
        whiteBoardLinearLayout.addView(zoomWhiteBoardView);
        // addView gives the child LinearLayout params, so this cast holds.
        LinearLayout.LayoutParams zoomParam = (LinearLayout.LayoutParams) zoomWhiteBoardView.getLayoutParams();
        zoomParam.width = LinearLayout.LayoutParams.MATCH_PARENT;
        zoomParam.height = LinearLayout.LayoutParams.MATCH_PARENT;
        zoomWhiteBoardView.setLayoutParams(zoomParam);
        // The color listener is not attached yet, so this check does not run it; colorId is set
        // directly to match.
        blackRadioButton.setChecked(true);
        colorId = R.color.colorBlackTool;
    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_me_white_board, null);
    }

    @Override
    public void setPresenter(IMarkWhiteBoardContract.IMarkWhiteBoardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_mark_white_board_complete) {  // post the completion event
            // Only the complete button is registered with this listener, in initData, so this
            // branch is the only case.
            EventBus.getDefault().post(new BaseDto(216));
        }
    }

    /**
     * Re-evaluates phone or tablet layout for the new configuration and turns drawing off in the
     * view through stopDraw(false).
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshToolbarLayout();
        stopDraw(false);
        if (null != guidePopupWindow) {
            guidePopupWindow.handleConfigurationChanged();
        }
    }

    /**
     * Redraws the board when asked; does nothing before the view is created.
     */
    @Override
    public void refreshWhiteBoardView() {
        if (null == zoomWhiteBoardView) {
            return;
        }
        zoomWhiteBoardView.invalidate();
    }

    /**
     * Passes the flag straight to the view, so false turns drawing off and true turns it on;
     * unlike refreshWhiteBoardView it needs the view to exist already.
     */
    @Override
    public void stopDraw(boolean enabled) {
        zoomWhiteBoardView.setDrawEnabled(enabled);
    }
}
