/*
 * Holds runtime switches for how stat logs are attached and uploaded.
 */
package belletor;

public class AppNorvoViaConfig {
    // stat log是否随日志一起上传
    public boolean statLogIsAttachedToLog = false;
    // 是否强制使用新的ES上传器
    public boolean forceUseNewESUploader = true;

    // 统计日志最小上传间隔
    public long statsMinUploadIntervalMs = 180000;
}
