/*
 * Linear layout built from code with only a context, which sets the calendar background drawable
 * on itself.
 */
package net.brarelin.prana.customViews

import android.content.Context

import androidx.appcompat.widget.LinearLayoutCompat

import net.brarelin.prana.R

class MonthBackgroundView : LinearLayoutCompat {
    constructor(context: Context) : super(context) {
        setBackgroundResource(R.drawable.shape_calendar_bg)
    }
}
