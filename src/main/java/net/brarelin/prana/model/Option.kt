/*
 * Serializable choice that exposes only a title for display.
 */
package net.brarelin.prana.model

import java.io.Serializable

interface Option : Serializable {
    val title: String
}
