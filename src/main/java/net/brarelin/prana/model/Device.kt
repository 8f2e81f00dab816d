/*
 * Holds a device's push token, identifier, platform, client and OS versions and model; id and
 * timestamps default to null.
 */
package net.brarelin.prana.model

import net.brarelin.prana.util.DoNotSerializeNullFields
import org.threeten.bp.Instant

@DoNotSerializeNullFields
class Device(
    val id: Long? = null,
    val fcmToken: String,
    val deviceUid: String,
    val platform: String,
    val clientVersion: String,
    val osVersion: String,
    val deviceModel: String,
    val createdAt: Instant? = null,
    val updatedAt: Instant? = null
)
