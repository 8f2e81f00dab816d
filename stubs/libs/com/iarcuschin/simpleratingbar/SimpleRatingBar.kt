// Stand-in for SimpleRatingBar (com.iarcuschin.simpleratingbar), which no registry serves: written from
// the app's callers. Five stars filled up to `rating`; unless the layout sets app:srb_isIndicator="true"
// (stubs/libs/res/values/attrs.xml), a touch while enabled sets the rating to the touched star.
package com.iarcuschin.simpleratingbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.PI
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

open class SimpleRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Fixed at five stars in this stub, whereas the real SimpleRatingBar takes the count from
     * srb_numberOfStars or setNumberOfStars.
     */
    val numberOfStars = 5

    var rating: Float = 0f
        set(value) {
            field = value.coerceIn(0f, numberOfStars.toFloat())
            invalidate()
        }

    /** Display only: touches pass through (to a list row, say). */
    var isIndicator: Boolean = attrs?.let {
        val id = resources.getIdentifier("srb_isIndicator", "attr", context.packageName)
        if (id == 0) return@let false
        val a = context.obtainStyledAttributes(it, intArrayOf(id))
        a.getBoolean(0, false).also { a.recycle() }
    } ?: false

    private val density = resources.displayMetrics.density
    private val gap = 4 * density
    /**
     * The colors are fixed, and only srb_isIndicator is read from the layout, whereas the real
     * view also reads colors and star size from its srb_ attributes.
     */
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0xFF, 0xB3, 0x00) }
    private val outline = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0xFF, 0xB3, 0x00); style = Paint.Style.STROKE; strokeWidth = density
    }
    private val star = Path()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = (20 * density).toInt()
        setMeasuredDimension(
            resolveSize(paddingLeft + paddingRight + size * numberOfStars + (gap * (numberOfStars - 1)).toInt(), widthMeasureSpec),
            resolveSize(paddingTop + paddingBottom + size, heightMeasureSpec)
        )
    }

    private fun starSize(): Float = min(
        (width - paddingLeft - paddingRight - gap * (numberOfStars - 1)) / numberOfStars,
        (height - paddingTop - paddingBottom).toFloat()
    ).coerceAtLeast(0f)

    override fun onDraw(canvas: Canvas) {
        val size = starSize()
        if (size <= 0f) return
        star.reset()
        for (i in 0 until 10) {
            val r = if (i % 2 == 0) size / 2 else size / 5
            val a = -PI / 2 + i * PI / 5
            val x = size / 2 + r * cos(a).toFloat()
            val y = size / 2 + r * sin(a).toFloat()
            if (i == 0) star.moveTo(x, y) else star.lineTo(x, y)
        }
        star.close()
        for (i in 0 until numberOfStars) {
            canvas.save()
            canvas.translate(paddingLeft + i * (size + gap), paddingTop.toFloat())
            canvas.drawPath(star, outline)
            val part = (rating - i).coerceIn(0f, 1f)
            if (part > 0f) {
                canvas.clipRect(0f, 0f, size * part, size)
                canvas.drawPath(star, fill)
            }
            canvas.restore()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || isIndicator) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val size = starSize()
                // A touch here always sets a whole star; the real view rounds the touched rating
                // to its step size.
                if (size > 0f) rating = ceil((event.x - paddingLeft) / (size + gap)).coerceAtLeast(1f)
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
