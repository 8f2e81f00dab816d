package net.brarelin.prana.model

import java.util.ArrayList

import org.threeten.bp.Instant

/**
 * lastMessage is null when the thread has no messages.
 */
class ChatThread(
    var id: Long,
    var createdAt: Instant,
    var updatedAt: Instant,
    var participants: ArrayList<ChatParticipant>,
    var lastMessage: ChatMessage?
) {
    /**
     * The chat partner (i.e. *not* the current user).
     */
    var contact: ChatParticipant? = null
}
