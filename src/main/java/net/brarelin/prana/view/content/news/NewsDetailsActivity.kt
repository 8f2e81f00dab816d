/*
 * Shows a single news item whose id arrives as an intent extra. onCreate injects dependencies and
 * builds NewsDetailViewModel. initializeUiComponent asks that view model for the item, and observe
 * watches its LiveData. On loading a dialog is shown, on error it is hidden, and on success the
 * dialog is hidden and the title, writer, date, HTML content and image are bound, with share and
 * browser actions. start is the entry point that packs the id into the intent.
 */
package net.brarelin.prana.view.content.news

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider

import com.squareup.picasso.Picasso

import javax.inject.Inject

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

import kotlinx.android.synthetic.main.activity_news_details.*

import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.News
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.stringifyWithPattern
import net.brarelin.prana.util.IntentHelper
import net.brarelin.prana.util.ValidatorHelper
import net.brarelin.prana.view.BaseActivity

class NewsDetailsActivity : BaseActivity() {

    private var newsViewModel: NewsDetailViewModel?=null
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var userManager: UserManager
    @Inject
    lateinit var picasso: Picasso

    override fun initializeUiComponent() {
        super.initializeUiComponent()
        // A missing extra falls back to id 0, which is still sent to the repository.
        newsViewModel?.getNews(intent.getLongExtra(ARG_NEWS_ID,0))
    }

    override fun observe() {
        super.observe()
        newsViewModel?.getNewsObservable()?.observe(this, object  : ResourceObserver<News>(resources){
            override fun onError(data: News?, errors: java.util.ArrayList<ErrorResponse>?) {
                // Show and hide use the same key, the News class's simple name, so each hide
                // matches the dialog opened in onLoading.
                hideLoadingDialog(News::class.java.simpleName)
            }

            override fun onLoading(data: News?) {
                showLoadingDialog(News::class.java.simpleName)
            }

            override fun onSuccess(data: News?) {
                hideLoadingDialog(News::class.java.simpleName)
                data?.apply {
                    // The image gets rounded corners, with radius
                    // MyApplication.convertDpToPixel(8f) and margin 0.
                    picasso.load(image.contentUrl)
                        .transform(RoundedCornersTransformation(MyApplication.convertDpToPixel(8f),0))
                        .into(act_newsDetails_imgImage)
                    act_newsDetails_txtTitle.text = title
                    // The writer line is hidden unless writer passes isValidString; its text is
                    // set either way.
                    act_newsDetails_txtWriter.visibility = if(ValidatorHelper.isValidString(writer)) View.VISIBLE else View.GONE
                    act_newsDetails_txtWriter.text = "By $writer"
                    // The pattern gives 24-hour time, then the full month name, day and year, with
                    // no space after the comma before the year.
                    act_newsDetails_txtDate.text = createdAt.stringifyWithPattern("HH:mm, MMMM dd,yyyy")
                    act_newsDetails_imgShare.setOnClickListener {
                        onShareClicked(this@NewsDetailsActivity)
                    }
                    act_newsDetails_txtContent.apply {
                        // LinkMovementMethod makes links in the HTML clickable, and
                        // setTextIsSelectable lets the reader select and copy the text.
                        text = Html.fromHtml(content)
                        movementMethod = LinkMovementMethod.getInstance()
                        setTextIsSelectable(true)
                    }
                    // The image opens externalUrl in a browser only when that URL passes
                    // isValidString; otherwise the image has no click listener.
                    if(ValidatorHelper.isValidString(externalUrl)){
                        act_newsDetails_imgImage.setOnClickListener {
                            IntentHelper.openInBrowser(this@NewsDetailsActivity,externalUrl)
                        }
                    }
                }
            }
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and view-model creation run before super.onCreate, so viewModelFactory and
        // newsViewModel are set before any base-class setup. The layout is set only after, so the
        // synthetic views exist once results arrive.
        MyApplication.appComponent.inject(this)
        newsViewModel = ViewModelProvider(this,viewModelFactory).get(NewsDetailViewModel::class.java)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_details)
    }

    override val pageTitle: String get() = "News"

    companion object{
        private const val ARG_NEWS_ID = "ARG_NEWS_ID"

        /**
         * The id goes under ARG_NEWS_ID, the same key initializeUiComponent reads back.
         */
        fun start(activity: Activity,newsId:Long) {
            IntentHelper.startActivity(activity, NewsDetailsActivity::class.java, bundleOf(ARG_NEWS_ID to newsId))
        }
    }
}
