/*
 * A Runnable that, when run, opens destinationActivity from activity with a left-to-right slide,
 * then finishes activity; IntentHelper posts it after a delay.
 */
package net.brarelin.prana.util

import android.app.Activity
import android.content.Intent
import net.brarelin.prana.R

class DelayedActivityStarter(private val activity: Activity, private val destinationActivity: Class<*>) : Runnable {

    override fun run() {
        val intent = Intent(activity, destinationActivity)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_right)
        activity.finish()
    }

}
