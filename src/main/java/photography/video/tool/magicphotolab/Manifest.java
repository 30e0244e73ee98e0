/*
 * Declares one permission-name constant, C2D_MESSAGE, inside a nested permission class.
 */
package photography.video.tool.magicphotolab;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.perfectphoto.pro.photolab.drifttech.mgicbrush.permission.C2D_MESSAGE";
    }
}
