package com.bravetia.photoeditors.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stands in for the device's camera, which this host has not: taking a photo copies the picture
 * file named by setPhoto(path) (a test) or by the system property "camera.photo" (the start
 * command) to the file the photo is to be saved in. No such file: there is no camera.
 */
public class CameraStandIn {

    private static String photo;

    public static void setPhoto(String path) {
        photo = path;
    }

    /** Takes a photo into target; false when there is no camera. */
    public static boolean capture(File target) {
        String path = photo != null ? photo : System.getProperty("camera.photo");
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
