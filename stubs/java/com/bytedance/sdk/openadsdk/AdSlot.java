// Stand-in for the Pangolin ad request.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    /**
     * Every setting is dropped here, while Pangolin's builder keeps each one.
     */
    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
