/*
 * Callback for VolleyService replies: the parsed object, the request URL, a success flag and any
 * error.
 */
package photography.video.tool.magicphotolab.ws.interfaces;

import com.android.volley.VolleyError;

public interface VolleyResponseListener {
    void onResponse(Object response, String URL, boolean status, VolleyError error);
}
