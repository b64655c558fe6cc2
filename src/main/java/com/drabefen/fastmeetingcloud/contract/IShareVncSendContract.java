/*
 * Pairs the screen-sending view with its presenter: the presenter starts activities through the
 * view and receives the view's clicks and the activity results forwarded to it.
 */
package com.drabefen.fastmeetingcloud.contract;

import android.content.Intent;
import android.view.View;

import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.base.IBaseView;

/**
 * Sharing this device's screen with the room.
 */
public class IShareVncSendContract {

    public interface IShareVncSendView extends IBaseView<IShareVncSendPresenter> {

        void startActivity(Intent intent);
    }

    public interface IShareVncSendPresenter extends IBasePresenter {

        /**
         * Forwarded from the hosting screen with the request code, result code and data unchanged.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onClick(View v);
    }
}
