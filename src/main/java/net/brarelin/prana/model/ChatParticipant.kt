/*
 * Links a chat participant to the User who owns it.
 */
package net.brarelin.prana.model

class ChatParticipant(var owner: User)
