/*
 * Lists the files of one folder, taken from WbFileUtils, in a ListView under a toolbar that has
 * back and close buttons. currentFolderGuid records the folder shown, and updateAdapter switches
 * folders and reloads the list; it is called on back clicks and on each reveal, and the view
 * contract makes it available to the presenter. Item taps go to the presenter to open, and the
 * presenter also handles leaving the list. The toolbar height follows the screen orientation.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.adapter.FileListAdapter;
import androidx.annotation.Nullable;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.contract.IFileListContract;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.WbFileUtils;
import com.drabefen.nativeapi.adaptor.WbFileListItem;

public class FileListFragment extends BaseFragment implements IFileListContract.IFileListView, View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.docs_list_view)
    ListView docsListView;
    @BindView(R.id.back_to_pre_folder_button)
    Button backButton;
    @BindView(R.id.close_button)
    Button closeButton;
    @BindView(R.id.docs_list_toolbar)
    Toolbar fileListToolbar;
    @BindView(R.id.docs_title_text_view)
    TextView titleTextView;


    private IFileListContract.IFileListPresenter presenter;

    /**
     * Starts at the root folder and changes only in initAdapter and updateAdapter.
     */
    private String currentFolderGuid = WbFileUtils.getRootFolderGuid();

    private FileListAdapter fileListAdapter;

    /**
     * Points the fragment at the root folder and builds the adapter over that folder's files.
     */
    private void initAdapter() {
        String rootID = "00000000,0000,0000,00,00,00,00,00,00,00,00";
        WbFileUtils.getFileList(rootID);
        currentFolderGuid = WbFileUtils.getRootFolderGuid();
        fileListAdapter = new FileListAdapter(getActivity(),
                WbFileUtils.getFileList(currentFolderGuid));
    }

    private void updateToolbarHeight() {
        // Picks the toolbar height for the current orientation; getDimension returns a float,
        // which is truncated to whole pixels.
        if (ScreenUtils.isScreenLandscape(getContext())) {
            ViewGroup.LayoutParams layoutParams = fileListToolbar.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.toolbar_height_landscape);
            fileListToolbar.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = fileListToolbar.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.toolbar_height_portrait);
            fileListToolbar.setLayoutParams(layoutParams);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After the base class returns the content view, initView (empty here), initListeners,
        // which builds and attaches the adapter, and initData, which attaches the click listeners,
        // run in that order.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);

        initView(contentView);
        initListeners();
        initData();

        return contentView;
    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_file_list, null);
    }

    @Override
    protected void initView(View contentView) {
    }

    @Override
    protected void initListeners() {
        initAdapter();
        docsListView.setAdapter(fileListAdapter);

        // At creation the height is changed only in landscape; portrait keeps the layout's own
        // height until a configuration change.
        if (ScreenUtils.isLandscape()) {
            updateToolbarHeight();
        }

    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        docsListView.setOnItemClickListener(this);
    }

    @Override
    public void setPresenter(IFileListContract.IFileListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each reveal goes back to the root folder and scrolls to the first row if there is one.
        if (!hidden) {
            updateAdapter(WbFileUtils.getRootFolderGuid());
            if (fileListAdapter.getDataList() != null && fileListAdapter.getDataList().size() > 0) {
                docsListView.setSelection(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_to_pre_folder_button) {
            // For example, inside folder B whose parent is A, back lists A; if B's item can't be
            // found, back jumps to the root. At the root, back closes the list just as the close
            // button does.
            if (currentFolderGuid != null &&
                    !currentFolderGuid.equals(WbFileUtils.getRootFolderGuid()) &&
                    !currentFolderGuid.equals("00000000,0000,0000,00,00,00,00,00,00,00,00")) {
                if (WbFileUtils.getFileItem(currentFolderGuid) != null) {
                    String parentGuid = WbFileUtils.getFileItem(currentFolderGuid).guidParent;
                    updateAdapter(parentGuid);
                } else {
                    updateAdapter(WbFileUtils.getRootFolderGuid());
                }
            } else {
                // 当前已经是顶级目录，点击按钮会执行关闭操作
                presenter.exitFileList();
            }
        } else if (id == R.id.close_button) {
            presenter.exitFileList();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateToolbarHeight();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes straight into the adapter's current list, which updateAdapter replaces
        // on each folder change.
        WbFileListItem fileIdDto =
                fileListAdapter.getDataList().get(position);
        presenter.openFile(fileIdDto);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(getActivity(), message);
    }

    @Override
    public void updateAdapter(String folderGuid) {
        // A null guid keeps the current folder, so the call just reloads that folder's files.
        if (folderGuid != null) {
            currentFolderGuid = folderGuid;
        }
        fileListAdapter.setDataList(WbFileUtils.getFileList(currentFolderGuid));
    }
}
