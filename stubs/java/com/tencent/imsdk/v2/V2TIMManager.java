package com.tencent.imsdk.v2;

/**
 * Stand-in of the IM SDK's entry point. Its service is a sign-in and messaging server, which is not
 * rebuilt here: the SDK keeps its state in this process.
 */
public class V2TIMManager {
    private static V2TIMManager sInstance = new V2TIMManager();

    private final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    private long boughtAbilities;

    public static V2TIMManager getInstance() {
        return sInstance;
    }

    public static V2TIMConversationManager getConversationManager() {
        return sInstance.conversationManager;
    }

    /**
     * Starts the SDK as a new process would find it: no conversations, groups, listeners or bought
     * abilities.
     */
    public static void initSDK() {
        sInstance = new V2TIMManager();
    }

    /**
     * "isCommercialAbilityEnabled" is the purchase check: true only when every bit asked for has
     * been bought. Nothing is bought unless a test's own call to setCommercialAbility says so.
     */
    public void callExperimentalAPI(String api, Object param, V2TIMValueCallback<Object> callback) {
        if ("isCommercialAbilityEnabled".equals(api) && param instanceof Long) {
            long bits = (Long) param;
            callback.onSuccess(bits != 0 && (boughtAbilities & bits) == bits);
        } else {
            callback.onError(1, "unsupported experimental API: " + api);
        }
    }

    /**
     * For tests only: marks the abilities of these bits as bought.
     */
    public void setCommercialAbility(long bits) {
        boughtAbilities |= bits;
    }
}
