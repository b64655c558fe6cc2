/*
 * Registers with ShareItemList when it is built and unregisters in onStop. On start and on each
 * change of the share list it re-reads the selected item on the UI thread, then tells a visible
 * view whether to stop drawing and to redraw.
 */
package com.drabefen.fastmeetingcloud;

import com.drabefen.fastmeetingcloud.contract.IMarkWhiteBoardContract;
import com.drabefen.manager.share.ShareItem;
import com.drabefen.manager.share.ShareItemList;
import com.drabefen.manager.share.WhiteBoardData;

/**
 * Presenter of the annotation panel: the board annotated is the one selected in the share list;
 * drawing stops while no board is shared.
 */
public class MarkWhiteBoardPresenter implements IMarkWhiteBoardContract.IMarkWhiteBoardPresenter,
        ShareItemList.OnShareItemsChangedListener {

    private final IMarkWhiteBoardContract.IMarkWhiteBoardView view;

    public MarkWhiteBoardPresenter(IMarkWhiteBoardContract.IMarkWhiteBoardView view) {
        this.view = view;
        view.setPresenter(this);
        // Listening begins in the constructor, not in start, so changes made before start already
        // reach a visible view.
        ShareItemList.addListener(this);
    }

    @Override
    public void start() {
        onShareItemsChanged();
    }

    @Override
    public void onStop() {
        ShareItemList.removeListener(this);
    }

    @Override
    public WhiteBoardData getWhiteBoard() {
        ShareItem item = ShareItemList.getSelectedItem();
        // Null when nothing is selected or when the selected share is of another kind.
        return item instanceof WhiteBoardData ? (WhiteBoardData) item : null;
    }

    @Override
    public void onShareItemsChanged() {
        ThreadUtils.runOnUiThread(() -> {
            if (!view.isHidden()) {
                // Drawing is stopped exactly when getWhiteBoard gives null.
                view.stopDraw(getWhiteBoard() == null);
                view.refreshWhiteBoardView();
            }
        });
    }
}
