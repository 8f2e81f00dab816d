/*
 * Image view whose measured height is always its measured width times ratio. When inflated with
 * attributes, the ratio is read from the ratio XML attribute; a view built from code keeps the
 * field's default.
 */
package net.brarelin.prana.customViews

import android.annotation.TargetApi
import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import net.brarelin.prana.R

class FixedRatioImageView : AppCompatImageView {

    var ratio: Float = 1.5F

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setRatioFromXml(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setRatioFromXml(attrs)
    }

    @TargetApi(21)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setRatioFromXml(attrs)
    }

    private fun setRatioFromXml(attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.FixedRatioImageView)
        // If the attribute is absent, the ratio is 1, so the view comes out square.
        ratio = a.getFloat(R.styleable.FixedRatioImageView_ratio, 1f)
        a.recycle()
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var width = measuredWidth
        // The height spec is ignored here. For example, a width of 400 with ratio 1.5 gives a
        // height of 600, with any fraction truncated.
        var height = (width * ratio).toInt()

        setMeasuredDimension(width, height)
    }
}
