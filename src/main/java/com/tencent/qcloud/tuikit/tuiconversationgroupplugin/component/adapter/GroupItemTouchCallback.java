package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.component.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag to reorder and swipe to hide the rows of a GroupListAdapter, each only while enabled. The
 * first row (全部) stays where it is.
 */
public class GroupItemTouchCallback extends ItemTouchHelper.Callback {
    public boolean dragEnabled;
    public boolean swipeEnabled;
    private final GroupListAdapter adapter;
    // How far a row must be swiped to hide it.
    private final int swipeDistance;

    public GroupItemTouchCallback(GroupListAdapter adapter, int swipeDistance) {
        this.adapter = adapter;
        this.swipeDistance = swipeDistance;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getAdapterPosition() == 0) {
            return 0;
        }
        return makeMovementFlags(dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0,
            swipeEnabled ? ItemTouchHelper.LEFT : 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (!dragEnabled || from <= 0 || to <= 0) {
            return false;
        }
        adapter.groups.add(to, adapter.groups.remove(from));
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.actionListener.hideGroup(viewHolder.getAdapterPosition());
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        int width = viewHolder.itemView.getWidth();
        return width > 0 ? Math.min(1f, (float) swipeDistance / width) : super.getSwipeThreshold(viewHolder);
    }
}
