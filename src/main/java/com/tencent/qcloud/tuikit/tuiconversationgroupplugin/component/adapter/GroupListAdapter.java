/*
 * Binds each title of the public groups list to a row. adapterType sets the mode: only the value
 * "conversationAdapterEditGroup" shows the hide and delete actions. Clicks are not handled here
 * but passed on as positions to actionListener, which must be set before rows are tapped.
 * GroupItemTouchCallback reorders the same list in place. ConversationGroupManager reads
 * nameChangeListener to pass on the IM's group events.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.component.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.ConversationGroupPlugin;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.R;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.interfaces.GroupNameChangeListener;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.ConversationGroupUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The shown groups of the settings page. In edit mode a row offers 隐藏 and, for a group of the
 * user's own, 删除 (menu 1001); tapping such a row asks to rename it (menu 1002).
 */
public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupViewHolder> {
    public List<String> groups = new ArrayList<>();
    public String adapterType;
    public GroupItemActionListener actionListener;
    public GroupNameChangeListener nameChangeListener;

    /**
     * Receives row actions by adapter position. The position is read at click time, not bind time,
     * so it stays correct after drags.
     */
    public interface GroupItemActionListener {
        void onGroupMenuClick(int menuID, int position);

        void hideGroup(int position);
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        String title = groups.get(position);
        boolean editMode = "conversationAdapterEditGroup".equals(adapterType);
        // Mark and reserved groups are not the user's own, so they get neither delete nor rename.
        boolean ownGroup = !ConversationGroupUtils.isMarkOrReservedGroup(title);
        holder.titleView.setText(title);
        // The row titled ConversationGroupPlugin.allGroupName never offers hide, even in edit
        // mode.
        holder.hideView.setVisibility(editMode && !ConversationGroupPlugin.allGroupName.equals(title) ? View.VISIBLE : View.GONE);
        holder.deleteView.setVisibility(editMode && ownGroup ? View.VISIBLE : View.GONE);
        // Listeners are set on every bind because holders are recycled across rows.
        // getAdapterPosition gives the row's current place rather than the bound one.
        holder.hideView.setOnClickListener(v -> actionListener.hideGroup(holder.getAdapterPosition()));
        holder.deleteView.setOnClickListener(v -> actionListener.onGroupMenuClick(1001, holder.getAdapterPosition()));
        // Passing null clears a rename listener that a recycled holder kept from an earlier
        // own-group row.
        holder.itemView.setOnClickListener(ownGroup ? v -> actionListener.onGroupMenuClick(1002, holder.getAdapterPosition()) : null);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView hideView;
        final TextView deleteView;

        GroupViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.group_title);
            hideView = itemView.findViewById(R.id.group_hide);
            deleteView = itemView.findViewById(R.id.group_delete);
        }
    }
}
