/*
 * Shows one podcast, loaded by id through the view model, plays its audio file with an injected
 * ExoPlayer, and lets the user toggle like and bookmark. onCreate injects dependencies, creates
 * the view model and attaches the player to its view. initializeUiComponent requests the podcast,
 * wires the three action buttons and adds a listener that swaps the play and pause icon. observe
 * reacts to the loaded podcast by preparing the media source and filling the views, and to
 * favorite responses by re-enabling the buttons. Every listener put on the shared player goes into
 * playerListeners so onDestroy can remove it.
 */
package net.brarelin.prana.view.content.podcast

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.customViews.SquareImageView
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.Podcast
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.network.response.FavoriteContentResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.util.IntentHelper
import net.brarelin.prana.view.BaseActivity

import okhttp3.OkHttpClient

import javax.inject.Inject

class PodcastDetailsActivity : BaseActivity() {

    @Inject
    lateinit var okHttpClient: OkHttpClient

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var player: SimpleExoPlayer

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Built in onCreate. onSuccess dereferences it with !!, so a podcast must not be delivered
     * before onCreate has run.
     */
    private var dataSourceFactory: OkHttpDataSourceFactory? = null

    /**
     * Set in onCreate before super.onCreate, so it is already non-null when the base class starts
     * running.
     */
    private var viewModel: PodcastDetailViewModel? = null

    /**
     * Stays null until a successful load with non-null data, so like and bookmark clicks before
     * that do nothing.
     */
    private var podcast: Podcast? = null

    /**
     * The listeners this screen adds to the injected player, which outlives it; onDestroy removes
     * them.
     */
    private val playerListeners = ArrayList<Player.EventListener>()

    /**
     * stop(true) also resets the player and drops the prepared media, so playback does not
     * continue after this screen animates away.
     */
    override fun finishWithAnimation() {
        super.finishWithAnimation()
        player.stop(true)
    }

    override val pageTitle: String
        get() = "Podcast"

