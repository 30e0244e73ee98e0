/*
 * Runs an exit screen that fetches a list of suggested apps from a web service and shows it in a
 * vertical RecyclerView. setupControls first reads the views and the screen size and starts
 * loading up to three Facebook native ads. It then shows a progress bar in place of the content
 * and posts the request. The answer comes back through onResponse, keyed on the request URL. On
 * success an RV_Three_Adp is built with the list, row sizes taken from the screen and the ad
 * manager. On failure a toast appears. In both cases the progress bar then gives way to the
 * content.
 */
package photography.video.tool.magicphotolab.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import photography.video.tool.magicphotolab.R;
import photography.video.tool.magicphotolab.adapter.RV_Three_Adp;
import photography.video.tool.magicphotolab.constants.AppConstants;
import photography.video.tool.magicphotolab.model.ExitScreenResponse;
import photography.video.tool.magicphotolab.ws.VolleyService;
import photography.video.tool.magicphotolab.ws.interfaces.VolleyResponseListener;
import photography.video.tool.magicphotolab.ws.utils.Utility;

public class ExitScreen extends Activity implements VolleyResponseListener, NativeAdsManager.Listener {

    private RecyclerView rv_3;
    private LinearLayoutManager layoutManager1;
    private RV_Three_Adp adapter_three;
    private List<ExitScreenResponse.YoumaylikeBean> result_cs = new ArrayList<>();


    private NestedScrollView scrollView;
    private ProgressBar pb;
    private CardView card3;
    private int width, height;
    private String path;

    private NativeAdsManager mNativeAdsManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_screen);
        setupControls();
    }

    private void setupControls() {
        // Builds the store listing address for this app from its package name.
        path = "https://play.google.com/store/apps/details?id="+this.getPackageName();
        pb = findViewById(R.id.pb);
        scrollView = findViewById(R.id.scrollView);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        rv_3 = findViewById(R.id.rv_3);
        card3 = findViewById(R.id.card3);


        // Asks for up to three ads. The listener callbacks below do nothing, and the manager
        // itself is passed to the adapter.
        mNativeAdsManager = new NativeAdsManager(this, AppConstants.FB_NATIVE, 3);
        mNativeAdsManager.loadAds();
        mNativeAdsManager.setListener(this);


        // Screen width and height must already be read, because onResponse uses them for row
        // sizes.
        layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_3.setLayoutManager(layoutManager1);
        initGlobal();
        // The request is sent only when Utility.isConnected reports a connection; without one,
        // onResponse gets the failure at once.
        callWStoGetExitData();

    }


    private void callWStoGetExitData() {
        if (Utility.isConnected(ExitScreen.this)) {
            // Sent as POST parameters. The reply is parsed into ExitScreenResponse and handed back
            // to this activity's onResponse.
            HashMap<String, String> map = new HashMap<>();
            map.put("app_id", "9");
            map.put("screen_id", "1");
            VolleyService.PostMethod("http://exitscreen.example/service1/exit_screen/", ExitScreenResponse.class, map, this);
        } else {
            // The URL must match the case label in onResponse exactly, or the failure is dropped
            // and the progress bar stays on screen.
            onResponse(null, "http://exitscreen.example/service1/exit_screen/", false, null);
        }

    }

    private void initGlobal() {
        pb.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Object response, String URL, boolean status, VolleyError error) {
        // Results are routed by URL string. Any URL other than the one case does nothing.
        switch (URL) {
            case "http://exitscreen.example/service1/exit_screen/":
                if (status) {
                    if (response instanceof ExitScreenResponse) {
                        ExitScreenResponse exitResponse = (ExitScreenResponse) response;
                        // The server signals success with the string "true", not with a boolean.
                        if (exitResponse.getStatus().equals("true")) {
                            result_cs = exitResponse.getYoumaylike();
                            // Example: on a 1920x1080 screen, row height is 1920/7.75 = 247.7, cut
                            // to 247, and row width is 1080/1.05 = 1028.57, cut to 1028.
                            adapter_three = new RV_Three_Adp(this, (int) (height / 7.75), (int) (width / 1.05), result_cs, mNativeAdsManager);
                            rv_3.setAdapter(adapter_three);


                            // With an empty list the adapter is still set, but its card is hidden.
                            if (result_cs.size() == 0) {
                                card3.setVisibility(View.GONE);
                            }

                        } else {
                            // Bad status: the toast joins the server message and the internet
                            // message on two lines.
                            Toast.makeText(this, getString(R.string.msg_server_connection) + "\n" + getString(R.string.msg_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.msg_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.msg_internet_connection), Toast.LENGTH_SHORT).show();
                }
                // Every path through the case reaches this point, so the loading state always ends
                // once a response arrives.
                scrollView.setVisibility(View.VISIBLE);
                pb.setVisibility(View.GONE);
                break;
        }


    }

    /**
     * Ad load errors are ignored here; the exit list still shows.
     */
    @Override
    public void onAdError(AdError adError) {

    }

    @Override
    public void onAdsLoaded() {


    }
}
