/*
 * Lists shared files in a RecyclerView, with each row showing a file name and record time. A click
 * on a row's layout is passed to a listener as the file id and name. The list and listener are
 * given at construction, and setItems swaps in a new list and redraws every row. FileItem carries
 * the data for one row, and FileShareItem holds that row's views.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.NonNull;
import com.drabefen.fastmeetingcloud.R;

import java.util.ArrayList;

public class FileShareRecyclerAdapter extends RecyclerView.Adapter<FileShareRecyclerAdapter.FileShareItem> {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    ArrayList<FileItem> items;
    OnItemClickListener onItemClickListener;

    public FileShareRecyclerAdapter(ArrayList<FileItem> items, OnItemClickListener onItemClickListener) {
        this.items = items;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The listener is called directly, so it must be non-null by the time a row is clicked.
     */
    private void onFileClick(FileItem fileItem, View itemView) {
        onItemClickListener.onItemClick(fileItem.fileId, fileItem.fileName);
    }

    @Override
    public void onBindViewHolder(@NonNull FileShareItem holder, int position) {
        FileItem item = items.get(position);
        holder.fileName.setText(item.fileName);
        holder.recordTime.setText(item.recordTime);

        // The lambda captures this bind's item, and binding again replaces the listener, so a
        // reused holder reports the file it currently shows.
        holder.fileLayout.setOnClickListener(view -> onFileClick(item, view));

    }

    @NonNull
    @Override
    public FileShareItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_file_share, parent, false);
        return new FileShareItem(view);
    }

    public void setItems(ArrayList<FileItem> items) {
        // Keeps the caller's list itself, not a copy; later changes to it appear only after
        // another notify.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Plain holder of one row's values; its id and name are what OnItemClickListener receives on
     * click.
     */
    public static class FileItem {

        int fileType;
        String fileName;
        String recordTime;
        int fileId;

        public FileItem(int fileId, int fileType, String fileName, String recordTime) {
            this.fileType = fileType;
            this.fileName = fileName;
            this.recordTime = recordTime;
            this.fileId = fileId;
        }

        public String getFileName() {
            return fileName;
        }

        public int getFileType() {
            return fileType;
        }

        public String getRecordTime() {
            return recordTime;
        }
    }

    public static class FileShareItem extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_preview)
        ImageView previewImage;

        @BindView(R.id.tv_file_name)
        TextView fileName;

        @BindView(R.id.tv_record_time)
        TextView recordTime;

        @BindView(R.id.rl_file_layout)
        RelativeLayout fileLayout;

        public FileShareItem(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int fileId, String fileName);
    }

}
