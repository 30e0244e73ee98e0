/*
 * Robolectric tests of the creations gallery and its full-screen viewer, run on real files written
 * to the app's edit folder in emulated external storage. The @Before method makes that folder, and
 * save fills it with zero bytes of a chosen size, so the listing test depends only on extension
 * and size. The gallery test drives the RecyclerView with long clicks and clicks, letting the main
 * looper run between touches so rows are laid out again. It then checks the selection marks, the
 * close and delete buttons, deletion, and the Intent that opens the viewer. The viewer test waits
 * on StubServer.await for the picture to load, and the last test drives PhotoView's matrix
 * directly.
 */
package photography.video.tool.magicphotolab.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import example.StubServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import photography.video.tool.magicphotolab.R;
import photography.video.tool.magicphotolab.beautyplus_photoview.PhotoView;
import photography.video.tool.magicphotolab.global.Globals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    /**
     * The exact-list assertions below need this folder to hold only the files the current test
     * writes.
     */
    private File folder;

    @Before
    public void makeFolder() {
        folder = new File(Environment.getExternalStorageDirectory(), Globals.Edit_Folder_name);
        // Must come first, since save writes straight into the folder and Files.write fails when
        // its parent directory is absent.
        folder.mkdirs();
    }

    /**
     * Writes size zero bytes under name, replacing any file of that name, and returns the path in
     * the same form that Globals.IMAGEALLARY holds, because the tests compare the two.
     */
    private String save(String name, int size) throws IOException {
        File file = new File(folder, name);
        Files.write(file.toPath(), new byte[size]);
        return file.getPath();
    }

    /** The row once laid out, as a user sees it between two touches. */
    private static View row(RecyclerView rv, int position) {
        // Runs main-looper tasks due within the next 20 ms, so a relayout requested by the last
        // touch has happened before the child is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // A child index matches the adapter position only while the list is unscrolled and shows
        // every row, as with the one or two rows used here.
        return rv.getChildAt(position);
    }

    /**
     * Visibility of the row's selection frame: VISIBLE means the row is marked, GONE means it is
     * not.
     */
    private static int mark(RecyclerView rv, int position) {
        return row(rv, position).findViewById(R.id.frame_Selection).getVisibility();
    }

    @Test
    public void listAllImagesKeepsOnlyImagesOverOneKilobyte() throws Exception {
        // 1025 bytes is just over one kilobyte, and all three extensions jpg, png and jpeg are
        // expected to be kept.
        String jpg = save("a.jpg", 1025), png = save("b.png", 2000), jpeg = save("c.jpeg", 2000);
        // Exactly 1024 bytes is not over one kilobyte, so this file must be left out.
        save("small.jpg", 1024);
        // Large enough, but not an image extension, so size alone must not admit it.
        save("notes.txt", 2000);
        // IMAGEALLARY is a shared static list, so it is cleared first to make the result only what
        // listAllImages adds.
        Globals.IMAGEALLARY.clear();
        Globals.listAllImages(folder);
        // Compared as sets, so the order in which paths are added does not matter.
        assertEquals(new HashSet<>(Arrays.asList(jpg, png, jpeg)), new HashSet<>(Globals.IMAGEALLARY));
    }

    @Test
    public void listsTheImagesOpensOneAndDeletesTheSelected() throws Exception {
        save("a.jpg", 2000);
        save("b.jpg", 2000);
        // By the end of setupActivity the test expects the activity to have listed both files into
        // IMAGEALLARY and its adapter.
        MyCreationActivity creations = Robolectric.setupActivity(MyCreationActivity.class);
        RecyclerView rv = creations.findViewById(R.id.rvCreation);
        assertEquals(2, rv.getAdapter().getItemCount());
        // The two paths are read back from the list rather than assumed, because their order is
        // left to the listing.
        String first = Globals.IMAGEALLARY.get(0), second = Globals.IMAGEALLARY.get(1);

        // A long click starts selection mode: it marks this row and shows the close and delete
        // buttons.
        row(rv, 0).performLongClick();
        assertEquals(View.VISIBLE, mark(rv, 0));
        assertEquals(View.GONE, mark(rv, 1));
        assertEquals(View.VISIBLE, creations.ic_Close.getVisibility());
        assertEquals(View.VISIBLE, creations.fabDelete.getVisibility());
        // Once selection mode is on, a further long click changes nothing, and row 1 stays
        // unmarked.
        row(rv, 1).performLongClick();
        assertEquals(View.GONE, mark(rv, 1));
        // In selection mode a plain click toggles the mark instead of opening the viewer, which
        // the null started activity below confirms.
        row(rv, 1).performClick();
        assertEquals(View.VISIBLE, mark(rv, 1));
        row(rv, 1).performClick();
        assertEquals(View.GONE, mark(rv, 1));
        assertNull(shadowOf(creations).getNextStartedActivity());

        // Deletes only the marked row 0: its file goes, the list and adapter shrink to the second
        // path, and selection mode ends.
        creations.fabDelete.performClick();
        assertFalse(new File(first).exists());
        assertEquals(Arrays.asList(second), Globals.IMAGEALLARY);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, creations.ic_Close.getVisibility());

        row(rv, 0).performLongClick();
        // Close leaves selection mode and clears the mark without deleting anything.
        creations.ic_Close.performClick();
        assertEquals(View.GONE, mark(rv, 0));
        assertEquals(View.GONE, creations.ic_Close.getVisibility());
        // Outside selection mode a click opens FullImageActivity, with the row's path under
        // imagedata and a TRANSITION_KEY extra.
        row(rv, 0).performClick();
        Intent open = shadowOf(creations).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(second, open.getStringExtra("imagedata"));
        assertTrue(open.hasExtra("TRANSITION_KEY"));
    }

    @Test
    public void viewerShowsSharesAndDeletesTheImage() throws Exception {
        File image = new File(folder, "red.png");
        // The picture is copied from the stub server's folder so the viewer has a real PNG to
        // decode; this relative path needs the project root as working directory.
        Files.copy(new File("stubs/server/example/red.png").toPath(), image.toPath());
        // Carries the same two extras that MyCreationActivity sends when it opens the viewer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullImageActivity.class)
                .putExtra("TRANSITION_KEY", "profile").putExtra("imagedata", image.getPath());
        FullImageActivity viewer = Robolectric.buildActivity(FullImageActivity.class, intent).setup().get();
        PhotoView photo = viewer.findViewById(R.id.photoview);
        // Whatever the view holds right after setup, possibly null, counts as a placeholder, and
        // the load is done once it is replaced.
        Object placeholder = photo.getDrawable();
        // If the wait runs out after about 10 s it returns quietly, and the assertion on the next
        // line fails.
        StubServer.await(() -> photo.getDrawable() != null && photo.getDrawable() != placeholder);
        assertTrue(photo.getDrawable() instanceof BitmapDrawable && photo.getDrawable() != placeholder);

        // Share starts a chooser whose wrapped ACTION_SEND carries the image's file Uri.
        viewer.findViewById(R.id.fabShare).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(image), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Delete removes the file, restarts MyCreationActivity as the root of a cleared task, and
        // finishes the viewer.
        viewer.findViewById(R.id.fabDelete).performClick();
        assertFalse(image.exists());
        Intent creations = shadowOf(viewer).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), creations.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, creations.getFlags());
        assertTrue(viewer.isFinishing());

        // A new viewer is needed because the first one has finished; back alone must finish it.
        viewer = Robolectric.buildActivity(FullImageActivity.class, intent).setup().get();
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }

    /**
     * Copies the image matrix into its nine entries so indices such as Matrix.MSCALE_X and
     * MTRANS_Y can be read.
     */
    private static float[] values(PhotoView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void photoViewZoomsFromTheFittedSizeToThreeTimesItAndPansWithinTheImage() {
        // A bare PhotoView that is never attached to a window, so layout sets its 100 by 100
        // bounds by hand.
        PhotoView view = new PhotoView(Robolectric.setupActivity(MainActivity.class));
        view.layout(0, 0, 100, 100);
        view.setImageDrawable(new BitmapDrawable(view.getResources(), Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888)));
        // The 50 by 100 bitmap fits the 100 by 100 view at scale 1 because height limits it, and
        // it is centred across: (100 - 50) / 2 = 25.
        assertEquals(1f, values(view)[Matrix.MSCALE_X], 0.001f);
        assertEquals(25f, values(view)[Matrix.MTRANS_X], 0.001f);

        // Asking for ten times is capped at 3, which is three times the fitted scale.
        view.onScale(10f, 50, 50);
        assertEquals(3f, values(view)[Matrix.MSCALE_X], 0.001f);
        // Asking for 0.01 is floored at the fitted scale 1, and the image is centred again at 25.
        view.onScale(0.01f, 50, 50);
        assertEquals(1f, values(view)[Matrix.MSCALE_X], 0.001f);
        assertEquals(25f, values(view)[Matrix.MTRANS_X], 0.001f);

        // Zoomed twice, the image is 100 by 200: it pans up and down no further than its edges.
        view.onScale(2f, 50, 50);
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // Scaled 2 about (50, 50), the image spans y from -50 to 150; a 950 px drag down would
        // push its top far below the view's top, so it stops at 0.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 50, 1000, 0));
        assertEquals(0f, values(view)[Matrix.MTRANS_Y], 0.001f);
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_MOVE, 50, -1000, 0));
        // Dragging up stops once the bottom edge meets the view's bottom: 100 - 200 = -100.
        assertEquals(-100f, values(view)[Matrix.MTRANS_Y], 0.001f);
        // The zoomed width of 100 equals the view's width, so there is no horizontal room and x
        // stays 0.
        assertEquals(0f, values(view)[Matrix.MTRANS_X], 0.001f);
    }
}
