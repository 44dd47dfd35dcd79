package com.tencent.qcloud.tuicore.interfaces;

import java.util.List;
import java.util.Map;

/**
 * Stand-in of the chat kit's extension party, asked through TUICore.getExtensionList.
 */
public interface ITUIExtension {
    List<TUIExtensionInfo> onGetExtension(String extensionID, Map<String, Object> param);
}
