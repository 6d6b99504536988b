/*
 * Reports the pair of dynamic and custom SDK type numbers as "sdk_type", sending it only when the
 * pair differs from the one last saved in SdkTypeStore. The pair is keyed as dynamic, underscore,
 * custom; e.g. 1 and 0 give "1_0". isEnabled compares that key with the stored value, and send
 * stores the key once the base class has handled the report.
 */
package cn.jiguang.verifysdk.report;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.verifysdk.core.SdkTypeStore;
import app.util2.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkTypeReport extends ReportEntity {
    private int dynamicType;
    private int customType;
    
    public SdkTypeReport(long time, int dynamicType, int customType) {
        super(time);
        this.dynamicType = dynamicType;
        this.customType = customType;
    }

    private String typeKey() {
        return dynamicType+"_"+customType;
    }

    @Override
    public JSONObject buildJson() {
        JSONObject report = new JSONObject();
        try {
            // The array holds dynamicType and then customType, in that order, nested as sdk.verfy.
            JSONArray verfy = new JSONArray();
            verfy.put(dynamicType);
            verfy.put(customType);
            JSONObject sdk = new JSONObject();
            sdk.put("verfy",verfy);
            report.put("sdk", sdk);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return report;
    }

    @Override
    public String getReportType() {
        return "sdk_type";
    }
    
    @Override
    public JSONObject buildReport() {
        // Replaces the base version so no time field is added to this payload.
        JSONObject report = buildJson();
        return report;
    }

    @Override
    public boolean isEnabled(Context context) {
        boolean enabled = true;
        String saveType = SdkTypeStore.getInstance().getSavedType(context);
        String reason = null;
        // With nothing saved yet, an all-zero pair is skipped. With a saved key such as "1_0", a
        // pair of 0 and 0 gives "0_0", which differs, so it is still sent.
        if (TextUtils.isEmpty(saveType) && dynamicType==0 && customType==0) {
            reason = "Both custom and dynamic are 0 and do not need to be reported";
            enabled = false;
        } else if (typeKey().equals(saveType)) {
            reason = "Sdk Type no change";
            enabled = false;
        }
         
        
        if (!enabled) {
            Logger2.info("SdkTypeReport", reason);
        }
        
        return enabled;
    }

    @Override
    public void send(Context context) {
        // super.send catches everything and never throws, so the key is saved even when the submit
        // failed, and the next isEnabled sees no change.
        super.send(context);
        SdkTypeStore.getInstance().saveType(context, typeKey());
    }
}
