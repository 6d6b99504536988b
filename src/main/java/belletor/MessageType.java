/*
 * Enumerates the three message kinds: Log, AttachedLog and StatLog.
 */
package belletor;

public enum MessageType {
    Log, AttachedLog, StatLog
}
