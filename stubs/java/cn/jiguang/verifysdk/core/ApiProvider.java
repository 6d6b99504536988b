// Stand-in for JVerify's server config holder.
package cn.jiguang.verifysdk.core;

public class ApiProvider {
    public ConfigEntry config;

    public static class ConfigEntry {
        public int envEnabled;
        public int initEnabled;
    }
}
