/*
 * Binds a feed ad's title, description and first image into the large-picture item layout. It
 * registers the whole root view as the clickable area.
 */
package ads

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTFeedAd
import vzan.live.chuan_shan_jia.databinding.MediationListitemAdLargePicBinding

/** 自渲染信息流广告：大图样式 */
object AdViewBuilder {

    fun build(ad: TTFeedAd, activity: Activity, convertView: View?, listener: TTFeedAd.AdInteractionListener): View? {
        // A recycled convertView is rebound instead of inflated. It must be this layout's root,
        // because bind looks up the child views by id.
        val binding = convertView?.let { MediationListitemAdLargePicBinding.bind(it) }
            ?: MediationListitemAdLargePicBinding.inflate(LayoutInflater.from(activity))
        binding.titleCreativeBtn.adTitle.text = ad.title
        binding.adDesc.text = ad.description
        // With no image URL, the image view keeps what it showed before, which matters when
        // convertView is reused.
        ad.imageUrls?.firstOrNull()?.let { Glide.with(activity).load(it).into(binding.image) }
        ad.registerViewForInteraction(binding.root, listOf(binding.root), listener)
        return binding.root
    }
}
