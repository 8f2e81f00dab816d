/*
 * A full-screen spinner dialog that shows only its own layout.
 */
package net.brarelin.prana.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

import net.brarelin.prana.R

/**
 * A progress spinner over the screen that the user cannot dismiss.
 */
class LoadingDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        // Clearing the window background leaves only the layout's spinner visible over the screen.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
    }
}
