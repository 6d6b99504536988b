// Stand-in for the DJX short-drama SDK configuration.
package com.bytedance.sdk.djx;

public class DJXSdkConfig {
    public static class Builder {
        public Builder debug(boolean debug) {
            return this;
        }

        public Builder privacyController(IDJXPrivacyController controller) {
            return this;
        }

        public Builder toastController(IDJXToastController controller) {
            return this;
        }

        public DJXSdkConfig build() {
            return new DJXSdkConfig();
        }
    }
}
