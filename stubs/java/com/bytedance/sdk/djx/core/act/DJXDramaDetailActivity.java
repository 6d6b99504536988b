// Stand-in for the DJX SDK's drama detail page.
package com.bytedance.sdk.djx.core.act;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.djx.core.business.budrama.detail.DJXDramaDetailFragment;

public class DJXDramaDetailActivity extends FragmentActivity {
    private DJXDramaDetailFragment mDramaDetailFragment;
}
