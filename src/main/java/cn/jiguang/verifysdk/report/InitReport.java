/*
 * Times an initialization and reports it as "verify_init" with a result code and a duration in
 * milliseconds. markStart records the monotonic clock. computeLasts must be called after it to
 * turn the elapsed time into lasts. setCode fills the code, and buildJson then writes code and
 * lasts.
 */
package cn.jiguang.verifysdk.report;

import android.content.Context;
import android.os.SystemClock;

import cn.jiguang.verifysdk.core.ApiProvider.ConfigEntry;
import cn.jiguang.verifysdk.core.ConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public class InitReport extends ReportEntity {
    /**
     * Zero until markStart runs; computeLasts treats zero as not started.
     */
    private long startTime;
    private int lasts;
    private int code;
    
    public InitReport(long time) {
        super(time);
    }

    @Override
    public JSONObject buildJson() {
        JSONObject report = new JSONObject();
        try {
            report.put("code", code);
            report.put("lasts", lasts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return report;
    }

    @Override
    public String getReportType() {
        return "verify_init";
    }

    public void computeLasts() {
        if (startTime > 0) {
            // elapsedRealtime is monotonic, so wall-clock changes do not skew the result; e.g. a
            // start of 1000 and a now of 1350 give 350. Without markStart, lasts keeps its
            // previous value, 0 by default.
            lasts = (int)Math.abs(SystemClock.elapsedRealtime() - startTime);
        }
    }

    public void markStart() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public boolean isEnabled(Context context) {
        // Enabled by default until config is loaded with an entry; after that, only initEnabled ==
        // 1 keeps it on.
        boolean enabled = true;
        if (ConfigManager.getInstance().isLoaded()) {
            ConfigEntry configEntry = ConfigManager.getInstance().getConfig().config;
            if (configEntry != null) {
                enabled = configEntry.initEnabled == 1;
            }
        }
        return enabled;

    }
}
