/*
 * Shows a list of company users in a RecyclerView, with one name per row, and reports row clicks
 * to an optional listener. The adapter owns one list: addItem, removeItem and setItems change it,
 * then redraw everything with notifyDataSetChanged. Binding stores each row's position in its view
 * tag. The holder's click handler reads that tag back to look up the clicked item and pass it,
 * with the position, to the listener.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.NonNull;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.sdk.repository.bean.CompanyUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 用于适配 联系人界面显示
 */
public class ContactViewUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Typed as Object but bound as CompanyUserInfo, so any other item added through addItem makes
     * onBindViewHolder throw ClassCastException.
     */
    private List<Object> items = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public void addItem(Object item){
        items.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(Object item){
        // Removes the first element equal to item; if none matches, the list is unchanged but the
        // redraw still happens.
        items.remove(item);
        notifyDataSetChanged();
    }

    public void setItems(List<CompanyUserInfo> items) {
        // Copies the given users into the owned list, so later changes to the caller's list do not
        // show here.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The tag is rewritten on every bind, so after a full redraw it matches the current list
        // index that the click handler uses.
        holder.itemView.setTag(position);
        ContactViewUser contactViewUser = (ContactViewUser) holder;

        Object obj = items.get(position);
        CompanyUserInfo companyUserInfo = (CompanyUserInfo) obj;
        contactViewUser.tvName.setText(companyUserInfo.getName());

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_contact_user, parent, false);
        return new ContactViewUser(view);
    }


    class ContactViewUser extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;

        public ContactViewUser(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int postion = (int) v.getTag();

                    if ( onItemClickListener != null){
                        onItemClickListener.onItemClick(items.get(postion),postion);
                    }
                }
            });
        }
    }


    public interface OnItemClickListener {
        void onItemClick(Object obj, int position);
    }
}
