/*
 * Hands out at most one live ticket per key, so only one pending task holds a key at a time.
 */
package app.cache2

import java.util.concurrent.ConcurrentHashMap

/** 按键发放唯一票据；键已被占用时不再发放。 */
internal class TicketRegistry {
    private val tickets = ConcurrentHashMap<String, Any>()

    fun acquire(key: String): Any? {
        val ticket = Any()
        val current = tickets.putIfAbsent(key, ticket)
        // Null means another ticket already holds the key.
        return ticket.takeIf { current == null }
    }

    fun release(key: String, ticket: Any) {
        // The two-argument remove deletes the entry only while the key still maps to this exact
        // ticket.
        tickets.remove(key, ticket)
    }
}
