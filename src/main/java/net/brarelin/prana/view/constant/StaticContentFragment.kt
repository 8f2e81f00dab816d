/*
 * Displays a title and an HTML-formatted body supplied as a Texts object. newInstance stores the
 * Texts in the fragment arguments under "ARG_TEXTS", and initializeUiComponent reads it back, sets
 * the page title from it and renders its text into the content view.
 */
package net.brarelin.prana.view.constant

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import com.trendyol.medusalib.navigator.Navigator
import com.trendyol.medusalib.navigator.transaction.NavigatorTransaction
import kotlinx.android.synthetic.main.fragment_static_content.*
import net.brarelin.prana.R
import net.brarelin.prana.view.BaseFragment

class StaticContentFragment : BaseFragment(),Navigator.OnNavigatorTransactionListener {

    /**
     * Stays null until initializeUiComponent reads it from the arguments.
     */
    private var texts: Texts? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_static_content, container, false)
    }

    override fun initializeViewModel() {
    }

    override fun initializeUiComponent() {
        super.initializeUiComponent()
        // The cast is to non-null Texts, so the fragment must be built through newInstance; it
        // throws if the argument is missing.
        texts = arguments?.getSerializable("ARG_TEXTS") as Texts
        setPageTitle(texts?.title)
        // The body is parsed as HTML, so its markup shows as formatting rather than raw tags.
        frg_StaticContent_txtContent.text = Html.fromHtml(texts?.text)
    }

    override fun observe(lifecycleOwner: LifecycleOwner) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(texts: Texts) = StaticContentFragment().apply {
            // Passing Texts through arguments rather than a constructor lets the framework restore
            // it when it recreates the fragment.
            arguments = bundleOf("ARG_TEXTS" to texts)
        }
    }

    override fun getNavigatorTransaction(): NavigatorTransaction {
        return NavigatorTransaction.ATTACH_DETACH
    }
}