    /**
     * Detaching the player view as well as the listeners leaves the injected player with no
     * references back into this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        playerListeners.forEach { player.removeListener(it) }
        findViewById<SimpleExoPlayerView>(R.id.act_podcastDetails_playerView).player = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come first because viewModelFactory is read by the very next statement.
        MyApplication.appComponent.inject(this)

        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(PodcastDetailViewModel::class.java)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_podcast_details)

        // The second argument is the user agent that the OkHttp data source sends with each audio
        // request.
        dataSourceFactory = OkHttpDataSourceFactory(okHttpClient, "Prana")

        val playerView = findViewById<SimpleExoPlayerView>(R.id.act_podcastDetails_playerView)
        playerView.player = player
    }

    override fun initializeUiComponent() {
        super.initializeUiComponent()
        // A missing extra yields id 0, which is still passed to getPodcast.
        viewModel?.getPodcast(intent.getLongExtra(ARG_PODCAST_ID, 0))
        // Paddings below are multiples of this value: if it comes to 10 px, the play icon gets 40
        // px on the left and 30 px on the other sides.
        val fiveDpInPhysicalPixel = MyApplication.convertDpToPixel(5F)

        // With this set, playback starts as soon as the media prepared in onSuccess is ready, with
        // no extra call.
        player.playWhenReady = true
        // Action codes map to ActionClickListener branches: 0 toggles playback, 1 toggles like, 2
        // toggles bookmark.
        findViewById<ImageView>(R.id.act_podcastDetails_imgActions).setOnClickListener(
            ActionClickListener(0, this)
        )

        findViewById<ImageView>(R.id.act_podcastDetails_imgLike).setOnClickListener(
            ActionClickListener(1, this)
        )

        findViewById<ImageView>(R.id.act_podcastDetails_imgBookmark).setOnClickListener(
            ActionClickListener(2, this)
        )
        // Keeps the action button in step with the real playing state, whether a click or the
        // player itself changed it.
        player.addListener(object : Player.EventListener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // The play icon gets one extra unit of left padding, shifting it right compared
                // with the pause icon, which has equal padding on every side.
                if (!isPlaying) {
                    findViewById<ImageView>(R.id.act_podcastDetails_imgActions).apply {
                        setImageResource(R.drawable.svg_play)
                        setPadding(
                            4 * fiveDpInPhysicalPixel,
                            3 * fiveDpInPhysicalPixel,
                            3 * fiveDpInPhysicalPixel,
                            3 * fiveDpInPhysicalPixel
                        )
                    }
                } else {
                    findViewById<ImageView>(R.id.act_podcastDetails_imgActions).apply {
                        setPadding(
                            3 * fiveDpInPhysicalPixel,
                            3 * fiveDpInPhysicalPixel,
                            3 * fiveDpInPhysicalPixel,
                            3 * fiveDpInPhysicalPixel
                        )
                        setImageResource(R.drawable.svg_pause)
                    }
                }
            }

            // This and the other overrides below, apart from onPlayerError, only call the default
            // implementation.
            override fun onTracksChanged(
                trackGroups: TrackGroupArray,
                trackSelections: TrackSelectionArray
            ) {
                super.onTracksChanged(trackGroups, trackSelections)
            }

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                super.onPlaybackParametersChanged(playbackParameters)
            }

            override fun onSeekProcessed() {
                super.onSeekProcessed()
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)
            }

            override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
                super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason)
            }

            // A playback error is printed and shown to the user as a short toast with the
            // exception message.
            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                error.printStackTrace()
                Toast.makeText(this@PodcastDetailsActivity, error.message, Toast.LENGTH_SHORT)
                    .show()
            }

            override fun onLoadingChanged(isLoading: Boolean) {
                super.onLoadingChanged(isLoading)
            }

            override fun onPositionDiscontinuity(reason: Int) {
                super.onPositionDiscontinuity(reason)
            }

            override fun onRepeatModeChanged(repeatMode: Int) {
                super.onRepeatModeChanged(repeatMode)
            }

            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
                super.onShuffleModeEnabledChanged(shuffleModeEnabled)
            }

            override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                super.onTimelineChanged(timeline, reason)
            }

            override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
                super.onTimelineChanged(timeline, manifest, reason)
            }

        }.also { playerListeners.add(it) })
    }

    override fun observe() {
        super.observe()
        // The loading dialog is keyed by the simple class name, so the calls in onLoading,
        // onSuccess and onError act on the same dialog.
        viewModel?.podcastObservable?.observe(this, object : ResourceObserver<Podcast>(resources) {

            override fun onError(data: Podcast?, errors: ArrayList<ErrorResponse>?) {
                hideLoadingDialog(Podcast::class.java.simpleName)
            }

            override fun onLoading(data: Podcast?) {
                showLoadingDialog(Podcast::class.java.simpleName)
            }

            override fun onSuccess(data: Podcast?) {
                hideLoadingDialog(Podcast::class.java.simpleName)
                // With null data the dialog is hidden but nothing else changes, so the screen
                // keeps its empty views.
                if (data != null) {
                    podcast = data
                    // The audio is read as a single progressive stream from the file URL, fetched
                    // through the OkHttp data source built in onCreate.
                    val audioMediaSourceFactory =
                        ProgressiveMediaSource.Factory(dataSourceFactory!!)
                    val mediaSource =
                        audioMediaSourceFactory.createMediaSource(Uri.parse(podcast!!.file.contentUrl))
                    // Preparing the source together with the earlier playWhenReady = true starts
                    // playback once enough is buffered.
                    player.prepare(mediaSource)
                    // Only onLoadingChanged does work here: it shows a dialog keyed "Ripping"
                    // while the player loads and hides it when loading stops. Each successful load
                    // adds one more such listener, and onDestroy removes them all.
                    player.addListener(object : Player.EventListener {
                        override fun onTracksChanged(
                            trackGroups: TrackGroupArray,
                            trackSelections: TrackSelectionArray
                        ) {
                            super.onTracksChanged(trackGroups, trackSelections)
                        }

                        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                            super.onPlaybackParametersChanged(playbackParameters)
                        }

                        override fun onSeekProcessed() {
                            super.onSeekProcessed()
                        }

                        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                            super.onPlayerStateChanged(playWhenReady, playbackState)
                        }

                        override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
                            super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason)
                        }

                        override fun onPlayerError(error: ExoPlaybackException) {
                            super.onPlayerError(error)
                        }

                        override fun onLoadingChanged(isLoading: Boolean) {
                            super.onLoadingChanged(isLoading)
                            if (isLoading)
                                showLoadingDialog("Ripping")
                            else hideLoadingDialog("Ripping")
                        }

                        override fun onPositionDiscontinuity(reason: Int) {
                            super.onPositionDiscontinuity(reason)
                        }

                        override fun onRepeatModeChanged(repeatMode: Int) {
                            super.onRepeatModeChanged(repeatMode)
                        }

                        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
                            super.onShuffleModeEnabledChanged(shuffleModeEnabled)
                        }

                        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                            super.onTimelineChanged(timeline, reason)
                        }

                        override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
                            super.onTimelineChanged(timeline, manifest, reason)
                        }

                        override fun onIsPlayingChanged(isPlaying: Boolean) {
                            super.onIsPlayingChanged(isPlaying)
                        }


                    }.also { playerListeners.add(it) })
                    // The cover is scaled to fill the square view, cropped to its center and given
                    // 8 dp rounded corners.
                    picasso.load(podcast!!.image.contentUrl).fit().centerCrop().transform(RoundedCornersTransformation(MyApplication.convertDpToPixel(8F), 0)).into(
                        findViewById<SquareImageView>(R.id.act_podcastDetails_imgImage)
                    )

                    // liked() and bookmarked() are read as ids: a value above 0 means set, and the
                    // favorite observer stores the id the server returns.
                    setLikeImageResource(podcast!!.liked() > 0)
                    setBookmarkImageResource(podcast!!.bookmarked() > 0)
                    findViewById<AppCompatTextView>(R.id.act_podcastDetails_txtTitle).text =
                        podcast!!.title
                    findViewById<AppCompatTextView>(R.id.act_podcastDetails_txtCategory).text =
                        podcast!!.category.name



                    // The share listener reads podcast when clicked, not when attached, so it
                    // always uses the latest loaded value.
                    findViewById<ImageView>(R.id.act_podcastDetails_imgShare).setOnClickListener(object :
                        View.OnClickListener {
                        override fun onClick(v: View?) {
                            podcast?.onShareClicked(this@PodcastDetailsActivity)
                        }
                    })
                }
            }

        })

        // This observer re-enables the like or bookmark button that the click handler disabled,
        // and stores the id returned by the server. An error, which does not tell which toggle
        // failed, re-enables both and shows their stored state. Types other than "like" and
        // "bookmark" are ignored.
        viewModel?.favoriteObservable?.observe(this,object  : ResourceObserver<FavoriteContentResponse>(resources){
            override fun onSuccess(data: FavoriteContentResponse?) {
                data?.let {
                    when(it.type){
                        "like" -> {
                            podcast?.liked = it.id
                            findViewById<ImageView>(R.id.act_podcastDetails_imgLike).apply {
                                this.isEnabled = true
                            }
                        }
                        "bookmark" -> {
                            podcast?.bookmarked = it.id
                            findViewById<ImageView>(R.id.act_podcastDetails_imgBookmark).apply {
                                this.isEnabled = true
                            }
                        }
                        else -> {}
                    }
                }
            }

            override fun onError(data: FavoriteContentResponse?, error: ArrayList<ErrorResponse>?) {
                findViewById<ImageView>(R.id.act_podcastDetails_imgLike).isEnabled = true
                findViewById<ImageView>(R.id.act_podcastDetails_imgBookmark).isEnabled = true
                // The icons go back to the stored state, undoing the optimistic flip made on
                // click; a null podcast counts as neither liked nor bookmarked.
                setLikeImageResource((podcast?.liked() ?: 0) > 0)
                setBookmarkImageResource((podcast?.bookmarked() ?: 0) > 0)
            }

            // Nothing to do while loading, because the click handler already disabled the button
            // and flipped its icon.
            override fun onLoading(data: FavoriteContentResponse?) {
            }

        })
    }

    /**
     * An action outside 0..2 does nothing.
     */
    private class ActionClickListener(val action: Int, val owner: PodcastDetailsActivity) : View.OnClickListener {

