package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.interfaces.ITUIExtension;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.tencent.qcloud.tuicore.interfaces.ITUIObjectFactory;
import com.tencent.qcloud.tuicore.interfaces.ITUIService;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the chat kit's core: the registry through which the kit and its plugins find each
 * other's services, events, extensions and object factories. notifyEvent, getExtensionList and
 * createObject are the kit's side, called by the start and the examples as the kit's screens would.
 */
public class TUICore {
    private static Context sAppContext;
    private static final Map<String, ITUIService> services = new HashMap<>();
    private static final Map<String, List<ITUINotification>> events = new HashMap<>();
    private static final Map<String, List<ITUIExtension>> extensions = new HashMap<>();
    private static final Map<String, ITUIObjectFactory> factories = new HashMap<>();

    /**
     * Starts the kit at app start, with empty registries and a fresh IM SDK.
     */
    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
        services.clear();
        events.clear();
        extensions.clear();
        factories.clear();
        V2TIMManager.initSDK();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void registerService(String serviceName, ITUIService service) {
        services.put(serviceName, service);
    }

    public static Object callService(String serviceName, String method, Map<String, Object> param) {
        ITUIService service = services.get(serviceName);
        return service == null ? null : service.onCall(method, param);
    }

    public static void registerEvent(String key, String subKey, ITUINotification notification) {
        addOnce(events, key + "/" + subKey, notification);
    }

    public static void notifyEvent(String key, String subKey, Map<String, Object> param) {
        List<ITUINotification> list = events.get(key + "/" + subKey);
        if (list != null) {
            for (ITUINotification notification : new ArrayList<>(list)) {
                notification.onNotifyEvent(key, subKey, param);
            }
        }
    }

    public static void registerExtension(String extensionID, ITUIExtension extension) {
        addOnce(extensions, extensionID, extension);
    }

    public static List<TUIExtensionInfo> getExtensionList(String extensionID, Map<String, Object> param) {
        List<TUIExtensionInfo> result = new ArrayList<>();
        List<ITUIExtension> list = extensions.get(extensionID);
        if (list != null) {
            for (ITUIExtension extension : list) {
                List<TUIExtensionInfo> infos = extension.onGetExtension(extensionID, param);
                if (infos != null) {
                    result.addAll(infos);
                }
            }
        }
        return result;
    }

    public static void registerObjectFactory(String factoryName, ITUIObjectFactory factory) {
        factories.put(factoryName, factory);
    }

    public static Object createObject(String factoryName, String objectName, Map<String, Object> param) {
        ITUIObjectFactory factory = factories.get(factoryName);
        return factory == null ? null : factory.onCreateObject(objectName, param);
    }

    private static <T> void addOnce(Map<String, List<T>> registry, String key, T item) {
        List<T> list = registry.computeIfAbsent(key, k -> new ArrayList<>());
        if (!list.contains(item)) {
            list.add(item);
        }
    }
}
