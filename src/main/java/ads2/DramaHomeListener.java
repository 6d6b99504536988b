/*
 * Logs clicks on items in the drama home feed. Each click goes to the superclass first, then the
 * drama and its extra map are written as two separate log lines under this class's own tag.
 */
package ads2;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaHomeListener;
import com.bytedance.sdk.djx.model.DJXDrama;

import java.util.Map;

import app.util2.Logger2;

@StabilityInferred(parameters = 0)
public class DramaHomeListener extends IDJXDramaHomeListener {
    public static final int $stable = 8;
    @NonNull
    public final String tag = "DramaHome ==>";

    @Override

    public void onItemClick(@Nullable DJXDrama p0, @Nullable Map<String, ?> p1) {
        super.onItemClick(p0, p1);
        // Either value may be null; concatenation then logs the text "null" rather than failing.
        Logger2.log(tag, "onItemClick p0 = " + p0);
        Logger2.log(tag, "onItemClick p1 = " + p1);
    }
}
