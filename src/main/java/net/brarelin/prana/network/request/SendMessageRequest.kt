/*
 * Holds a message body and the recipient's numeric id.
 */
package net.brarelin.prana.network.request

class SendMessageRequest(val body: String, val to: Long)
