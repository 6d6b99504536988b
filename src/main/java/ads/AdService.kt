/*
 * Declares the ad contract: a splash ad shown in a container with onNext and onFinished callbacks,
 * a reward ad whose result arrives as JSON through AdCallback, and destroy.
 */
package ads

import android.app.Activity
import android.view.ViewGroup
import org.json.JSONObject

/** 广告服务：由广告渠道包的 com.norvovia.ads.AdInitializerImpl 实现，反射加载 */
interface AdService {

    interface AdCallback {
        fun onResult(jo: JSONObject)
    }

    fun showSplashAd(activity: Activity, container: ViewGroup, onNext: () -> Unit, onFinished: () -> Unit)

    fun loadAndShowRewardAd(rewardId: String?, userId: String?, extend: String, activity: Activity?, callback: AdCallback)

    fun destroy()
}
