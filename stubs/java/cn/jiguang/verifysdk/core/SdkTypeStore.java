// Stand-in for JVerify's store of the last reported SDK type (kept in memory).
package cn.jiguang.verifysdk.core;

import android.content.Context;

public class SdkTypeStore {
    private static final SdkTypeStore INSTANCE = new SdkTypeStore();
    private String savedType;

    public static SdkTypeStore getInstance() {
        return INSTANCE;
    }

    public String getSavedType(Context context) {
        return savedType;
    }

    public void saveType(Context context, String type) {
        savedType = type;
    }
}
