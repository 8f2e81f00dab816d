// Stand-in for ExoPlayer's old SimpleExoPlayerView, which the served ExoPlayer (2.14.2) no longer has:
// the same view under the old name, all its work done by the served PlayerView.
package com.google.android.exoplayer2.ui

import android.content.Context
import android.util.AttributeSet

open class SimpleExoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr)
