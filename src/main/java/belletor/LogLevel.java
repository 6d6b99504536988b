/*
 * Declaration order sets the ordinals used for filtering, Debug lowest and Fatal highest.
 */
package belletor;

public enum LogLevel {
    Debug, Info, Warn, Error, Fatal
}
