// Stand-in for a DJX SDK page widget.
package com.bytedance.sdk.djx.interfaces.widget;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
    Fragment getFragment();
}
