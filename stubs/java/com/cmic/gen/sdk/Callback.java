// Stand-in for the CMCC SDK's request callback.
package com.cmic.gen.sdk;

public interface Callback {
    void onResponse(Response response);

    void onFailure(Failure failure);
}
