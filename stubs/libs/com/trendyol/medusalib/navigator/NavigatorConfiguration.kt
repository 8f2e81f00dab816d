// Stand-in for medusalib (com.trendyol.medusalib), which no registry serves: written from the app's callers.
package com.trendyol.medusalib.navigator

import com.trendyol.medusalib.navigator.transaction.NavigatorTransaction

data class NavigatorConfiguration(
    val initialTabIndex: Int = 0,
    val defaultNavigatorTransaction: NavigatorTransaction = NavigatorTransaction.SHOW_HIDE
)
