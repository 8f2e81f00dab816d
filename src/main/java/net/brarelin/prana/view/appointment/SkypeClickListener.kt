/*
 * On click, opens a Skype conversation with the given user. If Skype cannot be opened, it opens
 * the market page for the Skype package instead. If the user has no valid Skype id, it shows a
 * toast and opens nothing.
 */
package net.brarelin.prana.view.appointment

import android.view.View
import android.widget.Toast
import net.brarelin.prana.model.User
import net.brarelin.prana.util.IntentHelper
import net.brarelin.prana.util.ValidatorHelper

class SkypeClickListener(val user: User?, val activity: AppointmentDetailsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (ValidatorHelper.isValidString(user?.skypeId)) {
            if (!IntentHelper.openInSkype(activity, user!!.skypeId!!)) {
                IntentHelper.openInBrowser(activity, "market://details?id=com.skype.raider")
            }
        } else {
            Toast.makeText(activity,  "This user hasn't set his/her Skype Id yet", Toast.LENGTH_SHORT).show()
        }
    }
}
