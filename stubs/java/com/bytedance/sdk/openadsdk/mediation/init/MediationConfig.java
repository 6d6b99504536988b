// Stand-in for the Pangolin mediation (GroMore) configuration.
package com.bytedance.sdk.openadsdk.mediation.init;

import org.json.JSONObject;

public class MediationConfig {
    public static class Builder {
        /**
         * The local config is dropped here, while Pangolin's builder keeps it.
         */
        public Builder setCustomLocalConfig(JSONObject config) {
            return this;
        }

        public MediationConfig build() {
            return new MediationConfig();
        }
    }
}
