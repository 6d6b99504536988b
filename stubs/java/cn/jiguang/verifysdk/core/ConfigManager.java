// Stand-in for JVerify's config manager: no server config is ever loaded.
package cn.jiguang.verifysdk.core;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoaded() {
        return false;
    }

    public ApiProvider getConfig() {
        return new ApiProvider();
    }
}
