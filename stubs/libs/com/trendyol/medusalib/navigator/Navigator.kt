// Stand-in for medusalib (com.trendyol.medusalib), which no registry serves: written from the app's callers.
package com.trendyol.medusalib.navigator

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.trendyol.medusalib.navigator.transaction.NavigatorTransaction

interface Navigator {
    fun initialize(savedState: Bundle?)
    fun switchTab(tabIndex: Int)
    fun start(fragment: Fragment)
    fun start(fragment: Fragment, fragmentGroupName: String)
    fun clearGroup(fragmentGroupName: String)
    fun canGoBack(): Boolean
    fun goBack()
    fun onSaveInstanceState(outState: Bundle)

    interface NavigatorListener {
        fun onTabChanged(tabIndex: Int)
    }

    /** A fragment implementing this chooses how it is taken off screen, overriding the configuration's default. */
    interface OnNavigatorTransactionListener {
        fun getNavigatorTransaction(): NavigatorTransaction
    }
}
