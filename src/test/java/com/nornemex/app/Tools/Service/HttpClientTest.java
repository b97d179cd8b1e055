/*
 * Checks HttpClient's request bodies against Backend, which is started once for the class. The
 * tests cover a form POST, a POST to a closed port, a multipart upload followed by a download
 * lookup and a ranged GET, and an upload of a missing file. Each test builds its parameters as
 * maps and sends them through HttpClient or a plain HttpURLConnection. It then reads what Backend
 * stored through records or file, so the check is on values as received rather than on the encoded
 * text.
 */
package com.nornemex.app.Tools.Service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.nornemex.app.BussinessLayer.EntityObject.library_file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

/** HttpClient's encodings as the stand-in backend receives them (over the app's host names and TLS). */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private static final String UPLOAD_FILE = "https://api.appservice.example:15021/uploadfile";
    private static final String DOWNLOAD_FILES = "https://api.appservice.example:15021/downloadfiles";

    @BeforeClass
    public static void backend() {
        // Runs once in BeforeClass; every test talks to the same running instance and its records.
        Backend.start();
    }

    @Test
    public void postSendsFormFieldsThatArriveUnchanged() throws Exception {
        // The name mixes &, =, %, + and spaces with two non-ASCII characters, each of which form
        // encoding must escape, so any slip in escaping changes the stored value.
        String name = "Brand & Co = 100% \u54c1\u724c + more";
        Map<String, String> params = new HashMap<String, String>();
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "YOUR_APP_SECRET");
        params.put("username", "13800000000");
        params.put("tenant_id", "T100");
        // data is itself a JSON string sent as one form field, so its quotes and braces are
        // encoded too.
        params.put("data", new JSONObject().put("brand_name", name).put("status", "ACTIVE").toString());

        String answer = HttpClient.post("https://api.appservice.example:15810/saveProductBrand", params, context());

        JSONObject json = new JSONObject(answer);
        // success comes back as the string true, hence getString.
        assertEquals("true", json.getString("success"));
        String id = json.getJSONArray("data").getJSONObject(0).getString("product_brand_id");
        // The returned id finds the stored record, which must hold the exact name.
        Map<String, Object> stored = record("product_brand", "product_brand_id", id);
        assertEquals(name, stored.get("brand_name"));
        assertEquals("T100", stored.get("tenant_id"));
    }

    @Test
    public void postToAnUnreachablePortAnswersNull() {
        // Port 1 on the loopback address has nothing listening, and post answers null for the
        // failed connection instead of throwing.
        assertNull(HttpClient.post("http://127.0.0.1:1/nothing", new HashMap<String, String>(), context()));
    }

    @Test
    public void multipartUploadKeepsTheBytesAndTheDownloadUrlServesRanges() throws Exception {
        // Filled with i * 31 cut to a byte, so neighbouring bytes differ and a shifted or dropped
        // chunk shows; i = 9 gives 279, stored as 23.
        byte[] bytes = new byte[70000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31);
        }
        library_file fileObj = new library_file();
        fileObj.file_id = "local-42";
        fileObj.file_name = "shelf photo.jpg";
        fileObj.extension = ".jpg";
        // The file goes under the cache directory at Library/<file_id>/<file_id><extension>, where
        // the body builder reads it; the last test shows that a missing file gives no body.
        File folder = new File(context().getCacheDir(), "Library/local-42");
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(folder, "local-42.jpg"))) {
            out.write(bytes);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("reference_obj", "CLIENT");
        params.put("reference_id", "YOUR_CLIENT_ID");
        params.put("credential", "YOUR_APP_SECRET");
        params.put("tenant_id", "T100");
        params.put("user_id", "U1");
        params.put("bucket", "retaium-file");
        params.put("category", "LIBRARY");
        params.put("data", fileObj.file_id);

        byte[] body = new HttpClient().createRequestByFormData(context(), params, fileObj, "");
        // Sent the way UploadTask sends it: the caller sets the boundary in its own header.
        HttpURLConnection conn = (HttpURLConnection) new URL(UPLOAD_FILE).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // Backend splits the body into parts on the boundary this header names.
        conn.addRequestProperty("Content-Type", "multipart/form-data; boundary=" + "===0xKhTmLbOuNdArY");
        conn.getOutputStream().write(body);
        assertEquals(HttpURLConnection.HTTP_OK, conn.getResponseCode());
        JSONObject data = new JSONObject(new String(read(conn.getInputStream()), "UTF-8")).getJSONObject("data");
        String s3filename = data.getString("s3filename");
        assertEquals("shelf photo.jpg", data.getString("file_name"));
        // Backend keeps the uploaded bytes under s3filename, and they must equal the file's bytes
        // one for one.
        assertArrayEquals(bytes, Backend.file(s3filename));

        Map<String, String> ask = new HashMap<String, String>();
        ask.put("reference_obj", "CLIENT");
        ask.put("reference_id", "YOUR_CLIENT_ID");
        ask.put("credential", "YOUR_APP_SECRET");
        ask.put("tenant_id", "T100");
        ask.put("file_ids", s3filename);
        HttpClient client = new HttpClient();
        // The lookup reuses the multipart builder, with file_ids set to the stored name.
        JSONArray found = new JSONObject(client.downloadPost(DOWNLOAD_FILES, client.createRequestByFormData(context(), ask, fileObj, "")))
                .getJSONArray("data");
        JSONObject item = found.getJSONObject(0);
        // fileinfo is a JSON string whose file_size is again a JSON string holding the size under
        // S, so two parses reach it; it must read 70000.
        assertEquals(String.valueOf(bytes.length), new JSONObject(new JSONObject(item.getString("fileinfo")).getString("file_size")).getString("S"));

        // DownloadTask asks for "bytes=<done>-<length>"; the end past the last byte is cut.
        HttpURLConnection get = (HttpURLConnection) new URL(item.getString("url")).openConnection();
        // bytes=5000-70000 runs one past the last index, 69999; the answer is 206 with bytes 5000
        // through 69999, 65000 of them.
        get.setRequestProperty("Range", "bytes=5000-" + bytes.length);
        assertEquals(HttpURLConnection.HTTP_PARTIAL, get.getResponseCode());
        byte[] rest = read(get.getInputStream());
        assertEquals(bytes.length - 5000, rest.length);
        assertEquals(bytes[5000], rest[0]);
        assertEquals(bytes[bytes.length - 1], rest[rest.length - 1]);
    }

    @Test
    public void uploadOfAFileThatIsNotThereBuildsNoBody() {
        library_file fileObj = new library_file();
        fileObj.file_id = "never-saved";
        fileObj.extension = ".png";
        Map<String, String> params = new HashMap<String, String>();
        params.put("data", fileObj.file_id);
        // With no file at the expected path the builder returns null.
        assertNull(new HttpClient().createRequestByFormData(context(), params, fileObj, "image"));
    }

    /**
     * Linear search on one key; an absent id fails the test with the whole list in the message.
     */
    private static Map<String, Object> record(String resource, String key, String id) {
        List<Map<String, Object>> records = Backend.records(resource);
        for (Map<String, Object> record : records) {
            if (id.equals(record.get(key))) {
                return record;
            }
        }
        throw new AssertionError("no " + resource + " " + id + " in " + records);
    }

    /**
     * Reads to the end of the stream in 8 KB chunks and closes it, so a ranged answer's length is
     * exactly what was sent.
     */
    private static byte[] read(InputStream input) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = input.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        input.close();
        return out.toByteArray();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
