// Stand-in for the Pangolin ad SDK's template provider annotation (not served).
package com.lorradex.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TemplateConfig {
    int[] value();
}
