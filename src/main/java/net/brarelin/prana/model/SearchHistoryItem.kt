/*
 * ObjectBox entity for one healer or content search entry, stamped with its creation time.
 */
package net.brarelin.prana.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.util.Date

@Entity
class SearchHistoryItem(
        val content: String,
        @Type
        var type: Int = Type.HEALERS
) {

    /**
     * Assigned from content hash xor type, so repeating the same search reuses the id; later type
     * changes leave it unchanged.
     */
    @Id(assignable = true)
    var id: Long = (content.hashCode() xor type).toLong()
    var createAt: Date = Date()


    constructor() : this("")

    override fun equals(other: Any?): Boolean {
        return other is SearchHistoryItem && id == other.id
    }

    override fun hashCode(): Int {
        return content.hashCode() xor type
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class Type {
        companion object {
            const val HEALERS = 1
            const val CONTENTS = 2
        }
    }

}
