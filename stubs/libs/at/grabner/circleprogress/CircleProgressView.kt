// Stand-in for CircleProgressView (at.grabner.circleprogress), which no registry serves: written from the
// app's callers. A ring filled clockwise to value / 100 with the percentage in its centre;
// setValueAnimated moves the drawn ring to the new value over a short animation.
package at.grabner.circleprogress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

open class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The maximum is fixed at 100 in this stub, unlike the library's CircleProgressView, where it
     * can be changed with setMaxValue.
     */
    val maxValue = 100f

    /** The value set last (the drawn ring may still be moving towards it). */
    var value: Float = 0f
        set(v) {
            animator?.cancel()
            field = v.coerceIn(0f, maxValue)
            shown = field
            invalidate()
        }

    private var shown = 0f
    private var animator: ValueAnimator? = null
    private val density = resources.displayMetrics.density
    private val bar = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeWidth = 4 * density; strokeCap = Paint.Cap.ROUND
        color = Color.rgb(0xE5, 0x39, 0x35)
    }
    private val rim = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeWidth = 4 * density; color = Color.argb(0x40, 0, 0, 0)
    }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; color = Color.DKGRAY }
    private val oval = RectF()

    fun setValueAnimated(newValue: Float) {
        animator?.cancel()
        val from = shown
        value = newValue
        shown = from
        animator = ValueAnimator.ofFloat(from, value).apply {
            duration = 300
            addUpdateListener { shown = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = (48 * density).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val d = min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom) - bar.strokeWidth
        if (d <= 0) return
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        oval.set(cx - d / 2, cy - d / 2, cx + d / 2, cy + d / 2)
        canvas.drawOval(oval, rim)
        canvas.drawArc(oval, -90f, 360f * shown / maxValue, false, bar)
        text.textSize = d / 4
        canvas.drawText("${shown.toInt()}%", cx, cy - (text.descent() + text.ascent()) / 2, text)
    }
}
