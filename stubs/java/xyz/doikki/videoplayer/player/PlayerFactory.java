// Stand-in for the forked dkplayer's PlayerFactory (xyz.doikki.videoplayer): makes the engine a BaseVideoView plays with.
package xyz.doikki.videoplayer.player;

import android.content.Context;

public abstract class PlayerFactory<P extends AbstractPlayer> {
    public abstract P createPlayer(Context context);
}
