/*
 * Shows one article, fetched by the id passed in the launch intent, and lets a logged-in user
 * like, bookmark and share it. onCreate injects dependencies and obtains the view model before
 * calling super.onCreate, so viewModel is already set for whatever the base class does during
 * creation. initializeUiComponent requests the article and wires the like and bookmark buttons,
 * while observe binds the loaded article into the views and stores it in the article field that
 * the click handlers read. A toggle flips its icon and disables its button at once, and the
 * favorite response then writes the returned id into liked or bookmarked and redraws from that
 * stored value.
 */
package net.brarelin.prana.view.content.articles

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider

import com.squareup.picasso.Picasso

import javax.inject.Inject

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.Article
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.network.response.FavoriteContentResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.util.IntentHelper
import net.brarelin.prana.view.BaseActivity

class ArticleDetailsActivity : BaseActivity() {

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var viewModel: ArticleDetailViewModel? = null

    /**
     * Stays null until the article load succeeds; until then the like, bookmark and share clicks
     * do nothing.
     */
    private var article: Article? = null

    override fun initializeUiComponent() {
        super.initializeUiComponent()

        if (viewModel != null) {
            // A missing extra yields id 0, which is still passed to getArticle.
            viewModel!!.getArticle(intent.getLongExtra(ARG_ARTICLE_ID, 0))
        }

        // The icon flips right away; the button is re-enabled once the favorite response arrives
        val likeButton: ImageView = findViewById(R.id.act_articleDetails_imgLike)
        likeButton.setOnClickListener {
            // The toggle runs only when showLoginAlertIfNeeded returns true.
            if (showLoginAlertIfNeeded(userManager)) {
                article?.let {
                    // The icon shows the state the article is about to reach: liked() of 0 draws
                    // the filled icon, and liked() of 7 draws the empty one.
                    setLikeImageResource(it.liked() == 0)

                    viewModel?.toggleLike(it)
                    // Disabling blocks a second toggle while one is in flight; the "like"
                    // success branch or an error re-enables it.
                    findViewById<ImageView>(R.id.act_articleDetails_imgLike).isEnabled = false
                }
            }
        }

        val bookmarkButton: ImageView = findViewById(R.id.act_articleDetails_imgBookmark)
        bookmarkButton.setOnClickListener {
            if (showLoginAlertIfNeeded(userManager)) {
                article?.let {
                    // Same optimistic flip as the like button: bookmarked() of 0 shows the filled
                    // bookmark before the request finishes.
                    setBookmarkImageResource(it.bookmarked() == 0)

                    viewModel?.toggleBookmark(it)
                    // Re-enabled by the "bookmark" success branch or by the shared error handler
                    // below.
                    findViewById<ImageView>(R.id.act_articleDetails_imgBookmark).isEnabled = false
                }
            }
        }
    }

