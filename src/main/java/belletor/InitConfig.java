/*
 * Carries the options a caller supplies to set up logging: file path, debug flags, cluster and
 * authorization callback, identity fields, and appender names.
 */
package belletor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class InitConfig {
    public String fileAppenderPath; // 创建文件路径
    public Boolean isDebug;
    public String clusterDomain;
    public StringSupplier getAuthorizationCallback;
    public String clusterType;

    public String deviceInfo = "";
    public String customeInfo = "";
    public long userId = 0;
    public String topicId = "";

    /**
     * Double-brace initialization fills the defaults with the same two names that InternalLogger's
     * appender switch recognizes.
     */
    public List<String> appenders = new ArrayList<String>() {{
        add("ConsoleAppender");
        add("ESAppender");
    }};
    public List<Appender> externalAppenders = new LinkedList<>();
    // debug模式
    public boolean isDebugMode = false;
}
