/*
 * Collects image file paths into the shared static list IMAGEALLARY. listAllImages scans a single
 * directory without recursing, walking the listing from last to first. It appends each file larger
 * than 1024 bytes whose path contains .jpg, .png or .jpeg anywhere, so "a.jpg.txt" also matches.
 */
package photography.video.tool.magicphotolab.global;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class Globals {
    /**
     * Nothing here clears this list, so scanning the same folder twice adds every path again.
     */
    public static ArrayList<String> IMAGEALLARY = new ArrayList<>();
    public static String Edit_Folder_name = "Magic Photo Lab";


    public static void listAllImages(File root) {

        // listFiles returns null when root is not a readable directory.
        File[] files = root.listFiles();


        if (files != null) {
            for (int i = files.length - 1; i >= 0; i--) {
                String filname = files[i].toString();
                File tempf = new File(filname);
                Log.d(tempf.length() + "", tempf.length() + "");

                if (tempf.length() > 1024) {

                    if (tempf.toString().contains(".jpg") || tempf.toString().contains(".png") || tempf.toString().contains(".jpeg")) {
                        IMAGEALLARY.add(filname);
                    }
                } else {
                    Log.i("Invalid Image", "Delete Image");
                }
                System.out.println(filname);
            }

        } else {
            System.out.println("Empty Folder");
        }
    }

}
