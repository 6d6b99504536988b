// Stand-in for the CMCC SDK's device id provider base.
package com.cmic.gen.sdk;

public abstract class BaseDeviceIdProvider {
    public abstract String getDeviceId();
}
