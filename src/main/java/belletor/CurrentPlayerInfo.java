/*
 * Describes the source and sizes of the current player, copied into each uploaded record.
 */
package belletor;

public class CurrentPlayerInfo {
    public String srcUrl;
    public String srcType;
    public String srcDomain;
    public PlayerCreationStats playerCreation;
    public VPlayerLoadStats vplayerLoad;
    public PlayerProxyCreationStats playerProxyCreation;

    public long thirdPartyUserId;
    public int width;
    public int height;
    public int videoWidth;
    public int videoHeight;
}
