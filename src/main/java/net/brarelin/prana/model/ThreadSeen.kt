/*
 * ObjectBox entity storing an unread message count keyed by contact id.
 */
package net.brarelin.prana.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class ThreadSeen(
        @Id(assignable = true) var contactId: Long,
        var unreadCount: Int
)
