/*
 * Builds Intents and starts or finishes activities, with most helpers following startActivity or
 * finish with overridePendingTransition so that the screen change uses this app's slide or fade
 * animations. Outward actions (dial, map navigation, browser, chat app) first ask resolveActivity
 * and do nothing when no app can handle the intent, so callers get no error. The in-app navigation
 * overloads differ only in added extras, intent flags, request code, delay, and whether the
 * calling activity is finished. The delayed variant hands the work to DelayedActivityStarter
 * through a Handler.
 */
package net.brarelin.prana.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.Fragment
import net.brarelin.prana.R

object IntentHelper {

    fun call(context: Context, phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        // trim drops leading and trailing characters at or below the space code, and Uri.encode
        // then percent-escapes the rest, so " +1 555 " becomes "tel:%2B1%20555".
        intent.data = Uri.parse("tel:${Uri.encode(phoneNumber.trim { it <= ' ' })}")
        // NEW_TASK lets this start from a non-Activity context such as an application context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    fun direction(context: Context, latitude: Double, longitude: Double) {
        // The coordinates are joined with a comma and a space, e.g. 12.5 and 77.6 give "q=12.5,
        // 77.6"; the intent only resolves if an installed app handles this scheme.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=$latitude, $longitude"))
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    /**
     * Sets RESULT_OK with no data Intent, so the caller's onActivityResult receives null data.
     */
    fun finishActivityResultWithAnimation(activity: Activity) {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Same as finishActivityResultWithAnimation but with the vertical slide pair used by
     * startActivityForResultFromBottom.
     */
    fun finishActivityResultWithAnimationBottom(activity: Activity) {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
        activity.overridePendingTransition(R.anim.slide_in_down_to_up, R.anim.slide_out_up_to_down)
    }

    fun finishActivityWithAnimation(activity: Activity) {
        activity.finish()
        activity.overridePendingTransition(R.anim.slide_in_right_slow, R.anim.slide_out_right_to_left)
    }

    fun finishActivityWithAnimationFadeOut(activity: Activity) {
        activity.finish()
        activity.overridePendingTransition(R.anim.fade_in_pop_ups, R.anim.fade_out_pop_ups)
    }

    /**
     * Checks whether url would open inside this app. setPackage limits resolution to this app's
     * own activities, so the result is true only when one of them declares a VIEW filter that
     * matches the url; nothing is started.
     */
    fun isDeepLink(context: Context, url: String?): Boolean {
        val genericIntent = Intent(Intent.ACTION_VIEW)

        genericIntent.data = Uri.parse(url)
        genericIntent.setPackage(context.packageName)
        val packageManager = context.packageManager
        val componentName = genericIntent.resolveActivity(packageManager)
        return componentName != null
    }

    fun openInBrowser(context: Context, url: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    /**
     * Returns true only when the chat app's package is installed and accepts the URI and the
     * activity has been started; otherwise returns false and starts nothing.
     */
    fun openInSkype(context: Context, skypeId: String): Boolean {
        val uri = Uri.parse("skype:$skypeId?chat")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setPackage("com.skype.raider")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
            return true
        }
        return false
    }


    /**
     * Unlike the other outward helpers, this does not call resolveActivity; the chooser, titled
     * with R.string.shareBy, lists the apps that accept text/plain.
     */
    fun share(context: Context, subject: String?, body: String?) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, body)
        context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.shareBy)))
    }

    fun startActivity(currentActivity: Activity, destinationActivity: Class<*>) {

        currentActivity.startActivity(Intent(currentActivity, destinationActivity))
        currentActivity.overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_right)

    }

    /**
     * finish() is called before startActivity, but finish only schedules the activity's removal,
     * so the destination is still started from it and the transition override still applies.
     */
    fun startActivityAndFinishThis(currentActivity: Activity, destinationActivity: Class<*>) {

        currentActivity.finish()
        currentActivity.startActivity(Intent(currentActivity, destinationActivity))
        currentActivity.overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_right)

    }

    /**
     * Sets CLEAR_TOP and CLEAR_TASK but not NEW_TASK; the overload below adds NEW_TASK. The
     * current activity is finished after the launch.
     */
    fun startActivityAndFinishThisByClearTop(currentActivity: Activity, destinationActivity: Class<*>) {
        val intent = Intent(currentActivity, destinationActivity)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        currentActivity.startActivity(intent)
        currentActivity.overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_right)
        currentActivity.finish()
    }

    /**
     * With NEW_TASK added, the destination is started in a cleared task, so Back from it does not
     * return to the screens that were open before.
     */
    fun startActivityAndFinishThisByClearTopAndNewTask(currentActivity: Activity, destinationActivity: Class<*>) {
        val intent = Intent(currentActivity, destinationActivity)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        currentActivity.startActivity(intent)
        currentActivity.overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_right)
        currentActivity.finish()
    }

    /**
     * If destinationActivity is already in the back stack, the activities above it are removed and
     * it is brought forward; the current one is then finished.
     */
    fun startActivityAndFinishThisByClearTopOnly(currentActivity: Activity, destinationActivity: Class<*>) {
        val intent = Intent(currentActivity, destinationActivity)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        currentActivity.startActivity(intent)
        currentActivity.overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_right)
        currentActivity.finish()
    }

    fun startActivityFadeIn(currentActivity: Activity, destinationActivity: Class<*>) {
        currentActivity.startActivity(Intent(currentActivity, destinationActivity))
        currentActivity.overridePendingTransition(R.anim.fade_in_pop_ups, R.anim.fade_out_pop_ups)
    }

    fun startActivityForResult(currentActivity: Activity, destinationActivity: Class<*>, requestCode: Int) {
        currentActivity.startActivityForResult(Intent(currentActivity, destinationActivity), requestCode)
        currentActivity.overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_right)
    }

    fun startActivityForResultFromBottom(currentActivity: Activity, destinationActivity: Class<*>, requestCode: Int) {
        currentActivity.startActivityForResult(Intent(currentActivity, destinationActivity), requestCode)
        currentActivity.overridePendingTransition(R.anim.slide_in_down_to_up, R.anim.slide_out_up_to_down)
    }

    /**
     * Each entry is OR-ed into the intent's existing flags, so [CLEAR_TOP, NEW_TASK] acts like
     * CLEAR_TOP or NEW_TASK, and an empty list adds none. The bundle's extras are copied in, and
     * the current activity is always finished afterward.
     */
    fun startActivityWithFlags(currentActivity: Activity, destinationActivity: Class<*>, flags: ArrayList<Int>, b: Bundle) {

        val intent = Intent(currentActivity, destinationActivity)

        for (flag in flags) {
            intent.addFlags(flag)
        }

        intent.putExtras(b)
        currentActivity.startActivity(intent)
        currentActivity.overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_right)
        currentActivity.finish()
    }

    /**
     * The bundle is carried to the caller as the extras of a new result Intent alongside
     * RESULT_OK.
     */
    fun finishActivityResultWithAnimation(activity: Activity, bundle: Bundle) {
        val intent = Intent()
        intent.putExtras(bundle)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    fun startActivity(currentActivity: Activity, destinationActivity: Class<*>, bundle: Bundle) {

        val intent = Intent(currentActivity, destinationActivity)
        intent.putExtras(bundle)
        currentActivity.startActivity(intent)
        currentActivity.overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_right)

    }

    /**
     * The Intent uses the fragment's host activity as its context, and the result goes back to the
     * fragment's onActivityResult; no transition animation is set.
     */
    fun startActivityForResult(fragment: Fragment, destinationActivity: Class<*>, requestCode: Int) {
        fragment.startActivityForResult(Intent(fragment.activity, destinationActivity), requestCode)
    }

    /**
     * delay is in milliseconds. The Handler is bound to the Looper of the calling thread, so this
     * must run on a thread that has one, normally the main thread. When the delay ends,
     * DelayedActivityStarter starts the destination and finishes currentActivity.
     */
    fun startActivityAndFinishThis(currentActivity: Activity, destinationActivity: Class<*>, delay: Int) {

        val handler = Handler()
        val runnable = DelayedActivityStarter(activity = currentActivity, destinationActivity = destinationActivity)
        handler.postDelayed(runnable, delay.toLong())

    }

    /**
     * The bundle is attached before finish(), and the launch follows the same finish-then-start
     * order as the overload without a bundle.
     */
    fun startActivityAndFinishThis(currentActivity: Activity, destinationActivity: Class<*>, bundle: Bundle) {

        val intent = Intent(currentActivity, destinationActivity)
        intent.putExtras(bundle)
        currentActivity.finish()
        currentActivity.startActivity(intent)
        currentActivity.overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_right)

    }

    /**
     * Same flag set as the bundle-less CLEAR_TOP and CLEAR_TASK overload, with the bundle's extras
     * added.
     */
    fun startActivityAndFinishThisByClearTop(currentActivity: Activity, destinationActivity: Class<*>, bundle: Bundle) {
        val intent = Intent(currentActivity, destinationActivity)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtras(bundle)
        currentActivity.startActivity(intent)
        currentActivity.overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_right)
        currentActivity.finish()
    }

    fun startActivityAndFinishThisByClearTopAndNewTask(currentActivity: Activity, destinationActivity: Class<*>, bundle: Bundle) {
        val intent = Intent(currentActivity, destinationActivity)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtras(bundle)
        currentActivity.startActivity(intent)
        currentActivity.overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_right)
        currentActivity.finish()
    }

    fun startActivityAndFinishThisByClearTopOnly(currentActivity: Activity, destinationActivity: Class<*>, bundle: Bundle) {
        val intent = Intent(currentActivity, destinationActivity)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtras(bundle)
        currentActivity.startActivity(intent)
        currentActivity.overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_right)
        currentActivity.finish()
    }

    /**
     * The result comes back to currentActivity's onActivityResult under requestCode; the bundle
     * travels as extras.
     */
    fun startActivityForResult(currentActivity: Activity, destinationActivity: Class<*>, requestCode: Int, bundle: Bundle) {
        val intent = Intent(currentActivity, destinationActivity)
        intent.putExtras(bundle)
        currentActivity.startActivityForResult(intent, requestCode)
        currentActivity.overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_right)
    }

    fun startActivity(currentActivity: Activity, destinationActivity: Class<*>, bundle: Bundle, flag: Int) {

        val intent = Intent(currentActivity, destinationActivity)
        intent.putExtras(bundle)
        // Assigning flags replaces the whole flag set rather than adding to it, so callers that
        // need several flags must OR them into flag themselves.
        intent.flags = flag
        currentActivity.startActivity(intent)

        currentActivity.overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_right)

    }

    /**
     * Same as the overload above without extras; flag again replaces the intent's whole flag set.
     */
    fun startActivity(currentActivity: Activity, destinationActivity: Class<*>, flag: Int) {

        val intent = Intent(currentActivity, destinationActivity)
        intent.flags = flag
        currentActivity.startActivity(intent)

        currentActivity.overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_right)

    }

    /**
     * data may be null, in which case only RESULT_OK reaches the caller.
     */
    fun finishActivityResultWithAnimation(activity: Activity, data: Intent?) {
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }


    /**
     * Fragment version with extras; like the other fragment overload, it uses the host activity as
     * the context and sets no transition animation.
     */
    fun startActivityForResult(currentFragment: Fragment, destinationActivity: Class<*>, requestCode: Int, bundle: Bundle) {
        val intent = Intent(currentFragment.activity, destinationActivity)
        intent.putExtras(bundle)
        currentFragment.startActivityForResult(intent, requestCode)
    }
}
