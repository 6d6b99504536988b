/*
 * Posts JSON to one fixed URL given at construction, with no link refresh and no Authorization
 * header. serialize wraps the object in a one-element list, so every body is a JSON array. The
 * public sendJsonPost logs and then delegates to the private overload that does the HTTP work.
 */
package belletor;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;

public class OldESUploader implements ESUploader {
  public OldESUploader(String tag, String uploadUrl) {
    this.tag = tag;
    this.uploadUrl = uploadUrl;
  }

  @Override
  public boolean sendJsonPost(String content) {
    NativeLog.d(tag, " url:" + uploadUrl + " size:" + content.length() + " body:" + content);
    return sendJsonPost(uploadUrl, content);
  }

  @Override
  public String serialize(Object o) {
    // Wrapping in a list makes Gson emit an array: an object {"a":1} becomes [{"a":1}].
    List<Object> list = new LinkedList<>();
    list.add(o);
    return new Gson().toJson(list);
  }

  /**
   * Sends a POST with JSON content and accept headers and 5-second connect and read timeouts. It
   * returns true only after the response body is read. Status codes of 400 and above make
   * getInputStream throw, which lands in the catch and returns false.
   */
  private boolean sendJsonPost(String urlStr, String jsonData) {
    HttpURLConnection conn = null;
    try {
      URL obj = new URL(urlStr);
      conn = (HttpURLConnection) obj.openConnection();
      conn.setRequestMethod("POST");
      conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
      conn.setRequestProperty("Accept", "application/json");
      conn.setConnectTimeout(5000);
      conn.setReadTimeout(5000);
      conn.setDoOutput(true);

      try (OutputStream os = conn.getOutputStream()) {
        byte[] input = jsonData.getBytes(StandardCharsets.UTF_8);
        os.write(input, 0, input.length);
      }

      // 获取响应码
      int responseCode = conn.getResponseCode();
      NativeLog.d("default", "响应码：" + responseCode);

      // 读取响应内容
      BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
      String line;
      StringBuilder response = new StringBuilder();
      while ((line = reader.readLine()) != null) {
        response.append(line).append("\n");
      }
      NativeLog.d("default", "返回结果：" + response);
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

  private final String tag;
  private final String uploadUrl;
}
