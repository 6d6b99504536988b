/*
 * Default HLS loading settings, each a timeout, maximum retries, retry delay and maximum retry
 * timeout, for level, manifest and fragment loads. Fragments allow two retries, the others one.
 */
package belletor;

public class HlsLoadPolicy {
    public int levelLoadingTimeOut = 3000;
    public int levelLoadingMaxRetry = 1;
    public int levelLoadingRetryDelay = 1000;
    public int levelLoadingMaxRetryTimeout = 2000;
    public int manifestLoadingTimeOut = 3000;
    public int manifestLoadingMaxRetry = 1;
    public int manifestLoadingRetryDelay = 1000;
    public int manifestLoadingMaxRetryTimeout = 2000;
    public int fragLoadingTimeOut = 3000;
    public int fragLoadingMaxRetry = 2;
    public int fragLoadingRetryDelay = 1000;
    public int fragLoadingMaxRetryTimeout = 2000;
}
