/*
 * Shows a panel for sending a shared screen, with a stop button and a container whose taps are
 * passed to a presenter, which also gets activity results. The presenter must be set through
 * setPresenter before the view is created, because view creation starts it. Both destroying the
 * view and calling stopSharing invoke the presenter's onStop.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import androidx.annotation.Nullable;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.contract.IShareVncSendContract;

public class ShareVncSendFragment extends BaseFragment
        implements IShareVncSendContract.IShareVncSendView
        , View.OnClickListener {

    private IShareVncSendContract.IShareVncSendPresenter presenter;

    @BindView(R.id.vnc_stop_bt)
    Button vncStopButton;

    @BindView(R.id.ll_vnc_container)
    LinearLayout containerLl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // initListeners calls presenter.start, so a presenter that was never set fails here with a
        // NullPointerException; initData then attaches the click listeners.
        initView(view);
        initListeners();
        initData();

        return view;
    }

    public void stopSharing() {
        presenter.onStop();
    }

    @Override
    public void setPresenter(IShareVncSendContract.IShareVncSendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped before the base class tears down the view.
        presenter.onStop();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        presenter.onClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        vncStopButton.setOnClickListener(this);
        // The container is made clickable so that its taps reach onClick and the presenter, like
        // taps on the stop button.
        containerLl.setClickable(true);
        containerLl.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        presenter.start();
    }

    @Override
    protected View inflateContentView(LayoutInflater inflater,
                                      @Nullable ViewGroup container) {
        // Inflates with the activity's inflater and no parent, so no parent applies the root's
        // layout attributes at this point.
        return LayoutInflater.from(getActivity()).inflate(
                R.layout.share_vnc_send_content, null);
    }
}
