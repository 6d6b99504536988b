/*
 * Two login UI styles modeled as a closed set of singleton values: each nested class implements
 * the marker interface and exposes one shared INSTANCE.
 */
package com.norvovia.bean;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

public interface LoginUIStyleBean {
    @StabilityInferred(parameters = 1)
    public static final class JIGUANGStyle implements LoginUIStyleBean {
        public static final int $stable = 0;
        @NotNull
        public static final LoginUIStyleBean.JIGUANGStyle INSTANCE = new LoginUIStyleBean.JIGUANGStyle();

        /**
         * The private constructor keeps INSTANCE the only object of this class, so callers can
         * tell the styles apart by reference or instanceof.
         */
        private JIGUANGStyle() {
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class WeChatStyle implements LoginUIStyleBean {
        public static final int $stable = 0;
        @NotNull
        public static final LoginUIStyleBean.WeChatStyle INSTANCE = new LoginUIStyleBean.WeChatStyle();

        private WeChatStyle() {
        }
    }
}
