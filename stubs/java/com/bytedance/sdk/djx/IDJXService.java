// Stand-in for the DJX short-drama SDK account service.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.model.DJXUser;

import java.util.Map;

public interface IDJXService {
    boolean isLogin();

    void login(String sign, IDJXCallback<DJXUser> callback);

    void logout(IDJXCallback<DJXUser> callback);

    String getSignString(String key, String nonce, long time, Map<String, Object> params);

    interface IDJXCallback<T> {
        void onSuccess(T data, DJXOthers others);

        void onError(DJXError error);
    }
}
