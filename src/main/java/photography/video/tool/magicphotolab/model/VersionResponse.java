/*
 * Data holder for the version response: status, message and ad_type strings, plus a nested AdsBean
 * holding banner and interstitial ad strings. All fields have plain getters and setters and stay
 * null until they are set.
 */
package photography.video.tool.magicphotolab.model;

public class VersionResponse {

    private String status;
    private String message;
    private AdsBean ads;
    private String ad_type;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AdsBean getAds() {
        return ads;
    }

    public void setAds(AdsBean ads) {
        this.ads = ads;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    /**
     * This is a static nested class, so it can be created without an enclosing VersionResponse;
     * getAds returns null until setAds supplies one.
     */
    public static class AdsBean {

        private String banner_ad;
        private String interstitial_ad;

        public String getBanner_ad() {
            return banner_ad;
        }

        public void setBanner_ad(String banner_ad) {
            this.banner_ad = banner_ad;
        }

        public String getInterstitial_ad() {
            return interstitial_ad;
        }

        public void setInterstitial_ad(String interstitial_ad) {
            this.interstitial_ad = interstitial_ad;
        }
    }
}
