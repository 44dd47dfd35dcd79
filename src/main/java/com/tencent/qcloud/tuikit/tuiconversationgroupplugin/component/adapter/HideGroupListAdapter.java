/*
 * Shows each title of the public groups list as a plain row. A tap is forwarded to listener as the
 * row's current adapter position. Taps count only while adapterType equals
 * "conversationAdapterEditGroup" and a listener is set; otherwise they are ignored.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.component.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The hidden groups of the settings page; in edit mode a tapped row goes to the listener.
 */
public class HideGroupListAdapter extends RecyclerView.Adapter<HideGroupListAdapter.HideViewHolder> {
    public List<String> groups = new ArrayList<>();
    public String adapterType;
    public OnGroupClickListener listener;

    public interface OnGroupClickListener {
        /**
         * Default no-op, so an implementer may leave it empty.
         */
        default void onGroupClick(int position) {
        }
    }

    @NonNull
    @Override
    public HideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HideViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_group_hide_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HideViewHolder holder, int position) {
        holder.titleView.setText(groups.get(position));
        // The mode and the listener are checked at click time, so a later change to adapterType or
        // listener takes effect without a rebind.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null && "conversationAdapterEditGroup".equals(adapterType)) {
                listener.onGroupClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    static class HideViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        HideViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.hide_group_title);
        }
    }
}
