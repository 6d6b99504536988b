package belletor;

/** A log level as written in uploaded records. */
public enum LogLevelString {
    DEBUG, INFO, WARN, ERROR, FATAL;

    public String getValue() {
        return name();
    }
}
