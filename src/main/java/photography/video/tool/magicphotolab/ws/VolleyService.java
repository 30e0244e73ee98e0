/*
 * Builds one POST per call, sends the params map as its form body, and decodes the reply body with
 * the charset its headers name (UTF-8 when none) before Gson maps it to the requested type. The
 * queue runs with no cache and is created and started by the first call; later calls only add to
 * it. Parsing happens on Volley's worker threads, and the listener is called back through the
 * queue's delivery.
 */
package photography.video.tool.magicphotolab.ws;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import photography.video.tool.magicphotolab.ws.interfaces.VolleyResponseListener;

/**
 * Posts form params and reads the JSON reply with Gson into the given type. The listener gets
 * (reply, url, true, null), or (null, url, false, error) for a network, HTTP or parse error.
 */
public class VolleyService {
    // Callers hand no Context, so one queue serves the whole process.
    private static RequestQueue requestQueue;

    public static void PostMethod(final String url, final Class<?> type, final HashMap<String, String> params, final VolleyResponseListener listener) {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            // A queue processes no requests until it is started.
            requestQueue.start();
        }
        requestQueue.add(new Request<Object>(Request.Method.POST, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onResponse(null, url, false, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            protected Response<Object> parseNetworkResponse(NetworkResponse response) {
                try {
                    String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    // A null cache entry means nothing of the reply is kept for later requests.
                    return Response.success(new Gson().fromJson(json, type), null);
                } catch (UnsupportedEncodingException | JsonParseException e) {
                    // A bad charset name or malformed JSON becomes a ParseError, which Volley
                    // hands to the error listener, so callers see status false.
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(Object response) {
                listener.onResponse(response, url, true, null);
            }
        });
    }
}
