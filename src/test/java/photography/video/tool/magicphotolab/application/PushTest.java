/*
 * Robolectric tests of the two push services, with StubServer standing in for the app's web
 * service and the Firebase stubs standing in for the push host. The services are built with
 * Robolectric and their callbacks are called by hand, as the host would call them. The token test
 * waits until the stub server records the token. The message tests wait through StubServer.await
 * for the notifications to be posted, then read them from the shadow NotificationManager.
 */
package photography.video.tool.magicphotolab.application;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import example.StubServer;

import java.util.HashMap;

import photography.video.tool.magicphotolab.constants.WebConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public StubServer server = new StubServer();
    /**
     * Records every notification the app posts, so tests can count them and read them.
     */
    private final ShadowNotificationManager notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));

    /**
     * A complete message, whose app_name, message and play_link should become the title, the text
     * and the link.
     */
    private static HashMap<String, String> blueCollageMessage() {
        HashMap<String, String> data = new HashMap<>();
        data.put("app_name", "Blue Collage");
        data.put("message", "Try it");
        // Fetched over HTTP; the stub server answers with a file by name, so blue.png must sit in
        // its folder.
        data.put("icon", "http://service.example/icons/blue.png");
        data.put("play_link", "https://play.google.com/store/apps/details?id=example.blue.collage");
        return data;
    }

    @Test
    public void refreshedTokenIsStoredOnTheServer() throws Exception {
        // Called by hand, as the host would call it on a new token; the send to the server runs
        // asynchronously, hence the wait.
        Robolectric.buildService(InstanceIdService.class).create().get().onTokenRefresh();
        StubServer.await(() -> server.tokens.containsKey(WebConstants.APP_ID));
        // The stub token is fixed for the process, so the stored value must equal
        // getInstance().getToken().
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.tokens.get(WebConstants.APP_ID));
    }

    @Test
    public void pushMessageBecomesANotificationWithItsPictureThatOpensItsLink() throws Exception {
        HashMap<String, String> data = blueCollageMessage();
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // If the wait runs out after about 10 s it returns quietly, and the assertions below fail
        // instead.
        StubServer.await(() -> notifications.size() == 1);

        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Blue Collage", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try it", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertNotNull(notification.getLargeIcon());
        // getSavedIntent gives the Intent inside the PendingIntent, which must be a VIEW of
        // play_link.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(data.get("play_link"), open.getDataString());
    }

    @Test
    public void eachNotificationOpensItsOwnMessagesLinkAndAMessageWithoutOneStillNotifies() throws Exception {
        HashMap<String, String> first = blueCollageMessage();
        HashMap<String, String> second = new HashMap<>();
        // Holds only app_name: no message, icon or play_link.
        second.put("app_name", "News");
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(first));
        // Two messages go to the same service, and each notification's PendingIntent must keep its
        // own link rather than the other's.
        service.onMessageReceived(new RemoteMessage(second));
        StubServer.await(() -> notifications.size() == 2);

        for (Notification notification : notifications.getAllNotifications()) {
            String link = shadowOf(notification.contentIntent).getSavedIntent().getDataString();
            // Matched by title because the order of the notifications is not checked; the message
            // without play_link must open an Intent with no data.
            assertEquals("Blue Collage".equals(notification.extras.getString(Notification.EXTRA_TITLE)) ? first.get("play_link") : null, link);
        }
    }
}
