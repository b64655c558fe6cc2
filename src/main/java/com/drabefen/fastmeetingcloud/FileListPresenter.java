/*
 * Drives the file list view: the constructor registers this presenter with the view, start shows
 * the top listing, and openFile either moves into a folder or opens a document through
 * ScreenShareManager. After a successful open it makes the whiteboard the active data area and
 * posts the close event; a failed open shows a toast and leaves the list open.
 */
package com.drabefen.fastmeetingcloud;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.contract.IFileListContract;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.share.ScreenShareManager;
import com.drabefen.nativeapi.adaptor.WbFileListItem;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter of the meeting's file list: a folder opens in the list, a document opens as a shared
 * board shown in the data area and the list closes.
 */
public class FileListPresenter implements IFileListContract.IFileListPresenter {

    private final IFileListContract.IFileListView view;

    public FileListPresenter(IFileListContract.IFileListView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // Null asks the view for the top-level listing; openFile passes a folder's guid instead.
        view.updateAdapter(null);
    }

    @Override
    public void openFile(WbFileListItem item) {
        // fileType 0 is a folder: its guid becomes the listing to show, and nothing is shared.
        if (item.fileType == 0) {
            view.updateAdapter(item.guidFile);
            return;
        }
        // A negative result means failure, so the data area is switched only after a successful
        // open.
        if (ScreenShareManager.getInstance().openFile(item) < 0) {
            view.showToast(AppHolder.getInstance().getContext().getString(R.string.meetingui_open_wb_failed));
            return;
        }
        MeetingModel.getInstance().setDataActive(MeetingModel.DataActive.DATA_WHITEBOARD);
        exitFileList();
    }

    /**
     * The meeting screen hides the panel (event 216).
     */
    @Override
    public void exitFileList() {
        EventBus.getDefault().post(new BaseDto(216));
    }
}
