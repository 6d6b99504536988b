/*
 * Logs each ad lifecycle callback from the drama SDK's ad listener under one fixed tag, after
 * first handing the event to the superclass implementation. The overrides share no state besides
 * the constant tag, so callbacks can arrive in any order or repeat without affecting one another.
 */
package ads2;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;

import java.util.Map;

import app.util2.Logger2;

@StabilityInferred(parameters = 0)
public class DramaAdListener extends IDJXAdListener {
    public static final int $stable = 8;
    /**
     * Prefix passed to Logger2 for every message from this listener, which keeps these entries
     * apart from DramaHomeListener's, since that class uses a different tag.
     */
    @NonNull
    public final String tag = "Drama ==>";

    @Override
    public void onDJXAdFillFail(@Nullable Map<String, ?> p0) {
        // The superclass hook runs before the log line. A null map is still logged, because string
        // concatenation renders it as the text "null".
        super.onDJXAdFillFail(p0);
        Logger2.log(tag, "onDJXAdFillFail p0 = " + p0);
    }

    @Override
    public void onDJXAdRequestFail(int p0, @Nullable String p1, @Nullable Map<String, ?> p2) {
        super.onDJXAdRequestFail(p0, p1, p2);
        // Only the numeric code and the message are logged here; the third argument, the extra
        // map, goes to super but is left out of the message.
        Logger2.log(tag, "onDJXAdRequestFail p0 = " + p0 + " ,p1 = " + p1);
    }

    @Override
    public void onDJXAdRequest(@Nullable Map<String, ?> p0) {
        super.onDJXAdRequest(p0);
        Logger2.log(tag, "onDJXAdRequest p0 = " + p0);
    }

    @Override
    public void onDJXAdRequestSuccess(@Nullable Map<String, ?> p0) {
        super.onDJXAdRequestSuccess(p0);
        Logger2.log(tag, "onDJXAdRequestSuccess p0 = " + p0);
    }

    @Override
    public void onDJXAdShow(@Nullable Map<String, ?> p0) {
        super.onDJXAdShow(p0);
        Logger2.log(tag, "onDJXAdShow p0 = " + p0);
    }

    @Override
    public void onDJXAdClicked(@Nullable Map<String, ?> p0) {
        super.onDJXAdClicked(p0);
        Logger2.log(tag, "onDJXAdClicked p0 = " + p0);
    }

    @Override
    public void onDJXAdPlayStart(@Nullable Map<String, ?> p0) {
        super.onDJXAdPlayStart(p0);
        Logger2.log(tag, "onDJXAdPlayStart p0 = " + p0);
    }

    @Override
    public void onDJXAdPlayComplete(@Nullable Map<String, ?> p0) {
        super.onDJXAdPlayComplete(p0);
        Logger2.log(tag, "onDJXAdPlayComplete p0 = " + p0);
    }

    @Override
    public void onDJXAdPlayPause(@Nullable Map<String, ?> p0) {
        super.onDJXAdPlayPause(p0);
        Logger2.log(tag, "onDJXAdPlayPause p0 = " + p0);
    }

    @Override
    public void onDJXAdPlayContinue(@Nullable Map<String, ?> p0) {
        super.onDJXAdPlayContinue(p0);
        Logger2.log(tag, "onDJXAdPlayContinue p0 = " + p0);
    }

    @Override
    public void onRewardVerify(@Nullable Map<String, ?> p0) {
        super.onRewardVerify(p0);
        // Same pattern as the other callbacks: reward verification is only recorded in the log,
        // and this class grants nothing itself.
        Logger2.log(tag, "onRewardVerify p0 = " + p0);
    }

    @Override
    public void onSkippedVideo(@Nullable Map<String, ?> p0) {
        super.onSkippedVideo(p0);
        Logger2.log(tag, "onSkippedVideo p0 = " + p0);
    }
}
