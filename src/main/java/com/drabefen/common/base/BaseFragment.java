/*
 * Fragment counterpart of the base activity: onAttach casts the host to BaseActivity, onCreateView
 * inflates getLayoutId(), and onViewCreated creates the presenter from the arguments, binds views
 * and calls initViews. onDestroyView sends the lifecycle broadcast and releases all of these.
 * Navigation calls go to the host activity, or to the child fragment manager for inner replaces.
 */
package com.drabefen.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import androidx.annotation.Nullable;
import androidx.annotation.LayoutRes;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class BaseFragment<P extends IBasePresenter> extends Fragment implements ILifeCycle {

    private static final String TAG = BaseFragment.class.getSimpleName();

    protected P presenter;
    protected BaseActivity activity;
    protected IVaryViewHelper varyViewHelper = null;

    private Unbinder unbinder;
    private String lifeCycleTarget;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a BaseActivity.
        activity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Inflated with no parent, so the container's layout params are not applied to the
            // root; any exception yields a null view, and then onViewCreated is never called.
            View layout = inflater.inflate(getLayoutId(), null);
            return layout;
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Presenter, binding, helper and initViews run on each new view, so they are rebuilt after
     * every onDestroyView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        presenter = createPresenter(getArguments());
        if (presenter != null) {
            presenter.attachView(createView());
        }
        unbinder = ButterKnife.bind(this, view);
        varyViewHelper = createVaryViewHelper();
        initViews();
    }

    /**
     * The broadcast fires on view destruction, not fragment destruction, matching the action name
     * built in getLifeCycleTarget.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (lifeCycleTarget != null) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(lifeCycleTarget));
            lifeCycleTarget = null;
        }
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        varyViewHelper = null;
        getChildFragmentManager().getFragments().clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    public void onBecomeVisible() {
    }

    /**
     * Fragment 资源文件id
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 初始化视图或者控件
     */
    protected abstract void initViews();

    protected int getContainerId() {
        return 0;
    }

    protected IBaseView createView() {
        return null;
    }

    protected P createPresenter(Bundle bundle) {
        return null;
    }

    protected IVaryViewHelper createVaryViewHelper() {
        return null;
    }

    /**
     * True from view binding until onDestroyView.
     */
    public boolean hasView() {
        return unbinder != null;
    }

    public void addFragment(Fragment fragment) {
        if (activity == null) {
            return;
        }
        activity.addFragment(fragment);
    }

    public void replaceFragment(Fragment fragment) {
        if (activity == null) {
            return;
        }
        activity.replaceFragment(fragment);
    }

    /**
     * Replaces inside this fragment's own container through the child manager, without a
     * back-stack entry; container id 0 makes it a no-op.
     */
    public void replaceInnerFragment(Fragment fragment) {
        int containerId = getContainerId();
        if (containerId == 0) {
            return;
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only a BaseFragment parent is asked; any other parent leaves the call with no effect.
     */
    public void replaceParentFragment(Fragment fragment) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof BaseFragment) {
            ((BaseFragment) parentFragment).replaceInnerFragment(fragment);
        }
    }

    public void popFragment() {
        if (activity == null) {
            return;
        }
        activity.popFragment();
    }

    public boolean onTouch(MotionEvent event) {
        return false;
    }

    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public String getLifeCycleTarget(int action) {
        if (lifeCycleTarget == null) {
            lifeCycleTarget = "com.drabefen.hstdone.FRAGMENT_DESTROY_VIEW_".concat(String.valueOf(hashCode()));
        }
        return lifeCycleTarget;
    }

    //隐藏软键盘
    public void hideSoftInput(){
        if (activity == null) {
            return;
        }
        activity.hideSoftInput();
    }
}
