/*
 * Lists shared document entries and picks an icon for each from the folder flag or the file
 * extension. A tapped entry is handed to a DocListSelectListener. The click handler is attached
 * once per holder when it is created and resolves the row only when tapped, so a recycled holder
 * reports the entry it currently shows.
 */
package com.bravodex.meetingui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravodex.meetingui.R;
import com.bravodex.meetingui.widget.recyclerview.RecyclerViewAdapter;
import com.bravodex.meetingui.widget.recyclerview.RecyclerViewHolder;
import androidx.annotation.NonNull;
import com.drabefen.nativeapi.adaptor.WbFileListItem;

public class DocListAdapter extends RecyclerViewAdapter<WbFileListItem> {

    private DocListSelectListener selectListener;

    @NonNull
    @Override
    public RecyclerViewHolder<WbFileListItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_doc_list, parent, false);
        DocListViewHolder viewHolder = new DocListViewHolder(view);
        // The listener is attached at creation rather than in bindData, so rebinding does not
        // install a new listener each time.
        viewHolder.itemView.setOnClickListener(item -> openDocument(viewHolder, item));
        return viewHolder;
    }

    public void setSelectListener(DocListSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private void openDocument(DocListViewHolder viewHolder, View item) {
        // Nothing happens when no select listener has been set.
        if (selectListener != null) {
            // -1 means the holder is not laid out at the moment of the tap, so nothing is opened.
            int position = viewHolder.getLayoutPosition();
            if (position == -1) {
                return;
            }
            selectListener.openFile(getItem(position));
        }
    }

    public static class DocListViewHolder extends RecyclerViewHolder<WbFileListItem> {

        protected ImageView iconView;
        protected TextView nameView;
        protected ImageView arrowView;

        public DocListViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.doc_list_icon);
            nameView = view.findViewById(R.id.doc_list_text_view);
            arrowView = view.findViewById(R.id.doc_list_right_arrow);
        }

        @Override
        protected void bindData(int position, WbFileListItem item) {
            nameView.setText(item.wszFileDisplayName);

            int resId;
            // fileType 0 marks a folder, which shows the right arrow; every other value is treated
            // as a file.
            if (item.fileType == 0) {
                // 文件夹
                resId = R.mipmap.more_share_doc_folder;
                arrowView.setVisibility(View.VISIBLE);
            } else {
                // 文件
                if (item.wszFileExName == null) {
                    resId = R.mipmap.more_share_doc_txt_unknown;
                } else {
                    // A String switch matches exactly and case-sensitively, so "pdf" gets the PDF
                    // icon while "PDF" falls through to the unknown icon.
                    switch (item.wszFileExName) {
                        case "ppt":
                        case "pptx":
                            resId = R.mipmap.more_share_doc_ppt;
                            break;
                        case "doc":
                        case "docx":
                            resId = R.mipmap.more_share_doc_doc;
                            break;
                        case "pdf":
                            resId = R.mipmap.more_share_doc_pdf;
                            break;
                        case "txt":
                            resId = R.mipmap.more_share_doc_txt;
                            break;
                        case "xls":
                        case "xlsx":
                            resId = R.mipmap.more_share_doc_xlsx;
                            break;
                        // These image extensions all share one picture icon.
                        case "bmp":
                        case "jpg":
                        case "jpeg":
                        case "ico":
                        case "gif":
                        case "emf":
                        case "png":
                            resId = R.mipmap.more_share_pic;
                            break;
                        default:
                            resId = R.mipmap.more_share_doc_txt_unknown;
                            break;
                    }
                    // Files hide the arrow but keep its space, since holders can be recycled from
                    // folder rows.
                    arrowView.setVisibility(View.INVISIBLE);
                }
            }
            // Every branch assigns resId before this point, so the icon is replaced on each
            // rebind.
            iconView.setImageResource(resId);
        }
    }

    public interface DocListSelectListener {
        void openFile(WbFileListItem file);
    }
}