    override fun observe() {
        super.observe()

        viewModel?.articleObservable?.observe(this, object : ResourceObserver<Article>(resources) {
            override fun onLoading(data: Article?) {
                showLoadingDialog(Article::class.java.simpleName)
            }

            override fun onSuccess(data: Article?) {
                hideLoadingDialog(Article::class.java.simpleName)

                data?.let {
                    article = it

                    // Corners are rounded with an 8dp radius converted to pixels and a margin of
                    // 0.
                    picasso.load(it.image.contentUrl)
                        .transform(RoundedCornersTransformation(MyApplication.convertDpToPixel(8f), 0))
                        .into(findViewById<ImageView>(R.id.act_articleDetails_imgImage))

                    findViewById<TextView>(R.id.act_articleDetails_txtTitle).text = it.title
                    findViewById<TextView>(R.id.act_articleDetails_txtCategory).text = it.category.name

                    // Any positive stored value counts as liked or bookmarked; zero shows the
                    // empty icon.
                    setLikeImageResource(it.liked() > 0)
                    setBookmarkImageResource(it.bookmarked() > 0)


                    val shareButton: ImageView = findViewById(R.id.act_articleDetails_imgShare)
                    // The listener reads the article field at click time, so it uses whatever
                    // article was loaded last.
                    shareButton.setOnClickListener { article?.onShareClicked(this@ArticleDetailsActivity) }

                    val content = findViewById<AppCompatTextView>(R.id.act_articleDetails_txtContent)
                    // The body is HTML; LinkMovementMethod makes its links clickable, and the text
                    // stays selectable for copying.
                    content.text = Html.fromHtml(it.content)
                    content.movementMethod = LinkMovementMethod.getInstance()
                    content.setTextIsSelectable(true)
                }
            }

            override fun onError(data: Article?, errors: ArrayList<ErrorResponse>?) {
                hideLoadingDialog(Article::class.java.simpleName)
            }
        })

        viewModel?.favoriteObservable?.observe(this, object : ResourceObserver<FavoriteContentResponse>(resources) {
            override fun onLoading(data: FavoriteContentResponse?) {
            }

            override fun onSuccess(data: FavoriteContentResponse?) {
                data?.let {
                    // Only "like" and "bookmark" are handled; any other type changes neither the
                    // buttons nor the article.
                    when (it.type) {
                        "like" -> {
                            // The id from the response becomes the stored liked value, and the
                            // icon is redrawn from it rather than kept from the optimistic flip.
                            article?.liked = it.id

                            val likeButton: ImageView = findViewById(R.id.act_articleDetails_imgLike)
                            likeButton.isEnabled = true

                            setLikeImageResource((article?.liked() ?: 0) > 0)
                        }
                        "bookmark" -> {
                            // Same rule as "like": the returned id decides the bookmark icon
                            // through bookmarked() > 0.
                            article?.bookmarked = it.id

                            val bookmarkButton: ImageView = findViewById(R.id.act_articleDetails_imgBookmark)
                            bookmarkButton.isEnabled = true

                            setBookmarkImageResource((article?.bookmarked() ?: 0) > 0)
                        }
                    }
                }
            }

            override fun onError(data: FavoriteContentResponse?, errors: ArrayList<ErrorResponse>?) {
                // The error does not tell which toggle failed: both buttons are enabled again and
                // show the stored state, undoing the optimistic flip.
                findViewById<ImageView>(R.id.act_articleDetails_imgLike).isEnabled = true
                findViewById<ImageView>(R.id.act_articleDetails_imgBookmark).isEnabled = true
                setLikeImageResource((article?.liked() ?: 0) > 0)
                setBookmarkImageResource((article?.bookmarked() ?: 0) > 0)
            }
        })
    }

    /**
     * True draws the filled bookmark drawable, false the outline one.
     */
    fun setBookmarkImageResource(bookmarked: Boolean) {
        val bookmarkButton: ImageView = findViewById(R.id.act_articleDetails_imgBookmark)
        bookmarkButton.setImageResource(if (bookmarked) R.drawable.svg_bookmarked else R.drawable.svg_bookmark)
    }

    /**
     * True draws the filled like drawable, false the outline one.
     */
    fun setLikeImageResource(liked: Boolean) {
        val likeButton: ImageView = findViewById(R.id.act_articleDetails_imgLike)
        likeButton.setImageResource(if (liked) R.drawable.svg_liked else R.drawable.svg_like)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        MyApplication.appComponent.inject(this)

        // ViewModelProvider returns the same view model instance for this activity across
        // configuration changes, so a rotation keeps its state.
        viewModel = ViewModelProvider(this, viewModelFactory)
                .get(ArticleDetailViewModel::class.java)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_details)

    }

    override val pageTitle: String get() = "Articles"

    companion object {

        private const val ARG_ARTICLE_ID = "ARG_ARTICLE_ID"

        /**
         * Puts the id into the extras under ARG_ARTICLE_ID, which is where initializeUiComponent
         * reads it back.
         */
        fun start(activity: Activity, articleId: Long) {
            val args = bundleOf(Pair(ARG_ARTICLE_ID, articleId))
            IntentHelper.startActivity(activity, ArticleDetailsActivity::class.java, args)
        }

    }

}
