/*
 * Lists the titles of IM conversations that carry the mark type passed as the long argument
 * "conversationMarkNameKey". onCreateView builds a plain ListView over the titles list, registers
 * an SDK listener and loads the list. Each new or changed conversation reloads the whole list, and
 * onDestroyView unregisters the listener. A failed load leaves the shown titles as they were.
 */
package com.tencent.qcloud.tuikit.tuiconversationmarkplugin.ui.page;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuiconversation.commonutil.ConversationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The page of the conversations that carry the mark of the argument "conversationMarkNameKey"; it
 * follows the IM's conversation changes while shown.
 */
public class ConversationMarkFragment extends Fragment {
    public static final String TAG = "ConversationMarkFragment";

    /**
     * Backing list of the ArrayAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final List<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private long markType;
    /**
     * Created once per fragment, so onDestroyView can remove the same instance it registered.
     */
    private final V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            loadConversations();
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            loadConversations();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be set, or this throws; a missing key reads as 0.
        markType = getArguments().getLong("conversationMarkNameKey");
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        // Registered before the first load, so a change that arrives during the load still
        // triggers a reload.
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
        loadConversations();
        return listView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
    }

    private void loadConversations() {
        V2TIMConversationListFilter filter = new V2TIMConversationListFilter();
        filter.setMarkType(markType);
        // The whole list is fetched on each load, not only the conversations that changed.
        V2TIMManager.getConversationManager().getConversationListByFilter(filter, new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> conversationList) {
                // Cleared only on success, so an error keeps the old titles.
                titles.clear();
                for (V2TIMConversation conversation : conversationList) {
                    // Each title comes from the kit's ConversationInfo conversion and keeps the
                    // SDK's order.
                    titles.add(ConversationUtils.convertV2TIMConversation(conversation).getTitle());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }
}
