/*
 * Turns a value into a JSON string and posts it, returning success.
 */
package belletor;

public interface ESUploader {
    String serialize(Object value);

    boolean sendJsonPost(String jsonStr);
}
