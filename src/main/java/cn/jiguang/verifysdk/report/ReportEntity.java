/*
 * Base of the report types. Each subclass supplies a type name, a JSON payload and an enabled
 * check, and reportIfEnabled drives the flow. buildReport adds the stored time to the payload.
 * send has JCoreInterface fill in base fields, passes the result to TestReporter and submits it,
 * and logs rather than throws on any failure.
 */
package cn.jiguang.verifysdk.report;

import android.content.Context;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.test.TestReporter;
import app.util2.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ReportEntity {
    protected long time;

    public ReportEntity(long time) {
        this.time = time;
    }

    public void send(Context context) {
        try {
            String reportType = getReportType();
            JSONObject report = buildReport();
            // From here on, the object returned by fillBaseReport is used, not the one buildReport
            // produced.
            report = JCoreInterface.fillBaseReport(report, reportType);
            TestReporter.report(10001, "数据上报", reportType, report);
            JCoreInterface.report(context, report, true);
            Logger2.info("ReportEntity","report=" + report.toString() + " hash = " + this.hashCode());
        } catch (Throwable e) {
            Logger2.error("ReportEntity","reportErrorInfo error:" + e);
        }
    }

    public abstract String getReportType();

    public long getTime() {
        return time;
    }

    public abstract JSONObject buildJson();

    public JSONObject buildReport() {
        JSONObject report = buildJson();
        if (report != null) {
            try {
                // Skipped when buildJson gave null; if the put fails, the report simply goes out
                // without a time.
                report.put("time", time);
            } catch (JSONException e) {
            }
        }
        return report;
    }

    public abstract boolean isEnabled(Context context);

    public void reportIfEnabled(Context context) {
        if (isEnabled(context)) {
            send(context);
        } else {
            Logger2.info("ReportEntity","report disabled . type = " + getReportType());
        }
    }
}
