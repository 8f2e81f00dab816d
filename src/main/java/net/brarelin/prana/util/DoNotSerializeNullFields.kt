package net.brarelin.prana.util

/**
 * Marks a class whose null fields are left out when Gson writes it, so the server keeps its values
 * for what the request does not set.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class DoNotSerializeNullFields
