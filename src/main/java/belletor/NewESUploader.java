/*
 * Sends log bodies as plain-text POSTs to a short-lived upload link that it first asks the log
 * server for. sendJsonPost checks the cached link's expiry and, when it is missing or past half
 * its lifetime, clears the cache and calls updateUploadUrl. updateUploadUrl sends an authorized
 * GET to the usertrack_list endpoint and fills url, expiresSec and thresholdSec from the first
 * type-2 entry. upload then posts the content to whatever url holds. All three fields are shared
 * state between these methods, and a failed refresh leaves url null, so the upload fails.
 * serialize emits a single object as JSON with no wrapping.
 */
package belletor;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewESUploader implements ESUploader {
  public NewESUploader(
      String tag,
      String env,
      String topicId,
      String userId,
      String streamId,
      StringSupplier authorizationSupplier,
      String root) {
    this.tag = tag;
    // Maps env to a host prefix: "prod" gives lg, "pre" gives lg-pre, "test" gives lg-test, and
    // any other value gives lg-dev; a null env throws here.
    if (env.equals("prod")) {
      logServerDomain = "lg";
    } else if (env.equals("pre")) {
      logServerDomain = "lg-pre";
    } else if (env.equals("test")) {
      logServerDomain = "lg-test";
    } else {
      logServerDomain = "lg-dev";
    }
    // The root is appended after a dot, so env "pre" with root "r" yields the domain "lg-pre.r".
    logServerDomain += "." + root;
    this.topicId = topicId;
    this.userId = userId;
    this.streamId = streamId;
    this.authorizationSupplier = authorizationSupplier;
  }

  @Override
  public boolean sendJsonPost(String content) {
    long nowSec = System.currentTimeMillis() / 1000;
    // A refresh happens when no expiry is known or less than half the validity window remains.
    // Example: now=1000 and expires=1600 give thresholdSec 600, so a refresh starts once local
    // seconds pass 1300. Clearing the fields first means a failed fetch keeps expiresSec at 0, and
    // the next call retries.
    if (expiresSec == 0 || expiresSec - nowSec < thresholdSec * 0.5) {
      expiresSec = 0;
      thresholdSec = 0;
      url = null;
      updateUploadUrl();
    }

    // The full body is logged at debug level on every send.
    NativeLog.d(tag, " url:" + url + " size:" + content.length() + " body:" + content);
    return upload(content);
  }

  @Override
  public String serialize(Object o) {
    return new Gson().toJson(o);
  }

  private void updateUploadUrl() {
    // The query values are inserted into the URL without encoding.
    String url = String.format("https://%s/log/usertrack_list?topicId=%s&userId=%s&streamId=%s", logServerDomain, topicId, userId, streamId);
    HttpURLConnection conn = null;
    try {
      URL obj = new URL(url);
      conn = (HttpURLConnection) obj.openConnection();
      conn.setRequestMethod("GET");
      // The supplier is called on every refresh, so each GET carries the header value current at
      // that moment.
      conn.setRequestProperty("Authorization", authorizationSupplier.get());
      conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
      conn.setConnectTimeout(5000);
      conn.setReadTimeout(5000);

      // 获取响应码
      int responseCode = conn.getResponseCode();
      NativeLog.d("default", " url:" + url + "响应码：" + responseCode);

      // 读取响应内容
      BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
      String readLine;
      StringBuilder response = new StringBuilder();
      while ((readLine = reader.readLine()) != null) {
        response.append(readLine).append("\n");
      }
      NativeLog.d("default", "返回结果：" + response);

      String sResponse = response.toString();
      reader.close();

      // 处理返回数据：取 type 为 2 的上传链接及其有效期
      JSONObject jObjRoot = new JSONObject(sResponse);
      // Both early returns leave url null and expiresSec 0, so the following upload fails and the
      // next send retries the fetch.
      if (! jObjRoot.optBoolean("isok", false)) {
        return;
      }

      if (jObjRoot.optInt("code", -1) != 0) {
        return;
      }

      // If dataObj is absent, jArray is null, the length call throws, and the catch below handles
      // it with the cache still cleared.
      JSONArray jArray = jObjRoot.optJSONArray("dataObj");
      for (int i = 0; i < jArray.length(); i++) {
        JSONObject jObj = jArray.getJSONObject(i);
        // Only the first entry whose type is 2 is used. thresholdSec is that entry's expires minus
        // now, which is the length of its validity window.
        if (jObj.optInt("type", -1) == 2) {
          expiresSec = jObj.optInt("expires", 0);
          int now = jObj.optInt("now", 0);
          thresholdSec = expiresSec - now;
          this.url = jObj.optString("url", null);
          break;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
  }

  private boolean upload(String content) {
    // The field is read once, so the whole request uses one link.
    String url = this.url;
    if (url == null) {
      NativeLog.e("default", "url is invalid, upload fail");
      return false;
    }

    HttpURLConnection conn = null;
    try {
      URL obj = new URL(url);
      conn = (HttpURLConnection) obj.openConnection();
      conn.setRequestMethod("POST");
      conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
      conn.setConnectTimeout(5000);
      conn.setReadTimeout(5000);
      conn.setDoOutput(true);

      // The stream is closed before getResponseCode is called, which completes the request body.
      try (OutputStream os = conn.getOutputStream()) {
        byte[] input = content.getBytes(StandardCharsets.UTF_8);
        os.write(input, 0, input.length);
      }

      // 获取响应码
      int responseCode = conn.getResponseCode();
      NativeLog.d("default", " url:" + url + "响应码：" + responseCode);

      // 读取响应内容
      BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
      String line;
      StringBuilder response = new StringBuilder();
      while ((line = reader.readLine()) != null) {
        response.append(line).append("\n");
      }
      NativeLog.d("default", "返回结果：" + response);
      // True means only that the response body was read; the body itself is not checked. Status
      // codes of 400 and above make getInputStream throw, so they return false.
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
    return false;
  }

  private String tag;
  private String logServerDomain;

  /** 上报参数 */
  private String topicId;
  private String userId;
  private String streamId;

  private StringSupplier authorizationSupplier;

  /** 单次上传数据链接 */
  private String url;
  /**
   * Compared against local epoch seconds in sendJsonPost; 0 means no link is known.
   */
  private long expiresSec = 0;
  /**
   * The validity window in seconds, which sets the half-life refresh point.
   */
  private long thresholdSec = 0;
}
