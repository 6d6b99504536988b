/*
 * Static helpers: building the log upload URL from a LogServerConfig plus a bury_content
 * parameter, taking the host part of a URL, copying public fields into a map, and current-time
 * values.
 */
package belletor;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Utils {
  /**
   * botName "bot" with streamName "Main" gives "stream_bot-main_stat". Locale.ROOT keeps the
   * lowercasing the same under any default locale, and a null streamName throws.
   */
  private static String getBuryContent(String botName, String streamName) {
    String streamNameLowercase = streamName.toLowerCase(Locale.ROOT);
    String postfix = botName + "-" + streamNameLowercase;
    String content = "stream_" + postfix + "_stat";
    System.out.println("bury content: " + content);
    return content;
  }

  public static String getDomainFromUrl(String url) {
    if (null == url || url.isEmpty()) {
      // empty input
      return "";
    }

    int protocolEndIndex = url.indexOf("://"); // 找到协议结束的位置
    if (protocolEndIndex == -1) {
      // 没有找到协议分隔符，直接返回空字符串
      // no protocol found
      return "";
    }

    // 去掉协议部分的字符串
    String withoutProtocol = url.substring(protocolEndIndex + 3);

    // 找到下一个 "/"，从 withoutProtocol 的开头开始截取到这个位置
    int nextSlashIndex = withoutProtocol.indexOf("/");
    if (nextSlashIndex == -1) {
      // 如果没有找到下一个 "/"，则整个 withoutProtocol 都是需要的域名
      // no slash found
      return withoutProtocol;
    }

    // 提取域名部分
    return withoutProtocol.substring(0, nextSlashIndex);
  }

  public static String buildLogUploadUrl(LogServerConfig config, String botName, String streamName) {
    // The bury content is appended as-is, without URL encoding.
    String url = getLogServerUrl(config) + "?bury_content=" + getBuryContent(botName, streamName);
    NativeLog.d("default", "build log upload url: " + url);
    return url;
  }

  public static String getLogServerUrl(LogServerConfig config) {
    String protocol = config.secure ? "https" : "http";
    int value = config.port;

    if (config.port <= 0) {
      value = config.secure ? 443 : 80;
    }

    // One pass replaces non-overlapping "//" with "/", then one leading and one trailing slash are
    // removed: "/log//up/" becomes "log/up". A null path throws.
    String path = config.path.replace("//", "/");
    path = path.replaceAll("^/|/$", "");

    String url = String.format("%s://%s:%s/%s",
        protocol,
        config.domain,
        value,
        path);
    System.out.println("log server url: " + url);
    return url;
  }

  public static Map<String, Object> objectToMap(Object object) {
    Map<String, Object> resultMap = new HashMap<>();

    if (object == null) {
      return resultMap;
    }

    // 获取对象的所有公有字段
    Field[] fields = object.getClass().getFields();

    // 遍历字段，并将字段名和值添加到map中
    for (Field field : fields) {
      try {
        // 直接获取字段值，无需设置可访问性
        Object value = field.get(object);
        resultMap.put(field.getName(), value);
      } catch (Exception e) {
        // 捕获异常，比如无法访问字段的情况（这对于公共字段通常不会发生）
        NativeLog.e("default", "objectToMap fail:" + e.getMessage());
      }
    }

    return resultMap;
  }

  public static long getNowMs() {
    Date date = new Date();
    return date.getTime();
  }

  public static String getNowTimeOfDay() {
    Date date = new Date();
    return getTimeOfDay(date);
  }

  public static String getTimeOfDay(Date date) {
    if (date == null) {
      return "";
    }
    // A new formatter per call avoids sharing SimpleDateFormat across threads. The output uses the
    // default time zone, for example "14:05:09.042".
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());
    return sdf.format(date);
  }
}
