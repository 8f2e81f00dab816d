/*
 * Holds just a contact id, with no other state or behaviour.
 */
package net.brarelin.prana.model

class InboxObservable(val contactId: Long)
