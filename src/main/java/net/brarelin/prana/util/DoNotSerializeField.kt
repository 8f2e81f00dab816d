/*
 * Marks a field, and is kept at runtime so reflection can detect it.
 */
package net.brarelin.prana.util

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class DoNotSerializeField
