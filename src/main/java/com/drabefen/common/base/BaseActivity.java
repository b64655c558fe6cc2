/*
 * Base activity: onCreate inflates getLayoutId(), creates and attaches the presenter, binds views,
 * builds the vary-view helper and registers fragment callbacks, then calls initViews; onDestroy
 * releases the same things. The fragment callbacks keep the current BaseFragment in a weak
 * reference and report each change through onFragmentChanged. A toast set with setStopToast is
 * shown in onStop unless a back press cleared it. getLifeCycleTarget hands out a per-instance
 * action that is broadcast locally on destroy.
 */
package com.drabefen.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.InflateException;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import androidx.annotation.Nullable;
import androidx.annotation.LayoutRes;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;

public abstract class BaseActivity<P extends IBasePresenter> extends FragmentActivity implements ILifeCycle {

    private static final String TAG = BaseActivity.class.getSimpleName();

    protected P presenter;
    protected IVaryViewHelper varyViewHelper = null;
    private Unbinder unbinder;

    /**
     * Whether the next onStop shows the toast; onResume resets it from toastPending, so a back
     * press only cancels it until the activity resumes.
     */
    private boolean toastOnStop = false;
    private boolean toastPending = false;
    /**
     * -1 means unset; onStop needs both ids to be positive.
     */
    private int toastResId = -1;
    private int toastFormatResId = -1;

    /**
     * Built lazily by getLifeCycleTarget, broadcast once in onDestroy, then cleared.
     */
    private String lifeCycleTarget;

    private WeakReference<BaseFragment> fragmentRef;

    /**
     * Registered non-recursively, so only fragments of the activity's own manager are tracked, not
     * child fragments.
     */
    private FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {

        @Override
        public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
            if (!(f instanceof BaseFragment)) {
                return;
            }

            BaseFragment fragment = (BaseFragment) f;
            fragmentRef = new WeakReference<>(fragment);
            onFragmentChanged(f);
        }

        // Acts only when the current fragment detaches; it then falls back to whatever
        // BaseFragment sits in the container, and if there is none the reference stays null and no
        // change is reported.
        @Override
        public void onFragmentDetached(FragmentManager fm, Fragment f) {
            if (fragmentRef == null || fragmentRef.get() != f) {
                return;
            }
            fragmentRef = null;
            f = fm.findFragmentById(getFragmentContainerId());
            if (!(f instanceof BaseFragment)) {
                return;
            }
            BaseFragment fragment = (BaseFragment) f;
            fragmentRef = new WeakReference<>(fragment);
            onFragmentChanged(f);
        }

        // Skips a fragment that is already current, so a restart does not report the same change
        // twice.
        @Override
        public void onFragmentStarted(FragmentManager fm, Fragment f) {
            if (!(f instanceof BaseFragment)) {
                return;
            }
            BaseFragment fragment = (BaseFragment) f;
            if (fragmentRef != null && fragmentRef.get() == fragment) {
                return;
            }
            fragmentRef = new WeakReference<>(fragment);
            onFragmentChanged(f);
        }
    };

    /**
     * With layout id 0 the presenter, binding, helper and callbacks are all skipped but initViews
     * still runs; an InflateException is logged and not rethrown.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            int layoutId = getLayoutId();
            if (layoutId != 0) {
                setContentView(layoutId);
                presenter = createPresenter(getIntent());
                if (presenter != null) {
                    presenter.attachView(createBaseView());
                }
                unbinder = ButterKnife.bind(this);
                varyViewHelper = createVaryViewHelper();
                getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
            }

            initViews();
        } catch (InflateException e) {
            Log.w(TAG, e.getMessage());
        }
    }

    /**
     * The broadcast goes first so receivers tied to this activity's target can tear down;
     * presenter, binder and fragment tracking are released after it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lifeCycleTarget != null) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(lifeCycleTarget));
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
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
        fragmentCallbacks = null;
        getSupportFragmentManager().getFragments().clear();

        if (null != fragmentRef) {
            fragmentRef.clear();
            fragmentRef = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        toastOnStop = toastPending;
    }

    /**
     * The message is the format resource with the other string resource as its argument; a missing
     * resource is printed and no toast is shown.
     */
    @Override
    protected void onStop() {
        if (toastOnStop && toastResId > 0 && toastFormatResId > 0) {
            try {
                String msg = getResources().getString(toastFormatResId,
                        getResources().getString(toastResId));
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        super.onStop();
    }

    /**
     * Cancels the stop toast after the back press is handled.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setToastOnStop(false);
    }

    /**
     * Activity 资源文件id
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 初始化视图或者控件
     */
    protected abstract void initViews();

    protected IBaseView createBaseView() {
        return null;
    }

    protected P createPresenter(Intent intent) {
        return null;
    }

    /**
     * 0 means no container: addFragment and replaceFragment do nothing, and the detach fallback
     * finds no fragment.
     */
    protected int getFragmentContainerId() {
        return 0;
    }

    public BaseFragment getCurrentFragment() {
        return fragmentRef == null ? null : fragmentRef.get();
    }

    protected void onFragmentChanged(Fragment fragment) {
    }

    protected IVaryViewHelper createVaryViewHelper() {
        return null;
    }

    /**
     * Pushes a back-stack entry so popFragment can remove it; the commit allows state loss, so a
     * commit after state is saved may be lost on restore.
     */
    public void addFragment(Fragment fragment) {
        int containerId = getFragmentContainerId();
        if (containerId == 0) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(containerId, fragment);
        transaction.addToBackStack("pop_stack");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Unlike addFragment, no back-stack entry is added.
     */
    public void replaceFragment(Fragment fragment) {
        int containerId = getFragmentContainerId();
        if (containerId == 0) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        transaction.commitAllowingStateLoss();
    }

    public void popFragment() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Arms the toast for this stop and, through toastPending, for later stops after each resume.
     */
    public void setStopToast(int iResId, int iFormatResId) {
        this.toastPending = true;
        this.toastOnStop = true;
        this.toastResId = iResId;
        this.toastFormatResId = iFormatResId;
    }

    public void setToastOnStop(boolean toastOnStop) {
        this.toastOnStop = toastOnStop;
    }

    /**
     * action is ignored; every call returns the same string, made unique per instance by
     * hashCode().
     */
    @Override
    public String getLifeCycleTarget(int action) {
        if (lifeCycleTarget == null) {
            lifeCycleTarget = "com.drabefen.hstdone.ACTIVITY_DESTROY_".concat(String.valueOf(hashCode()));
        }
        return lifeCycleTarget;
    }

    //隐藏软键盘
    public void hideSoftInput(){
        // Hides the keyboard using the decor view's window token.
        View view = getWindow().getDecorView();
        if (view != null && view.getContext() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null == imm) {
                return;
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
