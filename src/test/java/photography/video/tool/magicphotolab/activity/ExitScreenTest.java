/*
 * Runs ExitScreen under Robolectric against the StubServer rule. The tests check the app list with
 * its ad rows, the store link, the toasts for a server error, a refused connection and no network,
 * and RV_Three_Adp's row layout on its own.
 */
package photography.video.tool.magicphotolab.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdsManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import example.StubServer;

import java.net.ServerSocket;
import java.util.List;

import photography.video.tool.magicphotolab.R;
import photography.video.tool.magicphotolab.adapter.RV_Three_Adp;
import photography.video.tool.magicphotolab.model.ExitScreenResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {
    @Rule
    public StubServer server = new StubServer();

    /**
     * setupActivity runs the activity up to resumed; a hidden progress bar marks the reply as
     * handled, after which the scroll view must be shown.
     */
    private ExitScreen startAndAwaitReply() throws InterruptedException {
        ExitScreen exit = Robolectric.setupActivity(ExitScreen.class);
        StubServer.await(() -> exit.findViewById(R.id.pb).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, exit.findViewById(R.id.scrollView).getVisibility());
        return exit;
    }

    @Test
    public void listsTheServersAppsAmongAdRowsAndOpensAnAppsStorePage() throws Exception {
        ExitScreen exit = startAndAwaitReply();
        RecyclerView rv = exit.findViewById(R.id.rv_3);
        // Waits for 4 rows (an ad and three apps) and for the first app icon, which loads after
        // the rows appear.
        StubServer.await(() -> rv.getChildCount() == 4 && ((ImageView) rv.getChildAt(1).findViewById(R.id.iv_Icon)).getDrawable() != null);

        View ad = rv.getChildAt(0);
        assertNotEquals("", ((TextView) ad.findViewById(R.id.tvAdTitle)).getText().toString());
        // Rebinding row 0 must still leave exactly one AdChoices view, so binding does not stack
        // them.
        assertEquals(1, ((LinearLayout) ad.findViewById(R.id.adChoicesContainer)).getChildCount());
        rv.getAdapter().onBindViewHolder(rv.getChildViewHolder(ad), 0);
        assertEquals(1, ((LinearLayout) ad.findViewById(R.id.adChoicesContainer)).getChildCount());
        assertEquals("Red Camera", ((TextView) rv.getChildAt(1).findViewById(R.id.txt_AppName)).getText().toString());
        assertNotNull(((ImageView) rv.getChildAt(1).findViewById(R.id.iv_Icon)).getDrawable());
        assertEquals("Plain Notes", ((TextView) rv.getChildAt(3).findViewById(R.id.txt_AppName)).getText().toString());

        // Row 2 is the second app; clicking it opens its store page by package name.
        rv.getChildAt(2).findViewById(R.id.main_Relative).performClick();
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=example.blue.collage", store.getDataString());
    }

    @Test
    public void errorsAndNoConnectionToastAndShowTheContent() throws Exception {
        // With this entry removed the request fails, and the toast joins the server message and
        // the no-internet message with a newline.
        server.replies.getAsJsonObject("exit_screen").remove("9");
        ExitScreen exit = startAndAwaitReply();
        String noInternet = exit.getString(R.string.msg_internet_connection);
        assertEquals(exit.getString(R.string.msg_server_connection) + "\n" + noInternet, ShadowToast.getTextOfLatestToast());

        // Binding and then closing a socket yields a port nothing listens on; pointing the HTTP
        // proxy port at it makes the connection fail, so only the no-internet message shows.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        startAndAwaitReply();
        assertEquals(noInternet, ShadowToast.getTextOfLatestToast());

        // Clearing toasts makes the last assertion see only a toast from this launch.
        ShadowToast.reset();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the activity hides the progress bar at once, so no wait is
        // needed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        exit = Robolectric.setupActivity(ExitScreen.class);
        assertEquals(View.GONE, exit.findViewById(R.id.pb).getVisibility());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.scrollView).getVisibility());
        assertEquals(noInternet, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adapterPutsAnAdAtRowZeroAndEveryFifthRowAndCountsEveryRow() {
        ExitScreen exit = Robolectric.setupActivity(ExitScreen.class);
        List<ExitScreenResponse.YoumaylikeBean> apps = new Gson().fromJson(
                "[{application:A0,icon:''},{application:A1,icon:''},{application:A2,icon:''},{application:A3,icon:''},{application:A4,icon:''}]",
                new TypeToken<List<ExitScreenResponse.YoumaylikeBean>>() {}.getType());
        // Five apps make rows 0 to 6: ads at 0 and 5 and apps elsewhere, 5 + 2 = 7.
        RV_Three_Adp adapter = new RV_Three_Adp(exit, 10, 100, apps, new NativeAdsManager(exit, "", 3));

        assertEquals(7, adapter.getItemCount());
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(5));
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(4));
        assertNotEquals(adapter.getItemViewType(5), adapter.getItemViewType(6));
        RecyclerView rv = exit.findViewById(R.id.rv_3);
        for (int row : new int[]{1, 4, 6}) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(rv, adapter.getItemViewType(row));
            adapter.onBindViewHolder(holder, row);
            // App index is row − row/5 − 1: row 1 gives A0, row 4 gives A3, row 6 gives 6 − 1 − 1
            // = A4.
            assertEquals("A" + (row - row / 5 - 1), ((TextView) holder.itemView.findViewById(R.id.txt_AppName)).getText().toString());
        }
        // Four apps give one ad plus four rows, even with no ads manager; no apps give no rows,
        // not a lone ad.
        assertEquals(5, new RV_Three_Adp(exit, 10, 100, apps.subList(0, 4), null).getItemCount());
        assertEquals(0, new RV_Three_Adp(exit, 10, 100, apps.subList(0, 0), null).getItemCount());
    }
}
