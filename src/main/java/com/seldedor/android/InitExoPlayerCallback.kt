/*
 * Player setup callback that receives the player and its view but changes neither.
 */
package com.seldedor.android

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView

object InitExoPlayerCallback: Function2<Player, StyledPlayerView, Unit> {
    override fun invoke(player: Player, playerView: StyledPlayerView) {
        // This is intentionally left blank.
    }
}
