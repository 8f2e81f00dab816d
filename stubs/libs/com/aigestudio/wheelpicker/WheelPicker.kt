// Stand-in for WheelPicker (com.aigestudio.wheelpicker), which no registry serves: written from the
// app's callers. A vertical wheel of text rows: drag or fling it, or tap a row, and it settles with one
// row in the centre, which is the selected item; the listener hears of each settle.
package com.aigestudio.wheelpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller
import kotlin.math.abs
import kotlin.math.roundToInt

open class WheelPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    fun interface OnItemSelectedListener {
        fun onItemSelected(picker: WheelPicker, data: Any?, position: Int)
    }

    var data: List<*> = emptyList<Any>()
        set(value) {
            field = value
            scroller.forceFinished(true)
            offset = currentItemPosition * itemHeight
            requestLayout()
            invalidate()
        }

    var typeface: Typeface?
        get() = paint.typeface
        @JvmName("applyTypeface") set(value) {
            paint.typeface = value
            requestLayout()
            invalidate()
        }

    /** The item in the centre of the wheel (while it moves, the one nearest the centre). */
    val currentItemPosition: Int
        get() = if (data.isEmpty()) 0 else (offset.toFloat() / itemHeight).roundToInt().coerceIn(0, data.size - 1)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Text size is fixed at 18sp here, whereas the library's WheelPicker lets it be set with
        // setItemTextSize.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics)
        textAlign = Paint.Align.CENTER
    }
    private val curtainPaint = Paint().apply { color = Color.argb(0x33, 0, 0, 0) }
    private val itemHeight = (paint.textSize * 2).toInt().coerceAtLeast(1)
    /**
     * Five rows are always shown in this stub, whereas the library's WheelPicker lets the count be
     * set with setVisibleItemCount.
     */
    private val visibleItems = 5
    private var offset = 0
    private var curtain = false
    private var listener: OnItemSelectedListener? = null
    private val scroller = Scroller(context)
    private val config = ViewConfiguration.get(context)
    private var velocity: VelocityTracker? = null
    private var downY = 0f
    private var lastY = 0f
    private var dragged = false

    private val tick = object : Runnable {
        override fun run() {
            if (scroller.computeScrollOffset()) {
                offset = scroller.currY
                invalidate()
                postOnAnimation(this)
            } else {
                offset = scroller.finalY
                settle()
            }
        }
    }

    fun setTypeface(typeface: Typeface?) {
        this.typeface = typeface
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        this.listener = listener
    }

    fun setSelectedItemPosition(position: Int, animated: Boolean = true) {
        val target = position.coerceIn(0, (data.size - 1).coerceAtLeast(0)) * itemHeight
        scroller.forceFinished(true)
        if (animated) scrollTo(target) else { offset = target; invalidate() }
    }

    /** Shades the centre row (the app uses it to mark the centred item as not selectable). */
    fun setCurtain(hasCurtain: Boolean) {
        curtain = hasCurtain
        invalidate()
    }

    private fun maxOffset() = (data.size - 1).coerceAtLeast(0) * itemHeight

    private fun scrollTo(target: Int) {
        removeCallbacks(tick)
        scroller.startScroll(0, offset, 0, target - offset, 250)
        postOnAnimation(tick)
    }

    private fun settle() {
        val target = currentItemPosition * itemHeight
        if (target != offset) return scrollTo(target)
        invalidate()
        if (data.isNotEmpty()) listener?.onItemSelected(this, data[currentItemPosition], currentItemPosition)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val textWidth = data.maxOfOrNull { paint.measureText(it?.toString() ?: "") } ?: 0f
        setMeasuredDimension(
            resolveSize(paddingLeft + paddingRight + textWidth.toInt() + itemHeight, widthMeasureSpec),
            resolveSize(paddingTop + paddingBottom + visibleItems * itemHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val centerX = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        if (curtain) canvas.drawRect(0f, centerY - itemHeight / 2f, width.toFloat(), centerY + itemHeight / 2f, curtainPaint)
        val baseline = -(paint.descent() + paint.ascent()) / 2
        data.forEachIndexed { i, item ->
            val y = centerY + i * itemHeight - offset
            if (y < -itemHeight || y > height + itemHeight) return@forEachIndexed
            val distance = (abs(y - centerY) / (height / 2f).coerceAtLeast(1f)).coerceIn(0f, 1f)
            // Selected and other rows are always black and gray here, whereas the library has
            // setSelectedItemTextColor and setItemTextColor.
            paint.color = if (i == currentItemPosition) Color.BLACK else Color.GRAY
            paint.alpha = (255 * (1f - 0.7f * distance)).toInt()
            canvas.drawText(item?.toString() ?: "", centerX, y + baseline, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || data.isEmpty()) return false
        val tracker = velocity ?: VelocityTracker.obtain().also { velocity = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scroller.forceFinished(true)
                removeCallbacks(tick)
                parent?.requestDisallowInterceptTouchEvent(true)
                downY = event.y; lastY = event.y; dragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (abs(event.y - downY) > config.scaledTouchSlop) dragged = true
                if (dragged) {
                    // The offset is clamped to the first and last items, so this stub never wraps
                    // around, unlike the library's WheelPicker when setCyclic(true) is used.
                    offset = (offset + (lastY - event.y).toInt()).coerceIn(0, maxOffset())
                    invalidate()
                }
                lastY = event.y
            }
            MotionEvent.ACTION_UP -> {
                if (!dragged) {
                    val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
                    val tapped = ((event.y - centerY + offset) / itemHeight).roundToInt().coerceIn(0, data.size - 1)
                    scrollTo(tapped * itemHeight)
                    performClick()
                } else {
                    tracker.computeCurrentVelocity(1000, config.scaledMaximumFlingVelocity.toFloat())
                    val vy = tracker.yVelocity.toInt()
                    if (abs(vy) > config.scaledMinimumFlingVelocity) {
                        scroller.fling(0, offset, 0, -vy, 0, 0, 0, maxOffset())
                        scroller.finalY = (scroller.finalY.toFloat() / itemHeight).roundToInt() * itemHeight
                        postOnAnimation(tick)
                    } else {
                        settle()
                    }
                }
                tracker.recycle(); velocity = null
            }
            MotionEvent.ACTION_CANCEL -> {
                tracker.recycle(); velocity = null
                settle()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }
}
