/*
 * Default log level index, category filter and upload interval in seconds.
 */
package belletor;

public class LogConfig {
    public int level = 1;
    public String categories = "all";
    public int uploadIntervalSeconds = 30;
}
