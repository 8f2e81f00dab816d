/*
 * Serializable closed range of LocalDate bounds, with both ends included.
 */
package net.brarelin.prana.customViews

import java.io.Serializable

import org.threeten.bp.LocalDate

class DayRange(
    override val start: LocalDate,
    override val endInclusive: LocalDate
) : ClosedRange<LocalDate>, Serializable
