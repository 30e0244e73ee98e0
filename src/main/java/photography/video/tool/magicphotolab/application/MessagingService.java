/*
 * Turns each incoming Firebase data message into a picture notification. onMessageReceived stores
 * the play_link value in path and passes app_name, message and icon to sendNotification, which
 * starts a generatePictureStyleNotification task. That task copies path when it is created. It
 * downloads the icon image in the background and then posts an ongoing notification with the
 * default sound. Tapping the notification opens the link with ACTION_VIEW, and the downloaded
 * bitmap is used as both the large icon and the big picture.
 */
package photography.video.tool.magicphotolab.application;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Random;

import photography.video.tool.magicphotolab.R;

import static android.content.ContentValues.TAG;

public class MessagingService extends FirebaseMessagingService {
    private String path;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();

        Log.e(TAG, "Notification Message MSG:::: " + data.get("message"));
        Log.e(TAG, "Notification Message ICON:::: " + data.get("icon"));
        // This must run before sendNotification, because the task's link field copies path when
        // the task is constructed.
        path = data.get("play_link");

        sendNotification(data.get("app_name"), data.get("message"), data.get("icon"));
    }

    private void sendNotification(String title, String msg, String icon_url) {
        // execute() gets no arguments; doInBackground reads the image URL from the field set in
        // the constructor instead.
        new generatePictureStyleNotification(this, title, msg, icon_url).execute();

        Random rand = new Random();
        int n = rand.nextInt(8999) + 1000;
        Intent intent = new Intent(Intent.ACTION_VIEW, path == null ? null : Uri.parse(path));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, n, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    }


    /**
     * This is an inner (non-static) class so that its link initializer can read the outer path
     * field.
     */
    public class generatePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {

        private Context mContext;
        private String title, message, imageUrl;
        // The link of the message that started this task; path already holds the next one's
        // when a second message comes before this download ends.
        private String link = path;

        public generatePictureStyleNotification(Context context, String title, String message, String imageUrl) {
            super();
            this.mContext = context;
            this.title = title;
            this.message = message;
            this.imageUrl = imageUrl;
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            InputStream in;
            try {
                // A null or malformed icon URL throws MalformedURLException, which is caught
                // below.
                URL url = new URL(this.imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                in = connection.getInputStream();
                // decodeStream returns null when the downloaded bytes are not a decodable image.
                Bitmap myBitmap = BitmapFactory.decodeStream(in);
                in.close();
                connection.disconnect();
                return myBitmap;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Null on any failure; onPostExecute still runs and posts the notification with the
            // null bitmap.
            return null;
        }

        /**
         * Notification.Builder.build() and BigPictureStyle need API 16.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            Random rand = new Random();
            // The random id falls in 1000..9998 (nextInt(8999) gives 0..8998). It is both the
            // request code and the notification id, so each message usually gets its own
            // notification instead of replacing the previous one, though two can match by chance.
            int n = rand.nextInt(8999) + 1000;
            // A null link gives an ACTION_VIEW intent with no data.
            Intent intent = new Intent(Intent.ACTION_VIEW, link == null ? null : Uri.parse(link));
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, n, intent, PendingIntent.FLAG_ONE_SHOT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notificationManager =
                    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification = new Notification.Builder(mContext)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setSound(defaultSoundUri)
                    .setContentText(message).setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(result)
                    .setStyle(new Notification.BigPictureStyle().bigPicture(result)).build();

            // This is set after build(), so it overrides setAutoCancel(false) and a tap removes
            // the notification, while setOngoing keeps it from being swiped away.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            notificationManager.notify(n, notification);
        }
    }
}
