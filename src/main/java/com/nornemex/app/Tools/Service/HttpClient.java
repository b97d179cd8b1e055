package com.nornemex.app.Tools.Service;

import android.content.Context;
import android.util.Log;

import com.nornemex.app.BussinessLayer.EntityObject.library_file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求: form-encoded POSTs to the services of UrlBusiness, and the multipart bodies of the
 * file and photo services. Every call blocks; callers run it on their own threads.
 */
public class HttpClient {

    private static final String TAG = "HttpClient";

    /** The boundary the callers put in their Content-Type header when they send a built body. */
    public static final String BOUNDARY = "===0xKhTmLbOuNdArY";

    /**
     * Multipart headers and boundaries need CRLF line ends, not "\n".
     */
    private static final String LINE_END = "\r\n";

    /**
     * Milliseconds: 15 s to connect, and 60 s may pass between reads before the call fails.
     */
    private static final int CONNECT_TIMEOUT = 15000;

    private static final int READ_TIMEOUT = 60000;

    /**
     * POSTs params as application/x-www-form-urlencoded (UTF-8) and returns the response body,
     * or null when the service can't be reached or the body can't be read.
     */
    public static String post(String url, Map<String, String> params, Context context) {
        StringBuilder body = new StringBuilder();
        try {
            if (params != null) {
                // Some callers fill raw maps, so keys and values are taken as objects.
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
                    // Entries with a null key are dropped. A null value is still sent, as "key="
                    // with an empty value.
                    if (entry.getKey() == null) {
                        continue;
                    }
                    // '&' goes only between pairs. {a=1, b="x y"} gives "a=1&b=x+y", because
                    // URLEncoder turns a space into '+'.
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=');
                    if (entry.getValue() != null) {
                        body.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    }
                }
            }
            // With null or empty params the body is zero bytes, and the POST is still sent.
            return send(url, "application/x-www-form-urlencoded; charset=UTF-8",
                    body.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            Log.e(TAG, "post " + url + ": " + e);
            return null;
        }
    }

    /**
     * Builds a multipart/form-data body (boundary {@link #BOUNDARY}) with one part per param and,
     * when the params name a file to send (the upload calls put its file_id under "data"), the
     * file's bytes as the part "file". The file is looked up where the screens keep it: camera
     * shots under cache/Camera/&lt;id&gt;/ (hd_ copy first), everything else as
     * cache/Library/&lt;id&gt;/&lt;id&gt;&lt;extension&gt;, then the same with ".png", then
     * cache/PHOTO/&lt;id&gt;&lt;extension&gt; (the order of LibraryController.getFileBytes). Returns null
     * when the body can't be built or the file is not there, so nothing is sent.
     */
    public byte[] createRequestByFormData(Context context, Map<String, String> params, library_file fileObj, String type) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getKey() == null) {
                        continue;
                    }
                    // Each part is a boundary line, its headers, a blank line, the value and a
                    // CRLF.
                    writeText(out, "--" + BOUNDARY + LINE_END);
                    writeText(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    writeText(out, "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
                    writeText(out, (entry.getValue() == null ? "" : entry.getValue()) + LINE_END);
                }
            }
            // The file part is added only when fileObj is given and params holds the key "data",
            // whatever its value.
            if (fileObj != null && params != null && params.containsKey("data")) {
                File file = localFile(context, fileObj, type);
                if (file == null) {
                    Log.e(TAG, "no local file for " + fileObj.file_id);
                    // The whole body is dropped rather than sent without its file.
                    return null;
                }
                String extension = fileObj.extension == null ? "" : fileObj.extension;
                // Without a file_name, file_id "42" and extension ".jpg" give the filename
                // "42.jpg".
                String fileName = fileObj.file_name != null && !fileObj.file_name.equals("")
                        ? fileObj.file_name : fileObj.file_id + extension;
                writeText(out, "--" + BOUNDARY + LINE_END);
                writeText(out, "Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"" + LINE_END);
                writeText(out, "Content-Type: application/octet-stream" + LINE_END + LINE_END);
                FileInputStream input = new FileInputStream(file);
                byte[] buffer = new byte[65536];
                int n;
                while ((n = input.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                input.close();
                // This CRLF ends the file's bytes before the next delimiter.
                writeText(out, LINE_END);
            }
            // The closing delimiter ends in "--" and is always written, even when the body has no
            // parts.
            writeText(out, "--" + BOUNDARY + "--" + LINE_END);
            return out.toByteArray();
        } catch (IOException e) {
            Log.e(TAG, "createRequestByFormData: " + e);
            return null;
        }
    }

    /** POSTs a body built by createRequestByFormData and returns the response text, or null. */
    public String downloadPost(String url, byte[] body) {
        try {
            return send(url, "multipart/form-data; boundary=" + BOUNDARY, body);
        } catch (IOException e) {
            Log.e(TAG, "downloadPost " + url + ": " + e);
            return null;
        }
    }

    /**
     * The first candidate that exists wins. For camera, id "42" and ".jpg": Camera/42/hd_42.jpg,
     * then Camera/42/42.jpg. Returns null when none exists.
     */
    private static File localFile(Context context, library_file fileObj, String type) {
        String extension = fileObj.extension == null ? "" : fileObj.extension;
        String cache = context.getCacheDir().getAbsolutePath();
        String[] paths;
        if ("camera".equals(type)) {
            paths = new String[]{cache + "/Camera/" + fileObj.file_id + "/hd_" + fileObj.file_id + extension,
                    cache + "/Camera/" + fileObj.file_id + "/" + fileObj.file_id + extension};
        } else {
            paths = new String[]{cache + "/Library/" + fileObj.file_id + "/" + fileObj.file_id + extension,
                    cache + "/Library/" + fileObj.file_id + "/" + fileObj.file_id + ".png",
                    cache + "/PHOTO/" + fileObj.file_id + extension};
        }
        for (String path : paths) {
            File file = new File(path);
            // A directory at the path does not count.
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    private static String send(String url, String contentType, byte[] body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", contentType);
            // body must not be null; its length becomes the Content-Length, and the connection
            // streams it without buffering its own copy.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream output = conn.getOutputStream();
            output.write(body);
            output.close();
            int code = conn.getResponseCode();
            // For 4xx/5xx the service's error body is read and returned, so a non-null result is
            // not proof of success. If there is no error stream, null is returned.
            InputStream input = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (input == null) {
                return null;
            }
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                response.write(buffer, 0, n);
            }
            input.close();
            // Any code other than 200 is only logged; the body is still returned.
            if (code != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, url + " answered " + code);
            }
            // The response is decoded as UTF-8 whatever charset the response declares.
            return response.toString("UTF-8");
        } finally {
            // Runs on every path, including exceptions, so the connection is always released.
            conn.disconnect();
        }
    }

    /**
     * Keys, values and file names with non-ASCII characters go out as UTF-8 bytes.
     */
    private static void writeText(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }
}
