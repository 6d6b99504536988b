/*
 * Holds one log entry as a time string, a level and a message of any type, converting the incoming
 * LogLevel into its LogLevelString form once, at construction.
 */
package belletor;

public class LogMessage {
    public String time;
    public LogLevelString level;
    public Object msg;

    public LogMessage(String time, LogLevel level, Object msg) {
        this.time = time;
        switch (level) {
            case Debug:
                this.level = LogLevelString.DEBUG;
                break;
            case Info:
                this.level = LogLevelString.INFO;
                break;
            case Warn:
                this.level = LogLevelString.WARN;
                break;
            case Fatal:
                this.level = LogLevelString.FATAL;
                break;
            // Any level not listed above falls back to ERROR; a null level throws when the switch
            // runs.
            default:
                this.level = LogLevelString.ERROR;
                break;
        }
        this.msg = msg;
    }
}
