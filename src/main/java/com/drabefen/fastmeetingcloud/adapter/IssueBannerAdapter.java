/*
 * Feeds a banner carousel. Each BannerItem pairs a drawable resource with a string resource, and
 * each page shows that image and text. Pages are inflated without a parent and forced to fill the
 * banner.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import com.drabefen.fastmeetingcloud.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class IssueBannerAdapter extends BannerAdapter<IssueBannerAdapter.BannerItem, IssueBannerAdapter.BannerViewHolder> {

    public IssueBannerAdapter(List<BannerItem> datas) {
        super(datas);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerItem data, int position, int size) {
        holder.image.setImageResource(data.imageResId);
        // textResId is passed to the int overload of setText, so it must be a string resource id,
        // not a number to display.
        holder.title.setText(data.textResId);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout's own root parameters, so MATCH_PARENT is
        // set on the next line to make the page fill the banner in both directions.
        View view = View.inflate(parent.getContext(), R.layout.item_issue_banner, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    public static class BannerItem{
        int imageResId;
        int textResId;

        public BannerItem(int imageResId, int textResId) {
            this.imageResId = imageResId;
            this.textResId = textResId;
        }

        public int getImageResId() {
            return imageResId;
        }

        public int getTextResId() {
            return textResId;
        }

        public void setImageResId(int imageResId) {
            this.imageResId = imageResId;
        }

        public void setTextResId(int textResId) {
            this.textResId = textResId;
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder{

        ImageView image;
        TextView title;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            // The views are looked up once here and reused on every bind of this holder.
            image = view.findViewById(R.id.iv_banner);
            title = view.findViewById(R.id.tv_banner);
        }
    }


}
