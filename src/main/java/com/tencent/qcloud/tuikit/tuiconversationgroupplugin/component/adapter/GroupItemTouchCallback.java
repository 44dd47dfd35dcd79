/*
 * Supplies drag rules to an ItemTouchHelper. getMovementFlags and isLongPressDragEnabled both
 * follow the public dragEnabled flag, which the owner toggles. onMove reorders the adapter's
 * shared groups list in place and then tells the adapter of the move. Row 0 is pinned at both ends
 * of any move.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.component.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag to reorder the rows of a GroupListAdapter while dragEnabled. The first row (全部) stays where
 * it is. The page sets swipeEnabled and a swipe distance, but rows are not swiped.
 */
public class GroupItemTouchCallback extends ItemTouchHelper.Callback {
    public boolean dragEnabled;
    public boolean swipeEnabled;
    private final GroupListAdapter adapter;

    public GroupItemTouchCallback(GroupListAdapter adapter, int swipeDistance) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Position 0 gets no movement flags at all, so it can never be picked up.
        if (viewHolder.getAdapterPosition() == 0) {
            return 0;
        }
        // Drag is vertical only, and only while enabled; the zero second argument allows no swipe
        // direction.
        return makeMovementFlags(dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Checked again here because dragEnabled can be turned off mid-drag. A target of 0 would
        // push another row above the pinned first row.
        if (!dragEnabled || from <= 0 || to <= 0) {
            return false;
        }
        // Remove then insert shifts the rows in between: a move from 3 to 1 turns [A,B,C,D] into
        // [A,D,B,C].
        adapter.groups.add(to, adapter.groups.remove(from));
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
