/*
 * Holds a serializable request whose fields are all optional: qualifications, job title id,
 * certificate ids, id and status.
 */
package net.brarelin.prana.network.request

import java.io.Serializable
import net.brarelin.prana.model.JobTitle
import net.brarelin.prana.model.Media
import net.brarelin.prana.util.DoNotSerializeNullFields

@DoNotSerializeNullFields
class HealingRequest(
        val qualifications: String? = null,
        val jobTitle: Int? = null,
        val certificates: ArrayList<Int>? = null,
        val id: Int? = null,
        val status: String? = null): Serializable{

    companion object {
        /**
         * Flattens the job title and certificate media into their ids, leaving id and status null;
         * an empty certificate list gives an empty id list.
         */
        fun create(qualifications: String, jobTitle: JobTitle, certificates: ArrayList<Media>): HealingRequest {
            val images = ArrayList<Int>()
            for (media in certificates)
                images.add(media.id)

            return HealingRequest(qualifications, jobTitle.id, images)
        }
    }

}
