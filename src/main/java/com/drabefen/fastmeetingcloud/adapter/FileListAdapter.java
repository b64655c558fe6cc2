/*
 * Fills an adapter-view row for each WbFileListItem with its display name and an icon chosen from
 * the file type and extension. A folder (fileType 0) gets the folder icon and a visible arrow. Any
 * other entry gets an icon picked by matching its extension, and the arrow is hidden when an
 * extension is present. Rows are reused through the view tag, which holds a ViewHolder whose
 * fields ButterKnife fills.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.manager.adapter.CustomAdapter;
import com.drabefen.nativeapi.adaptor.WbFileListItem;

import java.util.List;

/**
 * Description : 文件列表Adapter
 */
public class FileListAdapter extends CustomAdapter<WbFileListItem> {
    /**
     * Used only to obtain the LayoutInflater for new rows.
     */
    private Context context;

    /**
     * The item list goes to CustomAdapter, and getView reads rows through getDataList().
     */
    public FileListAdapter(Context context, List<WbFileListItem> itemList) {
        super(itemList);

        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to reuse. The holder is stored in the
        // tag, so reused rows skip the id lookups.
        if (convertView == null){
            // Inflated with no parent, so the layout_ attributes on the row's root element are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_file_list,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        WbFileListItem item = getDataList().get(position);
        viewHolder.tvName.setText(item.wszFileDisplayName);

        // 文件夹显示右箭头，文件按扩展名显示类型图标
        int resId;
        if (item.fileType == 0){
            resId = R.drawable.ic_file_folder;
            viewHolder.ivArrow.setVisibility(View.VISIBLE);
        } else {
            if (item.wszFileExName == null){
                resId = R.drawable.ic_file_unknown;
            } else {
                // The match is exact and case-sensitive: "pdf" gives the PDF icon, but "PDF" or
                // ".pdf" falls to default and shows the unknown icon.
                switch (item.wszFileExName){
                    case "png":
                    case "jpg":
                    case "jpeg":
                    case "bmp":
                    case "ico":
                    case "emf":
                    case "gif":
                        resId = R.drawable.ic_file_image;
                        break;
                    case "pdf":
                        resId = R.drawable.ic_file_pdf;
                        break;
                    case "doc":
                    case "docx":
                        resId = R.drawable.ic_file_word;
                        break;
                    case "ppt":
                    case "pptx":
                        resId = R.drawable.ic_file_ppt;
                        break;
                    case "xls":
                    case "xlsx":
                        resId = R.drawable.ic_file_excel;
                        break;
                    case "txt":
                        resId = R.drawable.ic_file_txt;
                        break;
                    default:
                        resId = R.drawable.ic_file_unknown;
                        break;
                }
                viewHolder.ivArrow.setVisibility(View.INVISIBLE);
            }
        }
        viewHolder.ivIco.setImageResource(resId);

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_ico)
        ImageView ivIco;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View itemView){
            ButterKnife.bind(this,itemView);
        }
    }
}
