package com.nornemex.app.Tools.Utils;

import android.app.Activity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Zips recorded videos for sending and unzips received ones and course packages.
 */
public class ZipUtils {

    /**
     * 64 * 1024 = 65536 bytes are copied per read.
     */
    private static final int BUFFER = 64 * 1024;

    /**
     * Packs the file at srcPath into a new zip at zipPath (one entry, the file's name). False when
     * the file is missing or can't be written.
     */
    public static boolean zip(String srcPath, String zipPath, Activity activity) {
        File src = new File(srcPath);
        // A missing path or a directory returns false before any zip file is created.
        if (!src.isFile()) {
            return false;
        }
        File zipFile = new File(zipPath);
        // A bare file name has no parent. Otherwise missing parent folders are created.
        if (zipFile.getParentFile() != null) {
            zipFile.getParentFile().mkdirs();
        }
        ZipOutputStream out = null;
        InputStream in = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(zipFile));
            // The entry holds the name only, with no folders, so unpacking puts it straight inside
            // the target folder.
            out.putNextEntry(new ZipEntry(src.getName()));
            in = new BufferedInputStream(new FileInputStream(src));
            copy(in, out);
            out.closeEntry();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed on every path, input first.
            close(in);
            close(out);
        }
    }

    /**
     * Unpacks the zip at zipPath into the folder targetDir and returns the path of the last file
     * written (for a video zip, the video); "" when nothing could be unpacked.
     */
    public static String unzip(String zipPath, String targetDir) {
        try {
            return upZip(new File(zipPath), targetDir);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Unpacks every entry of zipFile under folderPath, keeping the folders inside the zip. */
    public static void upZipFile(File zipFile, String folderPath) throws IOException {
        upZip(zipFile, folderPath);
    }

    private static String upZip(File zipFile, String folderPath) throws IOException {
        File folder = new File(folderPath);
        folder.mkdirs();
        // The trailing separator stops "/data/out2/x" passing as inside "/data/out".
        String base = folder.getCanonicalPath() + File.separator;
        String lastFile = "";
        ZipFile zf = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(folder, entry.getName());
                // An entry such as "../x" resolves outside the folder and aborts the whole unpack.
                if (!target.getCanonicalPath().startsWith(base)) {
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A zip can list a file before its folder entry, so parent folders are made here.
                target.getParentFile().mkdirs();
                InputStream in = zf.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    copy(in, out);
                } finally {
                    close(in);
                    close(out);
                }
                // This is the last file in the zip's entry order, not by name.
                lastFile = target.getAbsolutePath();
            }
        } finally {
            zf.close();
        }
        return lastFile;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER];
        int count;
        // read returns -1 at the end. A short read writes only count bytes.
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
