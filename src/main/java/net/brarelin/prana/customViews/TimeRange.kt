package net.brarelin.prana.customViews

import org.threeten.bp.LocalTime
import java.io.Serializable

/**
 * [TimeRange] represents a range of times
 * from [start] to [endInclusive] time
 * Range is inclusive of [start] & [endInclusive] time
 */
class TimeRange(
    override val start: LocalTime,
    override val endInclusive: LocalTime
): ClosedRange<LocalTime>, Serializable
