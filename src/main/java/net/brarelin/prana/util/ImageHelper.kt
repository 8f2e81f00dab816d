/*
 * Bitmap helpers. decodeUri reads an image's dimensions first, then picks a power-of-two sample
 * size and decodes a downscaled bitmap. textAsBitmap measures a string with a Paint set to a font
 * resource and draws it into a bitmap sized tightly to the text.
 */
package net.brarelin.prana.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

object ImageHelper {
    fun decodeUri(c: Context, uri: Uri?, requiredSize: Int): Bitmap {
        val o = BitmapFactory.Options()
        // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and
        // allocates no pixels.
        o.inJustDecodeBounds = true
        // Read only the image dimensions
        c.contentResolver.openInputStream(uri!!).use { BitmapFactory.decodeStream(it, null, o) }
        var width = o.outWidth
        var height = o.outHeight
        var scale = 1
        // Halve while both halved sides stay at least requiredSize. Example: 4000x3000 with
        // requiredSize 700 gives 2000x1500 with scale 2, then 1000x750 with scale 4, then stops
        // because 500 < 700.
        while (true) {
            if (width / 2 < requiredSize || height / 2 < requiredSize) {
                break
            }
            width /= 2
            height /= 2
            scale *= 2
        }

        // Decode with inSampleSize
        val o2 = BitmapFactory.Options()
        // The scale is always a power of two, so the decoder takes every scale-th pixel in each
        // direction.
        o2.inSampleSize = scale
        // A fresh stream is opened because the bounds pass consumed the first one, and the !!
        // throws if the decode returns null.
        return c.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, o2) }!!
    }

    fun textAsBitmap(context: Context?, messageText: String?, textSize: Float, textColor: Int, @FontRes fontRes: Int): Bitmap? {
        val font = ResourcesCompat.getFont(context!!, fontRes)
        val paint = Paint()
        paint.textSize = textSize
        paint.typeface = font
        paint.color = textColor
        paint.textAlign = Paint.Align.LEFT
        // ascent() is negative, so negating it gives the distance from the bitmap's top edge down
        // to the baseline.
        val baseline = -paint.ascent()
        // Width is the measured text width and height is ascent plus descent, each rounded to the
        // nearest pixel by adding 0.5 before truncating.
        val bitmap = Bitmap.createBitmap(
                (paint.measureText(messageText) + 0.5f).toInt(), (baseline + paint.descent() + 0.5f).toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawText(messageText!!, 0f, baseline, paint)
        return bitmap
    }
}
