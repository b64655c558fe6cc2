/*
 * Pairs the vote screen with its presenter. The presenter fills the view with the vote, sends the
 * time left as text, enables or disables voting and switches to the ended state. The view saves
 * choices, submits, gives up and reports taps, back and visibility.
 */
package com.drabefen.fastmeetingcloud.contract;

import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.base.IBaseView;
import com.drabefen.nativeapi.adaptor.VoteInfo;

/**
 * 投票界面契约类
 */
public interface IVoteContract {

    interface IVoteView extends IBaseView<IVotePresent> {

        /**
         * 刷新剩余时间
         */
        void refreshTime(String time);

        /**
         * 显示投票内容
         */
        void refreshVoteData(VoteInfo info);

        void setObstacleNeedShow(boolean flag);

        /**
         * 设置投票按钮状态
         */
        void setVoteEnable(boolean voteEnable);

        /**
         * Paired with showAllView to hide or bring back the whole vote content.
         */
        void hideAllView();

        void showAllView();

        /**
         * 投票结束（已提交、已放弃或已停止）
         */
        void showOverButtonView();

        /**
         * 有问题未选择时提示
         */
        void showSelectTip();
    }

    interface IVotePresent extends IBasePresenter {

        void onViewHidden(boolean hidden);

        /**
         * 保存本地选择
         */
        void updateVoteInfo(VoteInfo voteInfo);

        void onBack();

        void onClick();

        /**
         * 放弃投票
         */
        void giveUpVote();

        /**
         * 检查每个问题都已选择，然后提交
         */
        void checkVote(VoteInfo voteInfo);
    }
}
