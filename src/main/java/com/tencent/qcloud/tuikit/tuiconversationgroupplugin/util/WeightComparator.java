/*
 * Sorts conversation group beans by ascending weight: the bean with the smaller weight comes
 * first, e.g. 1 before 5.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationGroupBean;

import java.util.Comparator;

public final class WeightComparator implements Comparator<ConversationGroupBean> {

    @Override
    public int compare(ConversationGroupBean o1, ConversationGroupBean o2) {
        return o1.getWeight() - o2.getWeight();
    }
}
