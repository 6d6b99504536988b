/*
 * Video view bound to the generic AbstractPlayer type; its constructors only forward to
 * BaseVideoView, and one helper clears the player container's background.
 */
package xyz.doikki.norvovia;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.BaseVideoView;

public class NorvoViaView extends BaseVideoView<AbstractPlayer> {

    public NorvoViaView(@NonNull Context context) {
        super(context);
    }

    public void setPlayerContainerTransparent() {
        // mPlayerContainer is inherited from BaseVideoView, and this check means calling the
        // helper before the container exists does nothing.
        if (mPlayerContainer != null) {
            mPlayerContainer.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public NorvoViaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NorvoViaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
