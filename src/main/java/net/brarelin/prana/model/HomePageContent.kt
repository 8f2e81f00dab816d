/*
 * Models home page sections as a base with id, title and type, where each subclass exposes its
 * items through data(). Banner and news sections keep the default title, while article and podcast
 * sections pass their own title up. The TYPE constants hold the section type labels.
 */
package net.brarelin.prana.model

open class HomePageContent(
    val id: Int = 0,
    val title: String = "",
    val type: String = ""
) {

    companion object {
        const val TYPE_SOCIALS = "TYPE_SOCIALS"
        const val TYPE_BANNER = "BannerSection"
        const val TYPE_ARTICLES = "ArticleListSection"
        const val TYPE_PODCASTS = "PodcastListSection"
        const val TYPE_NEWS = "NewsListSection"
    }

    /**
     * Sections without items, such as banners, return a new empty list on each call.
     */
    open fun data(): ArrayList<out Content> = arrayListOf()

    class BannerSection(
        val link: String?,
        val photo: Media?
    ) : HomePageContent()

    class NewsSection(val data: ArrayList<News>) : HomePageContent() {
        override fun data(): ArrayList<News> {
            return data
        }
    }

    class ArticleSection(
        private val sectionTitle: String = "",
        val data: ArrayList<Article>
    ) : HomePageContent(title = sectionTitle) {

        override fun data(): ArrayList<Article> {
            return data
        }
    }

    class PodcastSection(
        private val sectionTitle: String = "",
        val data: ArrayList<Podcast>
    ) : HomePageContent(title = sectionTitle) {
        override fun data(): ArrayList<Podcast> {
            return data
        }
    }
}
