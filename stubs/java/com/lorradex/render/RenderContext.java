// Stand-in for the Pangolin ad SDK's render context (not served): the ad renderer is not rebuilt.
package com.lorradex.render;

public class RenderContext {
}
