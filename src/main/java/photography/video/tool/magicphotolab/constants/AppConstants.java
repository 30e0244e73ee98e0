/*
 * Static strings shared across the app: two Facebook ad placement values and the short names
 * ad_type, exit_status_code, token, admob_banner and admob_interstitial. None of them are final.
 */
package photography.video.tool.magicphotolab.constants;

public class AppConstants {
    public static String FB_INTERSTITIAL = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String FB_NATIVE = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static String AD_TYPE = "ad_type";
    public static String EXIT_STATUS_CODE = "exit_status_code";
    public static String DEVICE_TOKEN = "token";

    public static String ADMOB_BANNER = "admob_banner";
    public static String ADMOB_INTERSTITIAL = "admob_interstitial";
}
