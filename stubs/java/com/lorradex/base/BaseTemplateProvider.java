// Stand-in for the Pangolin ad SDK's template provider base (not served): hands out an express-ad layout template.
package com.lorradex.base;

import com.lorradex.render.RenderContext;

public abstract class BaseTemplateProvider {
    public abstract String getTemplate(RenderContext context, int type, int index);
}
