/*
 * Extension helpers that turn an Instant into a date, date-time or time in the device's default
 * zone or in UTC, format any Temporal with a pattern, and measure how tall text would be when laid
 * out in a text view.
 */
package net.brarelin.prana

import android.text.Layout
import android.text.StaticLayout

import androidx.appcompat.widget.AppCompatTextView

import java.util.Locale

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.Temporal

fun Instant.createLocalDate(): LocalDate = LocalDate.from(this.atZone(ZoneId.systemDefault()))

fun Instant.createLocalDateTime(): LocalDateTime =
    LocalDateTime.from(this.atZone(ZoneId.systemDefault()))

fun Instant.createLocalTime(): LocalTime = LocalTime.from(this.atZone(ZoneId.systemDefault()))

fun Instant.createUTCDate(): LocalDate = LocalDate.from(this.atZone(ZoneId.of("UTC")))

fun Instant.createUTCDateTime(): LocalDateTime =
    LocalDateTime.from(this.atZone(ZoneId.of("UTC")))

fun Instant.createUTCTime(): LocalTime = LocalTime.from(this.atZone(ZoneId.of("UTC")))

/**
 * Builds a throwaway StaticLayout with the view's own paint and current width, spacing multiplier
 * 1, no extra spacing and no font padding, and returns its pixel height; the width is the view's
 * full width, padding included.
 */
fun AppCompatTextView.getHeightOfText(text: CharSequence): Int {
    with(paint) {
        val layout = StaticLayout(
            text,
            this,
            width,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        )

        return layout.height
    }
}

fun Temporal.stringifyWithPattern(pattern: String): String {
    // The zone override gives a zoneless Instant the system zone, so date and time pattern letters
    // can be formatted from it.
    return DateTimeFormatter.ofPattern(pattern)
        .withLocale(Locale.getDefault())
        .withZone(ZoneId.systemDefault())
        .format(this)
}
