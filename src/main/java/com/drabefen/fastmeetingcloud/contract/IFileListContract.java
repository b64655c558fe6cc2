/*
 * Pairs the in-meeting file list with its presenter, which opens items, tells the view which
 * folder to show and reports problems as toast messages.
 */
package com.drabefen.fastmeetingcloud.contract;

import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.base.IBaseView;
import com.drabefen.nativeapi.adaptor.WbFileListItem;

/**
 * The meeting's file list: browse the room's folders and open a document.
 */
public class IFileListContract {

    /**
     * The presenter drives this view through these two calls alone.
     */
    public interface IFileListView extends IBaseView<IFileListPresenter> {

        void showToast(String message);

        /**
         * Shows what a folder holds (null: the folder shown, again).
         */
        void updateAdapter(String folderGuid);
    }

    /**
     * exitFileList is declared with no arguments; the presenter keeps any state it needs to leave
     * the list.
     */
    public interface IFileListPresenter extends IBasePresenter {

        /**
         * A folder is opened in the list; a document is opened in the data area.
         */
        void openFile(WbFileListItem item);

        void exitFileList();
    }
}
