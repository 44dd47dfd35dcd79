/*
 * Adds star-mark support to the conversation UI through the core registry. init registers this
 * object as a service, an object factory, a listener for login and mark-refresh events, and a
 * provider for three extension IDs, then restores a persisted flag saying whether any conversation
 * was ever starred. After each login success an SDK ability query sets supportAbility, which gates
 * the mark fragment, the menu items and the mark bean data. markReady, markAddFlag and
 * supportAbility together decide when MarkConfig loads or refreshes mark data, and logout-type
 * events clear its cached beans.
 */
package com.tencent.qcloud.tuikit.tuiconversationmarkplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.imsdk.common.IMLog;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUIExtension;
import com.tencent.qcloud.tuicore.interfaces.ITUIObjectFactory;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionEventListener;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionInfo;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversation.TUIConversationService;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationGroupBean;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversationmarkplugin.listener.MarkConversationListener;
import com.tencent.qcloud.tuikit.tuiconversationmarkplugin.presenter.MarkConversationPresenter;
import com.tencent.qcloud.tuikit.tuiconversationmarkplugin.ui.page.ConversationMarkFragment;
import com.tencent.qcloud.tuikit.tuiconversationmarkplugin.util.MarkAbilityCallback;
import com.tencent.qcloud.tuikit.tuiconversationmarkplugin.util.MarkExperimentalCallback;
import com.tencent.qcloud.tuikit.tuiconversationmarkplugin.util.MarkLogUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TUIConversationMarkService extends TUIConversationService implements ITUIExtension, ITUIObjectFactory {
    public static final String TAG = "TUIConversationMarkService";
    /**
     * Points to the service whose init ran last; because it is static, it is shared across the
     * process.
     */
    public static TUIConversationMarkService instance;
    /**
     * Listener for menu clicks; when it is unset or cleared, a click falls back to a new
     * presenter.
     */
    public SoftReference<MarkConversationListener> popMenuRef;
    /**
     * Opened in init; keeps the persisted conversationMarkAddFlag across sessions.
     */
    public SharedPreferences preferences;
    public BroadcastReceiver languageReceiver;
    /**
     * Set through setMarkReady; decides whether notifyGroupAddMarkList refreshes or loads mark
     * data, and allows the refresh after login.
     */
    public boolean markReady;
    public MarkConfig markManager;
    /**
     * True once any conversation has been seen with the star mark; restored from preferences in
     * init, and until it is true the bean extension returns null.
     */
    public boolean markAddFlag;
    /**
     * Result of the ability query made after login; while it is false, the fragment factory and
     * every extension return null.
     */
    public boolean supportAbility;

    public TUIConversationMarkService() {
        markReady = false;
        markManager = new MarkConfig();
        markAddFlag = false;
        supportAbility = false;
    }

    // Remembers the first time a conversation gets the star mark and loads the mark data if needed
    public static void notifyGroupAddMarkList(TUIConversationMarkService service, List<V2TIMConversation> conversationList) {
        IMLog.d(MarkLogUtils.buildTag(TAG), "notifyGroupAddMarkList enter");
        // Once the flag is set, later conversation lists are not scanned at all.
        if (service.markAddFlag) {
            return;
        }
        boolean containsMark = false;
        // Stops at the first conversation whose mark list holds the star type; conversations
        // without a mark list are skipped.
        for (V2TIMConversation conversation : conversationList) {
            List<Long> markList = conversation.getMarkList();
            if (markList != null && markList.contains(MarkConfig.starMarkType)) {
                containsMark = true;
                break;
            }
        }
        if (!containsMark) {
            return;
        }
        IMLog.d(MarkLogUtils.buildTag(TAG), "notifyGroupAddMarkList contains");
        if (!service.markAddFlag) {
            SharedPreferences preferences = service.preferences;
            // The flag is only set and persisted when preferences exist, so without them each call
            // scans again; commit writes synchronously.
            if (preferences != null) {
                service.markAddFlag = true;
                preferences.edit().putBoolean("conversationMarkAddFlag", true).commit();
            }
            // Without ability support the flag is still recorded but no data is fetched; otherwise
            // a ready mark manager refreshes and one not yet ready loads.
            if (service.supportAbility) {
                if (service.markReady) {
                    service.markManager.refreshMarkData();
                    return;
                }
                service.markManager.loadMarkData();
            }
        }
    }

    /**
     * Returns the value it stored, so a caller can use the assignment inline.
     */
    public static boolean setMarkReady(TUIConversationMarkService service, boolean markReady) {
        service.markReady = markReady;
        return markReady;
    }

    /**
     * Registers the service, object factory, events and three extension IDs before calling
     * super.init; markAddFlag is read last from preferences and defaults to false when they are
     * missing.
     */
    @Override
    public void init(Context context) {
        instance = this;
        preferences = getContext().getSharedPreferences("conversationMarkPreference", Context.MODE_PRIVATE);
        TUICore.registerService("TUIConversationMarkService", this);
        TUICore.registerObjectFactory("objectConversationMark", this);
        TUICore.registerEvent("eventLoginStateChanged", "eventSubKeyUserLoginSuccess", this);
        TUICore.registerEvent("eventLoginStateChanged", "eventSubKeyUserKickedOffline", this);
        TUICore.registerEvent("eventLoginStateChanged", "eventSubKeyUserSigExpired", this);
        TUICore.registerEvent("eventLoginStateChanged", "eventSubKeyUserLogoutSuccess", this);
        TUICore.registerEvent("conversationMarkDataRefreshKey", "conversationMarkDataRefreshSubKey", this);
        TUICore.registerExtension("ConversationPopMenuExtensionClassicID", this);
        TUICore.registerExtension("ConversationMarkPopMenuExtensionClassicID", this);
        TUICore.registerExtension("ConversationMarkBeanExtensionClassicID", this);
        V2TIMManager.getConversationManager().addConversationListener(new MarkConversationChangeListener(this));
        languageReceiver = new LanguageChangedReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("demoLanguageChangedAction");
        // The receiver listens on the local broadcast manager, so only broadcasts sent inside this
        // app reach it.
        LocalBroadcastManager.getInstance(TUIConversationService.getAppContext()).registerReceiver(languageReceiver, intentFilter);
        markAddFlag = preferences != null ? preferences.getBoolean("conversationMarkAddFlag", false) : false;
        super.init(context);
    }

    /**
     * Only conversationMarkNameKey gets an answer: the mark name that ConversationGroupUtils
     * compares group names against. Any other method name gets an empty Bundle.
     */
    @Override
    public Object onCall(String methodName, Map<String, Object> param) {
        Bundle bundle = new Bundle();
        if (TextUtils.equals(methodName, "conversationMarkNameKey")) {
            return MarkConfig.markNameKey;
        }
        return bundle;
    }

    /**
     * Only the mark fragment name builds something; every other name gets a plain Object. For the
     * fragment, null comes back when ability support is off or param is null.
     */
    @Override
    public Object onCreateObject(String objectName, Map<String, Object> param) {
        Object obj = new Object();
        if ("objectConversationMarkFragment".equals(objectName)) {
            if (!supportAbility) {
                return null;
            }
            if (param == null) {
                IMLog.e(MarkLogUtils.buildTag(TAG), "onCreateObject OBJECT_CONVERSATION_MARK_FRAGMENT, param is null");
                return null;
            }

            // The param map must hold a Long under this key, since the value is unboxed directly.
            long markType = (Long) param.get("conversationMarkNameKey");
            // A type of -1 is logged and then falls through, so the caller gets the plain Object
            // rather than null.
            if (markType != -1L) {
                ConversationMarkFragment markFragment = new ConversationMarkFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("conversationMarkNameKey", markType);
                IMLog.d(MarkLogUtils.buildTag(ConversationMarkFragment.TAG), "ConversationMarkFragment newInstance markType =" + markType);
                markFragment.setArguments(bundle);
                return markFragment;
            } else {
                IMLog.e(MarkLogUtils.buildTag(TAG), "onCreateObject OBJECT_CONVERSATION_MARK_FRAGMENT, markType is -1");
            }
        }
        return obj;
    }

    /**
     * Both pop-menu IDs yield one item that toggles the star mark on the given conversation; the
     * bean ID yields the current mark beans; any other ID, or a failed check, yields null.
     */
    @Override
    public List<TUIExtensionInfo> onGetExtension(String extensionID, Map<String, Object> param) {
        if (TextUtils.equals(extensionID, "ConversationPopMenuExtensionClassicID") || TextUtils.equals(extensionID, "ConversationMarkPopMenuExtensionClassicID")) {
            if (!supportAbility) {
                return null;
            }

            if (param == null) {
                IMLog.e(MarkLogUtils.buildTag(TAG), "onGetExtension CLASSIC_EXTENSION_ID, param is null");
                return null;
            }

            Context context = (Context) param.get("context");
            if (context == null) {
                IMLog.e(MarkLogUtils.buildTag(TAG), "onGetExtension CLASSIC_EXTENSION_ID, context is null");
                return null;
            }

            final ConversationInfo info = (ConversationInfo) param.get("keyConversationInfo");
            if (info == null) {
                IMLog.e(MarkLogUtils.buildTag(TAG), "onGetExtension CLASSIC_EXTENSION_ID, info is null");
                return null;
            }

            TUIExtensionInfo markExtension = new TUIExtensionInfo();
            // The marked state is read when the menu is built and the click sends its opposite,
            // e.g. a starred conversation shows the delete text and clicking it passes false.
            final boolean isMarked = info.isMarkStar();
            markExtension.setText(context.getString(isMarked ? R.string.conversation_delete_mark : R.string.conversation_add_mark));
            markExtension.setExtensionListener(new TUIExtensionEventListener() {
                @Override
                public void onClicked(Map<String, Object> param) {
                    // A live registered listener handles the change; otherwise a new presenter
                    // marks the conversation with a null callback, so the outcome is not reported
                    // back here.
                    MarkConversationListener listener = popMenuRef != null ? popMenuRef.get() : null;
                    if (listener != null) {
                        listener.onConversationMarkChanged(info, MarkConfig.starMarkType, !isMarked);
                    } else {
                        MarkConversationPresenter markPresenter = new MarkConversationPresenter();
                        markPresenter.markConversation(info, MarkConfig.starMarkType, !isMarked, null);
                    }
                }
            });
            markExtension.setWeight(600);
            return Collections.singletonList(markExtension);
        } else {
            if (TextUtils.equals(extensionID, "ConversationMarkBeanExtensionClassicID")) {
                if (!supportAbility) {
                    return null;
                }
                // Bean data is only offered once some conversation has carried the star mark.
                if (!markAddFlag) {
                    return null;
                }

                TUIExtensionInfo markExtension = new TUIExtensionInfo();
                HashMap<String, Object> data = new HashMap<>();
                data.put("conversationMarkBeanData", markManager.getMarkBeans());
                markExtension.setData(data);
                return Collections.singletonList(markExtension);
            } else {
                return null;
            }
        }
    }

    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
        IMLog.d(MarkLogUtils.buildTag(TAG), "onNotifyEvent key = " + key + "subKey = " + subKey);
        if ("eventLoginStateChanged".equals(key)) {
            if (TextUtils.equals(subKey, "eventSubKeyUserLoginSuccess")) {
                // Queries the SDK ability flag on each login; the inner callback stores the answer
                // in supportAbility.
                V2TIMManager.getInstance().callExperimentalAPI("isCommercialAbilityEnabled",
                        512L,
                        new MarkExperimentalCallback(new MarkAbilityCallback(new IUIKitCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean data) {
                                supportAbility = data;
                                IMLog.d(MarkLogUtils.buildTag(TAG), "isSupportAbility = " + supportAbility);
                                // Refreshes only when ability, readiness and the add flag all hold
                                // and no beans are cached, e.g. a fresh login after a logout
                                // emptied the map.
                                if (supportAbility
                                        && markReady
                                        && markAddFlag
                                        && (markManager.groupBeanMap == null || markManager.groupBeanMap.isEmpty())) {
                                    markManager.refreshMarkData();
                                }
                            }
                        }))
                );
                IMLog.i(MarkLogUtils.buildTag(TAG),
                        "TUIConversationMark version:" + "7.4.4643");
            } else if ("eventSubKeyUserKickedOffline".equals(subKey) || "eventSubKeyUserSigExpired".equals(subKey) || "eventSubKeyUserLogoutSuccess".equals(subKey)) {
                // Dropping the cached beans here leaves the map empty, which is what the login
                // callback's refresh check looks for next time.
                markManager.groupBeanMap.clear();
                markManager.loadState = 4;
            }
        } else if ("conversationMarkDataRefreshKey".equals(key) && "conversationMarkDataRefreshSubKey".equals(subKey)) {
            // A refresh event must carry a param map; a missing bean ends handling.
            ConversationGroupBean markBean = (ConversationGroupBean) param.get("conversationMarkDataRefreshValue");
            if (markBean != null) {
                List<ConversationGroupBean> markBeans = new ArrayList<>(Arrays.asList(markBean));
                boolean changed = false;
                // Copy visibility and weight onto the locally known mark beans
                for (ConversationGroupBean bean : markBeans) {
                    if (bean != null) {
                        // Beans are matched by title; a title not in the map is ignored, and
                        // listeners are notified only when at least one bean matched.
                        ConversationGroupBean localBean = markManager.groupBeanMap.get(bean.getTitle());
                        if (localBean != null) {
                            localBean.setIsHide(bean.getIsHide());
                            localBean.setWeight(bean.getWeight());
                            changed = true;
                        }
                    }
                }
                if (changed) {
                    markManager.notifyMarkBeansChanged(markManager.getMarkBeans());
                }
            }
        }
    }

    /**
     * Returns the value it stored, like setMarkReady.
     */
    public static boolean setSupportAbility(TUIConversationMarkService service, boolean supportAbility) {
        service.supportAbility = supportAbility;
        return supportAbility;
    }
}
