/*
 * Keeps this image view square by making its measured height equal to its measured width and
 * passing the width as the new height on size changes.
 */
package net.brarelin.prana.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SquareImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AppCompatImageView(context, attrs, defStyleAttr){


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        setMeasuredDimension(width, width)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Passes w as the height too, so subclasses and listeners see the same square size that
        // onMeasure set.
        super.onSizeChanged(w, w, oldw, oldh)
    }
}
