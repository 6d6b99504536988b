/*
 * Builds the "verify_env" report, whose only payload is an int bit set written under "env".
 * Callers set or clear the three boolean bits and OR in an environment-type bit, then buildJson
 * writes the accumulated value and the base class adds the time. Reporting stays on unless a
 * loaded config entry turns it off.
 */
package cn.jiguang.verifysdk.report;

import android.content.Context;

import cn.jiguang.verifysdk.core.ApiProvider.ConfigEntry;
import cn.jiguang.verifysdk.core.ConfigManager;
import app.util2.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class EnvReport extends ReportEntity {
    /**
     * Starts at 0. Bits 1, 2 and 4 hold the boolean flags, and bits 8 to 128 come from addEnvType.
     */
    private int envFlags;

    public EnvReport(long time) {
        super(time);
    }

    @Override
    public JSONObject buildJson() {
        JSONObject report = new JSONObject();
        try {
            report.put("env", envFlags);
            Logger2.debug("EnvReport","env code = " + envFlags);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return report;
    }

    @Override
    public String getReportType() {
        return "verify_env";
    }

    public void setFlagBit2(boolean isDebug) {
        // Sets or clears only bit 2 and leaves the others intact; e.g. flags 5 become 7 with true
        // and stay 5 with false.
        envFlags = isDebug ? (envFlags | 2) : (envFlags & ~2);
    }

    public int getEnvFlags() {
        return envFlags;
    }

    public void addEnvType(int type){
        // Any type other than 2 to 5 falls back to 128. Type bits are only ever ORed in, never
        // cleared, so calling with 2 and then 3 leaves both 8 and 16 set, giving 24.
        int envType = 128;
        switch (type){
            case 2:
                envType = 8;
                break;
            case 3:
                envType = 16;
                break;
            case 4:
                envType = 32;
                break;
            case 5:
                envType = 64;
                break;
        }
        envFlags |= envType;
    }

    public void setFlagBit1(boolean isEmulator) {
        envFlags = isEmulator ? (envFlags | 1) : (envFlags & ~1);
    }


    public void setFlagBit4(boolean hasSim) {
        envFlags = hasSim ? (envFlags | 4) : (envFlags & ~4);
    }

    @Override
    public boolean isEnabled(Context context) {
        // Defaults to enabled while config is not loaded or has no entry. Only a loaded entry
        // whose envEnabled is not 1 disables the report.
        boolean enabled = true;
        if (ConfigManager.getInstance().isLoaded()) {
            ConfigEntry configEntry = ConfigManager.getInstance().getConfig().config;
            if (configEntry != null) {
                enabled = configEntry.envEnabled == 1;
            }
        }
        return enabled;
    }
}
