// Stand-in for the DJX SDK's drama detail fragment.
package com.bytedance.sdk.djx.core.business.budrama.detail;

import androidx.fragment.app.Fragment;

public class DJXDramaDetailFragment extends Fragment {
    public void openDramaGallery() {
    }
}
