package net.brarelin.prana.view

import net.brarelin.prana.view.dialog.LoadingDialog

/**
 * A screen that shows one loading dialog while any of its requests, each under its own key, is
 * loading.
 */
interface LoadingContainer {

    fun getLoadingIdsArray(): ArrayList<Int>

    fun getLoadingDialog(): LoadingDialog

    fun setLoadingDialogToNull()

    fun showLoadingDialog(stringId: String) {
        // Keys are kept by their hash code, so two keys with the same hash, such as "Aa" and "BB",
        // count as one.
        val id = stringId.hashCode()
        // Each key counts once, so showing the same key twice needs only one hide.
        if (!getLoadingIdsArray().contains(id)) getLoadingIdsArray().add(id)
        if (!getLoadingDialog().isShowing) getLoadingDialog().show()
    }

    /**
     * The dialog closes once the last key has finished loading.
     */
    fun hideLoadingDialog(stringId: String) {
        // Removing a key that was never shown is harmless. If no key is left, the dialog still
        // closes.
        getLoadingIdsArray().remove(stringId.hashCode())
        if (getLoadingIdsArray().isEmpty()) {
            getLoadingDialog().dismiss()
            setLoadingDialogToNull()
        }
    }
}