        override fun onClick(v: View?) {
            when (action) {
                // Flipping playWhenReady pauses or resumes; the onIsPlayingChanged listener then
                // swaps the icon.
                0 -> // Play
                {
                    val player = owner.player
                    player.playWhenReady = !player.playWhenReady
                }
                1 -> {
                    // The toggle runs only when this call returns true; otherwise playback is
                    // stopped and nothing else changes.
                    if (owner.showLoginAlertIfNeeded(owner.userManager)) {
                        owner.podcast?.let { podcast ->
                            owner.setLikeImageResource(
                                podcast.liked() == 0
                            )
                            owner.viewModel?.toggleLike(podcast)
                            owner.findViewById<ImageView>(R.id.act_podcastDetails_imgLike).apply {
                                // Disabled until the favorite observer answers, so a second toggle
                                // cannot start while one is still pending.
                                this.isEnabled = false
                            }
                        }
                    } else owner.player.stop()
                }
                2 -> {
                    if (owner.showLoginAlertIfNeeded(owner.userManager)) {
                        owner.podcast?.let { podcast ->
                            owner.setBookmarkImageResource(
                                podcast.bookmarked() == 0
                            )
                            owner.viewModel?.toggleBookmark(podcast)
                            owner.findViewById<ImageView>(R.id.act_podcastDetails_imgBookmark).apply {
                                this.isEnabled = false
                            }
                        }
                    } else owner.player.stop()
                }
            }
        }

    }

    /**
     * false shows the outline bookmark icon and true the filled one; the stored podcast state is
     * not touched.
     */
    fun setBookmarkImageResource(bookmarked: Boolean) {
        findViewById<ImageView>(R.id.act_podcastDetails_imgBookmark).setImageResource(
            if (!bookmarked) R.drawable.svg_bookmark
            else R.drawable.svg_bookmarked
        )
    }

    /**
     * Only the icon changes here; the liked id on the podcast is updated only by the favorite
     * observer.
     */
    fun setLikeImageResource(liked: Boolean) {
        findViewById<ImageView>(R.id.act_podcastDetails_imgLike).setImageResource(
            if (!liked) R.drawable.svg_like
            else R.drawable.svg_liked
        )
    }

    companion object {
        private const val ARG_PODCAST_ID = "ARG_PODCAST_ID"

        /**
         * The id goes under ARG_PODCAST_ID, the key initializeUiComponent reads back with
         * getLongExtra.
         */
        fun start(activity: Activity, podcastId: Long) {
            IntentHelper.startActivity(
                activity,
                PodcastDetailsActivity::class.java,
                bundleOf(ARG_PODCAST_ID to podcastId)
            )
        }
    }

}
