// Stand-in for medusalib (com.trendyol.medusalib), which no registry serves: written from the app's callers.
package com.trendyol.medusalib.navigator.transaction

/** How a fragment leaves the screen when another one covers it: kept with its view, or its view destroyed. */
enum class NavigatorTransaction { SHOW_HIDE, ATTACH_DETACH }
