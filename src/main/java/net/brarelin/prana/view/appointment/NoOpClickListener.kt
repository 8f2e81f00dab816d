/*
 * Click listener whose handler does nothing, so clicks are ignored.
 */
package net.brarelin.prana.view.appointment

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // do nothing
    }
}
