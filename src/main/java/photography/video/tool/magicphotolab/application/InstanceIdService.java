/*
 * Listens for Firebase instance-ID token refreshes and sends each new token, with the app id, to
 * the web service's token/ endpoint through VolleyService. onTokenRefresh reads the current token
 * and passes it to callWSToStoreToken, which posts it. The reply arrives in onResponse, which
 * ignores it, so the result of the upload is never checked.
 */
package photography.video.tool.magicphotolab.application;

import android.util.Log;

import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.util.HashMap;

import photography.video.tool.magicphotolab.constants.WebConstants;
import photography.video.tool.magicphotolab.view.TinyDB;
import photography.video.tool.magicphotolab.ws.VolleyService;
import photography.video.tool.magicphotolab.ws.interfaces.VolleyResponseListener;
import photography.video.tool.magicphotolab.ws.models.Response;

import static android.content.ContentValues.TAG;

public class InstanceIdService extends FirebaseInstanceIdService implements VolleyResponseListener{
    TinyDB tinyDB;
    @Override
    public void onTokenRefresh() {
        tinyDB = new TinyDB(getBaseContext());
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e(TAG, "Refreshed token received");
        // No request is made when no token is available.
        if (refreshedToken != null){
            callWSToStoreToken(refreshedToken);
        }

    }

    public void callWSToStoreToken(String refreshedToken){
        final HashMap<String,String> params = new HashMap<>();
        params.put("app_id", WebConstants.APP_ID);
        params.put("token", refreshedToken);
        // The base URL ends in a slash, so appending token/ gives the full endpoint; this service
        // is passed as the listener that receives the reply.
        VolleyService.PostMethod(WebConstants.beautyplus_xyz_Main_url + WebConstants.beautyplus_xyz_STORE_FCM_TOKEN, Response.class, params, this);
    }

    @Override
    public void onResponse(Object response, String URL, boolean isSuccess, VolleyError volleyError) {

    }
}
