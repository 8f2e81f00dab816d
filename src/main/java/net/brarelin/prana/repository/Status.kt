/*
 * Int codes stored in Resource.status, which every dispatcher matches against.
 */
package net.brarelin.prana.repository

object Status {
    const val SUCCESS = 1
    const val ERROR = 2
    const val LOADING = 3
}
