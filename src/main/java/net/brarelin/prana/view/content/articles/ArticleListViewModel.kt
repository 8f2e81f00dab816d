/*
 * Loads a page of articles from ContentRepository and exposes each state of that request as a
 * Resource in LiveData. getArticles runs the repository stream through subscribeOnNetwork, then
 * observeOnMain. A ResourceConsumer turns its loading, success and error callbacks into posted
 * Resource values, and onCleared disposes every subscription collected.
 */
package net.brarelin.prana.view.content.articles

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import net.brarelin.prana.util.ObservableSchedulers

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import net.brarelin.prana.model.Article
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ContentRepository
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.ResourceConsumer
import net.brarelin.prana.util.AppExecutors

class ArticleListViewModel @Inject constructor(private val executors :AppExecutors,private val repository: ContentRepository):ViewModel(){
    private val disposables = CompositeDisposable()
    private val articles = MutableLiveData<Resource<java.util.ArrayList<Article>>>()
    fun getArticlesObservable() = articles

    /**
     * page defaults to 1 but category has no default, so a caller skipping page must name
     * category. Each call adds another subscription and keeps earlier ones, so overlapping calls
     * all post into the same LiveData.
     */
    fun getArticles(page:Int = 1,category :String?) {
        disposables.add(ObservableSchedulers.observeOnMain(executors, ObservableSchedulers.subscribeOnNetwork(executors, repository.getArticles(page,category))).subscribe(object :
            ResourceConsumer<java.util.ArrayList<Article>>(null) {
            override fun onLoading(data: java.util.ArrayList<Article>?) {
                articles.postValue(Resource.loading(null))
            }

            override fun onSuccess(data: java.util.ArrayList<Article>?) {
                articles.postValue(Resource.success(data))
            }

            // The error Resource carries only the error list; the data argument is dropped.
            override fun onError(data: java.util.ArrayList<Article>?, errors: java.util.ArrayList<ErrorResponse>?) {
                articles.postValue(Resource.error(errors))
            }
        }))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
