/*
 * Data holder for the exit-screen response: an interstitial string, a boolean status that defaults
 * to false, and an is_approve string, each read and written through its getter and setter.
 */
package photography.video.tool.magicphotolab.model;

public class ExitStatusResponse {
    private String interstitial;
    private boolean status;
    private String is_approve;

    public String getInterstitial() {
        return interstitial;
    }

    public void setInterstitial(String interstitial) {
        this.interstitial = interstitial;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getIs_approve() {
        return is_approve;
    }

    public void setIs_approve(String is_approve) {
        this.is_approve = is_approve;
    }
}
