/*
 * Shows the emotions from EmotionMap as image cells and reports a tapped cell to a listener. The
 * constructor walks the map once, in its LinkedHashMap insertion order, and fills two parallel
 * lists with upper-cased names and resource ids, so index i in both lists describes the same cell
 * and an adapter position is used directly as that index. Binding sets the image and a click
 * handler that passes the name and id to the listener given to setClickListener.
 */
package com.bravodex.meetingui.widget.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravodex.meetingui.R;
import com.drabefen.fastmeetingcloud.EmotionMap;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MeetingChatEmotionAdapter extends RecyclerView.Adapter<MeetingChatEmotionAdapter.MeetingChatEmotionViewHolder> {

    private EmotionOnClickListener clickListener;
    /**
     * Field initializers run before the constructor body, so the map is already loaded when the
     * constructor walks it.
     */
    private LinkedHashMap<String, Integer> emotionResources = EmotionMap.getEmotions();
    private List<Integer>  resourceIds = new ArrayList<>();
    private List<String> emotionNames = new ArrayList<>();

    public MeetingChatEmotionAdapter() {
        for (String emotionName : emotionResources.keySet()) {
            // The listener receives the upper-cased form of the map key, not the key as stored in
            // EmotionMap.
            emotionNames.add(emotionName.toUpperCase());
            resourceIds.add(emotionResources.get(emotionName));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MeetingChatEmotionViewHolder holder, int position) {
        Integer resourceId = resourceIds.get(position);
        // An id of zero or below is not applied as an image, and the click handler below ignores
        // it as well.
        if (resourceId > 0) {
            holder.emotionImage.setImageResource(resourceId);
        }
        holder.emotionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null && resourceId > 0) {
                    clickListener.onClickEmotionItemListener(view, emotionNames.get(position), resourceId);
                }
            }
        });
    }

    @NonNull
    @Override
    public MeetingChatEmotionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_emotion_layout, null, true);
        return new MeetingChatEmotionViewHolder(view);
    }

    public void setClickListener(EmotionOnClickListener emotionOnClickListener) {
        clickListener = emotionOnClickListener;
    }

    public interface EmotionOnClickListener {
        void onClickEmotionItemListener(View view, String emotionName, int resourceId);
    }

    /**
     * Shared with MeetingChatEmotionView, which uses it as the grid's span count.
     */
    public static final int columnCount = 7;

    @Override
    public int getItemCount() {
        if (emotionResources == null) {
            return 0;
        }
        // The count is the size of the list built in the constructor, one row per map entry.
        return resourceIds.size();
    }

    /**
     * Holds only the image view found by the id im_emotion in each cell.
     */
    public static class MeetingChatEmotionViewHolder extends RecyclerView.ViewHolder {

        public ImageView emotionImage;

        public MeetingChatEmotionViewHolder(@NonNull View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View view) {
            emotionImage = view.findViewById(R.id.im_emotion);
        }

    }
}
