package com.tencent.qcloud.tuicore.interfaces;

import java.util.Map;

/**
 * Stand-in of the chat kit's extension item: what a plugin adds to a menu or hands to the kit.
 */
public class TUIExtensionInfo {
    private String text;
    private int weight;
    private Map<String, Object> data;
    private TUIExtensionEventListener extensionListener;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public TUIExtensionEventListener getExtensionListener() {
        return extensionListener;
    }

    public void setExtensionListener(TUIExtensionEventListener extensionListener) {
        this.extensionListener = extensionListener;
    }
}
