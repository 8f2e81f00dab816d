package net.brarelin.prana.model

/**
 * A null loggedIn or healer leaves that condition unset; entries given only a title set neither.
 */
enum class MenuItem(
        val title: String,
        val loggedIn: Boolean? = null,
        val healer: Boolean? = null
) {
    REGISTER_AS_HEALER("Register As Healer", true, false),
    HEALER_CALENDAR("Your Calendar", true, true),
    HOW_IT_WORKS("How It Works?"),
    HOW_IT_WORKS_HEALER("How It Works for Healers?", true, true),
    TERMS_AND_CONDITIONS("Terms and Conditions"),
    TERMS_AND_CONDITIONS_HEALER("Healer's Terms & Conditions", true, true),
    PRIVACY_POLICY("Privacy Policy"),
    ABOUT("About"),
    LOGOUT("Logout", true)
}
