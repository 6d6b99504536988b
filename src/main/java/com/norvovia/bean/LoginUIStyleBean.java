package com.norvovia.bean;

import androidx.compose.runtime.internal.StabilityInferred;

import ck.l;

public interface LoginUIStyleBean {
    @StabilityInferred(parameters = 1)
    public static final class JIGUANGStyle implements LoginUIStyleBean {
        public static final int $stable = 0;
        @l
        public static final LoginUIStyleBean.JIGUANGStyle INSTANCE = new LoginUIStyleBean.JIGUANGStyle();

        private JIGUANGStyle() {
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class WeChatStyle implements LoginUIStyleBean {
        public static final int $stable = 0;
        @l
        public static final LoginUIStyleBean.WeChatStyle INSTANCE = new LoginUIStyleBean.WeChatStyle();

        private WeChatStyle() {
        }
    }
}
