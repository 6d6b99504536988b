/*
 * Plain data fields that become the dynamic part of one uploaded log record.
 */
package belletor;

public class DynamicFields {
    public long time;
    public String logLevels;
    public String logs;
    public String attachedLogs;
    public CurrentPlayerInfo currentPlayerInfo;
    public String logGroup = "";
    public int index;
}
