/*
 * Treats a message as outgoing when the given user id equals the id of its participant's owner.
 */
package net.brarelin.prana.model

import org.threeten.bp.Instant

class ChatMessage(
    var id: Long,
    var threadId: Long?,
    var participant: ChatParticipant,
    var createdAt: Instant,
    var body: String
) {
    fun isOutgoing(userId: Long?) = userId == participant.owner.id
}
