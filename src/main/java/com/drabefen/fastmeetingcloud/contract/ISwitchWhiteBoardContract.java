/*
 * Pairs the switch panel with its presenter. The view reports which item kind was picked or
 * closed, and the presenter selects or closes it. It then asks the view to list the items again or
 * to refresh one whiteboard or vote. Closing a whiteboard can first ask the user through
 * showSaveWbDialog, whose answer comes back as closeWb's save flag.
 */
package com.drabefen.fastmeetingcloud.contract;

import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.base.IBaseView;

/**
 * The switch panel: the room's shared items (whiteboards, app shares, media, votes), one of which
 * the local user picks to show or closes.
 */
public class ISwitchWhiteBoardContract {

    public interface ISwitchWhiteBoardView extends IBaseView<ISwitchWhiteBoardPresenter> {

        /**
         * Lists the share items again.
         */
        void updateAdapterData();

        /**
         * A whiteboard is named by its id, a vote by its serial number.
         */
        void refreshWhiteBoard(long wbId);

        void refreshElectronicVote(long sn);

        void setIsAudio(boolean isAudio);

        /**
         * Asks whether a whiteboard is saved before it is closed.
         */
        void showSaveWbDialog(long whiteBoardId);
    }

    public interface ISwitchWhiteBoardPresenter extends IBasePresenter {

        /**
         * Shows the item picked in the data area, for the room.
         */
        void selectActiveIndex();

        void selectWhiteBoard(long wbId);

        void selectShareScreen();

        void selectSendShareScreen();

        void selectMediaShare();

        /**
         * Votes and media shares are named by their position in the list, whiteboards and app
         * shares by their id.
         */
        void selectElectronicVote(int position);

        void closeWhiteBoard(long wbId);

        /**
         * Closes a whiteboard, saving its page shown first when asked.
         */
        void closeWb(boolean save, long wbId);

        void closeAppShare(long id);

        void closeMediaShare(int position);

        void closeVote(int position);
    }
}
