/*
 * Holds one user profile as a Serializable object in which every field may be null, so a partly
 * filled instance can serve as a request body or as a response. Its methods build display text, a
 * fixed list of appointment options and an averaged rating from those fields.
 */
package net.brarelin.prana.model

import java.io.Serializable
import java.util.ArrayList
import net.brarelin.prana.network.request.HealingRequest
import net.brarelin.prana.util.DoNotSerializeNullFields
import net.brarelin.prana.util.ValidatorHelper

@DoNotSerializeNullFields
class User(
        val id: Long? = null,
        val email: String? = null,
        val password: String? = null,
        var firstName: String? = null,
        var lastName: String? = null,
        var country: Country? = null,
        val isHealer: Boolean? = null,
        var bio: String? = null,
        var photo: Media? = null,
        val newHealerCalendars: ArrayList<HealerCalendar>? = null,
        val healerCalendars: ArrayList<HealerCalendar>? = null,
        val healingCategories: ArrayList<HealingCategory>? = null,
        val credit: Int? = null,
        private val totalRating: Float? = null,
        var healingRequest: HealingRequest? = null,
        var skypeId: String? = null,
        val ratingCount: Int? = null

) : Serializable {


    /**
     * A null part prints as "null" through the string template, so an instance with only firstName
     * set gives "<first> null".
     */
    fun fullName(): String {
        return "$firstName $lastName"
    }

    /**
     * Returns four entries in a fixed order: 1 and 6 with false, then 1 and 6 with true, all for
     * the given category. It throws at id!! when id is null.
     */
    fun healingAppointments(healingCategory: HealingCategory): ArrayList<HealerAppointment> {
        val healerAppointments = ArrayList<HealerAppointment>()
        healerAppointments.add(HealerAppointment(id!!, 1, healingCategory, false))
        healerAppointments.add(HealerAppointment(id, 6, healingCategory, false))
        healerAppointments.add(HealerAppointment(id, 1, healingCategory, true))
        healerAppointments.add(HealerAppointment(id, 6, healingCategory, true))
        return healerAppointments
    }


    fun healingCategoriesName(): String {
        var healingCategoryNames = ""
        healingCategories?.forEach {
            // A ", " goes in before a name only once the text built so far passes
            // ValidatorHelper.isValidString, and a null list returns "".
            if (ValidatorHelper.isValidString(healingCategoryNames)) {
                healingCategoryNames = StringBuilder(healingCategoryNames).append(", ").toString()
            }
            healingCategoryNames = StringBuilder(healingCategoryNames).append(it.name).toString()
        }
        return healingCategoryNames
    }

    /**
     * Gives 0 until ratingCount reaches 20, then totalRating divided by ratingCount. For example,
     * 90 over 20 gives 4.5, and a null totalRating gives 0.
     */
    fun rate(): Float {
        var rate = 0f
        if ((ratingCount ?: 0) >= 20) {
            rate = (totalRating ?: rate) / ratingCount!!
        }
        return rate
    }

}
