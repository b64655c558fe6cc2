/*
 * Runs the terminal login step of a flow: it reports progress, works out the account, hashes the
 * password with MD5 and calls the terminal login API on an IO thread. When no account was given,
 * the user ID comes from the first ActiveDeviceModel found among the values of the inherited
 * results map, and the step fails at once if there is none. A successful response goes to the
 * result listener with the same ID, hashed value and grant type that were sent, and then to
 * complete. Errors report their code to onBlockFailed before failed is called.
 */
package com.drabefen.sdk.flow.tasks;

import android.text.TextUtils;

import io.reactivex.schedulers.Schedulers;
import com.drabefen.sdk.annotation.FsGrantType;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.flow.FlowListener;
import com.drabefen.sdk.flow.FlowResultListener;
import com.drabefen.sdk.kit.http.BaseObserver;
import com.drabefen.sdk.kit.workflow.Task;
import com.drabefen.sdk.repository.bean.ActiveDeviceModel;
import com.drabefen.sdk.repository.bean.LoginInfo;
import com.drabefen.sdk.utils.MD5Utils;

import io.reactivex.disposables.Disposable;

/**
 * 终端登录
 *
 */
public class TerminalLoginTask extends BaseServerConfigTask {

    private String account;

    private String password;

    private String grantType;

    public TerminalLoginTask(FlowListener flowListener, FlowResultListener resultListener,
                             @FsGrantType String grantType, String id, String value) {
        super(flowListener, resultListener, "login", true);
        this.grantType = grantType;
        // id becomes the account and value the raw password; value is never sent as is, only as
        // the MD5 digest built in doWork.
        this.password = value;
        this.account = id;
    }

    @Override
    public void doWork(Task task) {
        flowListener.onProgress(FsProcessStep.LOGIN);

        String userId = account;
        // TextUtils.isEmpty treats both null and "" as missing, so either one triggers the lookup
        // below.
        if (TextUtils.isEmpty(userId)) {
            // 未指定账号时，取之前流程中保存的激活设备的用户 ID
            ActiveDeviceModel mActiveDeviceModel = null;
            // If several ActiveDeviceModel entries exist, the map's iteration order decides which
            // one is used, because the loop stops at the first.
            for (String url : results.keySet()) {
                Object object = results.get(url);
                if (object instanceof ActiveDeviceModel) {
                    mActiveDeviceModel = (ActiveDeviceModel) object;
                    break;
                }
            }
            if (mActiveDeviceModel == null) {
                flowListener.onBlockFailed(FsProcessStep.LOGIN, -1, "");
                failed();
                return;
            }
            userId = mActiveDeviceModel.getUserId();
        }

        String encryptedPassword;
        // userId can still be null here when the found model has no user ID, and then only the
        // password is hashed; otherwise the ID is appended first, e.g. password "abc" with ID "42"
        // hashes "abc42".
        if (userId == null) {
            encryptedPassword = MD5Utils.caclMd5(password);
        } else {
            encryptedPassword = MD5Utils.caclMd5(password + userId);
        }

        // Final copies let the anonymous observer read them and report exactly the values that
        // were sent.
        final String id = userId;
        final String value = encryptedPassword;
        getApi().terminalLogin(grantType, id, value).subscribeOn(Schedulers.io()).subscribe(
                new BaseObserver<LoginInfo>() {

                    @Override
                    public void onError(Throwable e, int code) {
                        flowListener.onBlockFailed(FsProcessStep.LOGIN, code, e.getMessage());
                        failed();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adds the subscription to the inherited disposables collection, so it is
                        // held with the task's other subscriptions.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(LoginInfo loginInfo) {
                        // A null body is reported with code -1 and an empty message.
                        if (loginInfo == null) {
                            flowListener.onBlockFailed(FsProcessStep.LOGIN, -1, "");
                            return;
                        }

                        resultListener.onLogin(loginInfo, id, value, grantType);
                        complete(loginInfo);
                    }
                }
        );
    }
}
