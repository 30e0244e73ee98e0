/*
 * Holds the exit screen's reply as Gson fills it: a status string and a list of suggested apps,
 * each with a name, an icon and a package name. Gson matches fields by name, so package_name must
 * keep the reply's key spelling.
 */
package photography.video.tool.magicphotolab.model;

import java.util.List;

public class ExitScreenResponse {

    private String status;
    private List<YoumaylikeBean> youmaylike;

    public String getStatus() {
        return status;
    }

    public List<YoumaylikeBean> getYoumaylike() {
        return youmaylike;
    }

    public static class YoumaylikeBean {

        private String application;
        private String icon;
        private String package_name;

        public String getApplication() {
            return application;
        }

        public String getIcon() {
            return icon;
        }

        public String getPackage_name() {
            return package_name;
        }
    }
}
