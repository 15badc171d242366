/*
 * RecyclerView adapter over MessageBean: each item_message row shows the message content and an
 * unread dot set from STATUS. A tap passes the row's current position to an optional listener.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.bean.MessageBean;

import java.util.List;

/**
 * Rows of the message list: the message text, with a dot while it is unread (STATUS 1 is read).
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<MessageBean> messages;
    private ItemClickListener listener;

    public MessageAdapter(Context context, List<MessageBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        MessageBean message = messages.get(position);
        holder.contentText.setText(message.getMESSCONTENT());
        // Any STATUS other than 1 shows the dot; INVISIBLE rather than GONE keeps its space, so
        // the text does not move when a message becomes read.
        holder.unreadDot.setVisibility(message.getSTATUS() != 1 ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Taken at tap time, so rows moved by inserts above report their current
                    // index; during removal it can be NO_POSITION, -1.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return messages == null ? 0 : messages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView contentText;
        final View unreadDot;

        ViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.message_content);
            // Looked up as a plain View, so the layout may use any view type for the dot.
            unreadDot = itemView.findViewById(R.id.message_unread_dot);
        }
    }
}
