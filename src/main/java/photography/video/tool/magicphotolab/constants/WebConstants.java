/*
 * Web service settings: the app id sent with requests, and a slash-ended base URL to which the
 * version, exit_screen/ and token/ paths are appended.
 */
package photography.video.tool.magicphotolab.constants;

public class WebConstants {
    public static final String APP_ID = "YOUR_APP_ID";

    //Base URL
    public static final String beautyplus_xyz_Main_url = "http://service.example/service1/";

    public static final String beautyplus_xyz_VERSION_URL = "version";
    public static final String beautyplus_xyz_EXIT_STATUS_URL = "exit_screen/";
    public static final String beautyplus_xyz_STORE_FCM_TOKEN = "token/";

}
