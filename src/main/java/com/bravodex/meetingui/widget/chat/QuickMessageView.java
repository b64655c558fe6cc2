/*
 * Shows the stored quick messages as a numbered list and lets the user pick one, delete one, or
 * ask to add a custom one. Messages are fetched through the chat model from ModelProvider when the
 * view is created and on refresh. Each load replaces the adapter's list, shows the empty text when
 * there are none, and hides the custom button once the count reaches the model's maximum. A delete
 * goes through the chat model, and on an errorType of 0 the row is removed locally and the list is
 * reloaded. Picks and custom requests go to the QuickMessageListener set by
 * setQuickMessageListener.
 */
package com.bravodex.meetingui.widget.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravodex.meetingui.R;
import com.bravodex.meetingui.meeting.model.ChatModel;
import com.bravodex.meetingui.widget.recyclerview.HorLineItemDecoration;
import com.bravodex.meetingui.widget.recyclerview.SlideRecyclerView;
import com.drabefen.fastmeetingcloud.DensityUtil;
import com.drabefen.fastmeetingcloud.ModelProvider;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.drabefen.fastmeetingcloud.QuickMessageModel;
import com.drabefen.fastmeetingcloud.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class QuickMessageView extends LinearLayout {

    private QuickMessageListener listener;
    private SlideRecyclerView recyclerView;
    private TextView emptyView;
    private QuickMessageAdapter adapter;
    private TextView customButton;
    /**
     * The fraction of the screen width taken by a 70 dp button, used as the swipe threshold. If
     * dip2px gives 210 px on a screen 1080 px wide, the ratio is about 0.194.
     */
    private final float slideRatio;

    /**
     * Bridges the adapter's row callbacks to the outer listener and to the chat model.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(QuickMessageModel messageModel, int position) {
            if (null != listener) {
                // Only the message text is handed on, not the model.
                listener.onSelectQuickMessage(messageModel.getContent());
            }
        }

        @Override
        public void onDeleteClick(QuickMessageModel messageModel, int position) {
            // A null model or a position outside the current rows ends the delete before the chat
            // model is called.
            if (messageModel == null) {
                return;
            }
            if (position < 0 || position >= adapter.getItemCount()) {
                return;
            }

            ModelProvider.getInstance().getModels().getChatModel()
                    .deleteQuickMessage(messageModel, (module, errorType, message) -> {
                        // The position is looked up again with indexOf when the result arrives,
                        // because a reload may have replaced the list in the meantime. The result
                        // is -1 when the model is no longer in the list.
                        onDeleteResult(adapter.messages.indexOf(messageModel), module, errorType, message);
                    });
        }

        private void onDeleteResult(int position, Integer module, int errorType, String message) {
            // errorType 0 is treated as success. The row is removed at its current position, if
            // still present, and then the full list is reloaded, which replaces the local list again.
            if (errorType == 0) {
                if (position >= 0) {
                    adapter.messages.remove(position);
                    adapter.notifyItemRemoved(position);
                }
                loadQuickMessages();
            }
        }
    };

    /**
     * Drag flags are up and down, but onMove always returns false, so rows never reorder. Only a
     * left swipe counts.
     */
    private ItemTouchHelper.Callback swipeCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT) {
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // A holder without an adapter position is ignored, as the get below would throw.
            final int position = viewHolder.getAbsoluteAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The model is read at the swiped position before any change to the list.
            final QuickMessageModel model = adapter.messages.get(position);

            if (model == null) {
                return;
            }

            ModelProvider.getInstance().getModels().getChatModel()
                    .deleteQuickMessage(model, (module, errorType, message) -> {
                        // The position captured when the swipe happened is passed through to the
                        // result handler.
                        onSwipeResult(position, module, errorType, message);
                    });
        }

        private void onSwipeResult(int position, Integer module, int errorType, String message) {
            // On an errorType of 0, the row is removed at that position and the full list is
            // reloaded from the chat model.
            if (errorType == 0) {
                adapter.messages.remove(position);
                adapter.notifyItemRemoved(position);
                loadQuickMessages();
            }
        }

        @Override
        public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
            // ItemTouchHelper reads this as a fraction of the row's width that must be passed
            // before the swipe counts.
            return slideRatio;
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (ItemTouchHelper.ACTION_STATE_SWIPE == actionState) {
                // Alpha fades linearly with the distance moved: a dX of -300 on a 600 px row gives
                // 1 - 300/600 = 0.5, and the row is fully transparent at its full width.
                float progress = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
                viewHolder.itemView.setAlpha(progress);
                viewHolder.itemView.setTranslationX(dX);
            }
        }
    };

    public QuickMessageView(Context context) {
        super(context);

        // slideRatio is final, so each constructor must set it, and it does so before initViews
        // runs.
        slideRatio = computeSlideRatio(context);

        initViews(context);
    }

    private float computeSlideRatio(Context context) {
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int buttonWidth = DensityUtil.dip2px(context, 70);
        // Multiplying by 1f forces float division; with int division, any button narrower than the
        // screen would give 0.
        return buttonWidth * 1f / screenWidth;
    }

    public QuickMessageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        slideRatio = computeSlideRatio(context);

        initViews(context);
    }

    public QuickMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        slideRatio = computeSlideRatio(context);

        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates the layout as children of this view, so the findViewById calls below search it.
        View.inflate(context, R.layout.view_quick_message, this);
        emptyView = findViewById(R.id.tvEmptyQuickMsg);
        recyclerView = findViewById(R.id.recyclerView);
        customButton = findViewById(R.id.tvCustomMsg);
        customButton.setOnClickListener(this::onCustomButtonClick);

        // itemClickListener is a field initializer, so it already exists when the adapter receives
        // it here.
        adapter = new QuickMessageAdapter(itemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.setAdapter(adapter);
        HorLineItemDecoration decoration = new HorLineItemDecoration.Builder(context)
                .setShowFirstDivider(true)
                .setShowLastDivider(true)
                .setThickness(DensityUtil.dip2px(getContext(), 1f))
                .setColor(getContext().getResources().getColor(R.color.color_55383C4B))
                .build();

        recyclerView.addItemDecoration(decoration);
        // Lets notifyItemRemoved animate a deleted row.
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // First load at creation; refresh runs the same load later.
        loadQuickMessages();
    }

    private void onCustomButtonClick(View view) {
        // At 10 or more messages the tap is ignored. Separately, updateQuickMessages hides the
        // button once the model's maximum is reached.
        if (adapter.messages.size() > 9) {
            // 目前只支持显示 10 条预设消息
            return;
        }
        if (null != listener) {
            listener.onCustomQuickMessage();
        }
    }

    public void setQuickMessageListener(QuickMessageListener quickMessageListener) {
        listener = quickMessageListener;
    }

    private void loadQuickMessages() {

        // The chat model is passed into the callback so its maximum count can be read when the
        // result arrives.
        ChatModel chatModel = ModelProvider.getInstance().getModels().getChatModel();
        chatModel.getQuickMessages((messages, errorType, resultString) -> {
            updateQuickMessages(chatModel, messages, errorType, resultString);
        });
    }

    public void refresh() {
        loadQuickMessages();
    }

    private void updateQuickMessages(ChatModel chatModel, List messages, int errorType, String resultString) {
        // A null result leaves the current rows and views unchanged, whatever the errorType.
        if (messages == null) {
            return;
        }

        // Closes any row slid open before its contents change.
        recyclerView.closeOpenedItem();
        emptyView.setVisibility(messages.isEmpty() ? VISIBLE : GONE);
        // With a maximum of 10, ten messages hide the custom button and nine show it.
        boolean isFull = messages.size() >= chatModel.getMaxQuickMessageCount();
        customButton.setVisibility(!isFull ? VISIBLE : GONE);
        adapter.messages.clear();
        // The raw List is copied unchecked; its elements are later read as QuickMessageModel
        // during binding.
        adapter.messages.addAll(messages);
        adapter.notifyDataSetChanged();
    }

    private static class QuickMessageViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;
        private final TextView deleteView;

        public QuickMessageViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.tvQuickMessage);
            deleteView = itemView.findViewById(R.id.tvDelete);
        }

        public void bind(int position, QuickMessageModel messageModel, View.OnClickListener onClickListener, View.OnClickListener onDeleteListener) {
            // Rows are numbered from 1, so position 0 shows as 1 followed by two spaces and the
            // text.
            textView.setText((position + 1) + "  " + messageModel.getContent());
            itemView.setOnClickListener(onClickListener);
            deleteView.setOnClickListener(onDeleteListener);
        }
    }

    private static class QuickMessageAdapter extends RecyclerView.Adapter<QuickMessageViewHolder> {
        private OnItemClickListener itemClickListener;

        final List<QuickMessageModel> messages = new ArrayList<>();

        public QuickMessageAdapter(OnItemClickListener onItemClickListener) {
            itemClickListener = onItemClickListener;
        }

        @Override
        public void onBindViewHolder(@NonNull QuickMessageViewHolder holder, int position) {
            QuickMessageModel messageModel = messages.get(position);

            // Both lambdas capture the model and position at bind time and pass them to the
            // listener when tapped.
            holder.bind(position, messageModel, view -> dispatchItemClick(messageModel, position, view), view -> dispatchDeleteClick(messageModel, position, view));
        }

        private void dispatchItemClick(QuickMessageModel messageModel, int position, View view) {
            itemClickListener.onItemClick(messageModel, position);
        }

        private void dispatchDeleteClick(QuickMessageModel messageModel, int position, View view) {
            itemClickListener.onDeleteClick(messageModel, position);
        }

        @NonNull
        @Override
        public QuickMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_quick_message, parent, false);
            return new QuickMessageViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }


    public interface QuickMessageListener {
        void onSelectQuickMessage(String message);

        void onCustomQuickMessage();
    }

    public interface OnItemClickListener {
        void onItemClick(QuickMessageModel messageModel, int position);

        void onDeleteClick(QuickMessageModel messageModel, int position);
    }

}
