/*
 * Default log server endpoint as public mutable fields: host, port, path and secure flag.
 */
package belletor;

public class LogServerConfig {
    public String domain = "logserver-test.example";
    public int port = 443;
    public String path = "/live/zbmonitor";
    public boolean secure = true;
}
