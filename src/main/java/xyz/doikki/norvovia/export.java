/*
 * Static entry point. Init builds a VPlayerConfig from JSON, registers log appenders, copies
 * identity fields from InitConfig, initializes Logger, and then replaces the shared playerConfig.
 * CreateNorvoVia wraps a view in an H5Player with whatever config is current, so without an
 * earlier Init it gets the default one.
 */
package xyz.doikki.norvovia;

import java.util.UUID;

import belletor.Appender;
import belletor.FileAppender;
import belletor.InitConfig;
import belletor.Logger;
import belletor.VPlayerConfig;

public class export {

    static VPlayerConfig playerConfig = new VPlayerConfig();

    public static String GetVersion()
    {
        return "2";
    }
    static boolean isAddExternalAppenders=false;

    public static IH5Player CreateNorvoVia(NorvoViaView player)
    {
        H5Player h5Player = new H5Player(player, playerConfig);
        h5Player.setConfig(playerConfig);
        return h5Player;
    }

    public static void Init(InitConfig initConfig, String jsonConfig)
    {
        VPlayerConfig playerConfig_ = VPlayerConfig.fromJson(jsonConfig);
        // The static flag adds external appenders only on the first Init with a non-null config;
        // later calls skip them.
        if(!isAddExternalAppenders && initConfig!=null)
        {
            isAddExternalAppenders=true;
            for(Appender appender : initConfig.externalAppenders) {
                Logger.addAppender(appender);
            }
        }
        if(initConfig!=null)
        {
            if(initConfig.fileAppenderPath!= null && !initConfig.fileAppenderPath.isEmpty())
            {
                // Unlike the external appenders, a file appender is added on every Init call that
                // has a non-empty path.
                Logger.addAppender(new FileAppender(initConfig.fileAppenderPath));
            }

            playerConfig_.appenders =initConfig.appenders;
            if(initConfig.isDebug!=null)
                Logger.setShowLogDetail(initConfig.isDebug);

            playerConfig_.userId=initConfig.userId;
            playerConfig_.topicId=initConfig.topicId;
            // Each Init pairs the user id with a fresh random UUID.
            playerConfig_.userIdUuid=initConfig.userId+"_"+UUID.randomUUID();

            Logger.init(playerConfig_,"", initConfig.deviceInfo, initConfig.customeInfo, initConfig.getAuthorizationCallback, initConfig.clusterDomain, initConfig.isDebugMode);
        }
        playerConfig = playerConfig_;
    }
}
