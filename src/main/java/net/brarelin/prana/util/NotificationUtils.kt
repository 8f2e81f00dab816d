/*
 * Posts and clears chat notifications on one high-importance channel, keyed by the peer's id, so a
 * new message from a peer replaces that peer's earlier notification.
 */
package net.brarelin.prana.util

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import net.brarelin.prana.R
import net.brarelin.prana.model.User
import net.brarelin.prana.view.messaging.ChatActivity

/**
 * Chat notifications, one per peer: the notification id is the peer id as an Int.
 */
class NotificationUtils(private val application: Application) {

    private val manager = NotificationManagerCompat.from(application)

    fun cancel(id: Int) = manager.cancel(id)

    /**
     * Shows the message under the peer's id; a tap opens the chat with that peer.
     */
    fun showChatNotification(peer: User, body: String?) {
        // Channels exist only from API 26. Creating an existing channel again leaves it as it is,
        // so repeating this on every message still yields one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHAT_CHANNEL, application.getString(R.string.messaging_chat_channel), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        // A peer without an id throws here. The Int serves as both the notification id and the
        // PendingIntent request code.
        val id = peer.id!!.toInt()
        val intent = Intent(application, ChatActivity::class.java).putExtra("ARG_PEER", peer)
        // When a PendingIntent already exists for this request code, FLAG_UPDATE_CURRENT swaps in
        // the newest peer extra. FLAG_IMMUTABLE is only defined from API 23.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        manager.notify(
            id, NotificationCompat.Builder(application, CHAT_CHANNEL)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(peer.fullName())
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(application, id, intent, flags))
                .build()
        )
    }

    companion object {
        const val CHAT_CHANNEL = "chat"
    }
}
