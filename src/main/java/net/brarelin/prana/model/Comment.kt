/*
 * Wraps a single non-null comment text.
 */
package net.brarelin.prana.model

class Comment( val comment: String)
