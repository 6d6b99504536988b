/*
 * Callback interface reporting an integer result code or plain success.
 */
package reporting;

public interface ApiService {
    void onResult(int code);

    void onSuccess();
}
