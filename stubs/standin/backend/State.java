/*
 * STAND-IN (part of the stand-in backend, see Backend): the backend's memory. Only JDK types
 * (maps, lists, strings, byte arrays) so that copies of these classes loaded by another class
 * loader (Robolectric's sandbox) can share one state object.
 */
package standin.backend;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class State {

    private State() {
    }

    static Map<String, Object> create(File home) {
        try {
            String text = new String(Files.readAllBytes(new File(home, "seed.json").toPath()), StandardCharsets.UTF_8);
            Map<String, Object> seed = plainMap(JSON.parseObject(text));
            Map<String, Object> state = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
            Map<String, Object> records = new LinkedHashMap<>();
            Map<String, Object> seedRecords = plainMap(seed.get("records"));
            for (Map.Entry<String, Object> entry : seedRecords.entrySet()) {
                records.put(entry.getKey(), entry.getValue());
            }
            state.put("records", records);
            state.put("credentials", plainMap(seed.get("credentials")));
            state.put("codes", new LinkedHashMap<String, String>());
            state.put("codeSessions", new LinkedHashMap<String, String>());
            state.put("grants", new LinkedHashMap<String, String>());
            state.put("tokens", new LinkedHashMap<String, Object>());
            state.put("files", new LinkedHashMap<String, byte[]>());
            state.put("seq", new long[]{1000});
            return state;
        } catch (Exception e) {
            throw new IllegalStateException("seed.json: " + e, e);
        }
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> table(Map<String, Object> state, String resource) {
        Map<String, Object> records = (Map<String, Object>) state.get("records");
        Object rows = records.get(resource);
        if (rows == null) {
            rows = new ArrayList<Map<String, Object>>();
            records.put(resource, rows);
        }
        return (List<Map<String, Object>>) rows;
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> codes(Map<String, Object> state) {
        return (Map<String, String>) state.get("codes");
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> codeSessions(Map<String, Object> state) {
        return (Map<String, String>) state.get("codeSessions");
    }

    /** authorization code (verifyCaptchar's "token") -> phone */
    @SuppressWarnings("unchecked")
    static Map<String, String> grants(Map<String, Object> state) {
        return (Map<String, String>) state.get("grants");
    }

    /** access_token -> {username, device_id, refresh_token} */
    @SuppressWarnings("unchecked")
    static Map<String, Map<String, Object>> tokens(Map<String, Object> state) {
        return (Map<String, Map<String, Object>>) state.get("tokens");
    }

    @SuppressWarnings("unchecked")
    static Map<String, byte[]> files(Map<String, Object> state) {
        return (Map<String, byte[]>) state.get("files");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> credentials(Map<String, Object> state, String kind) {
        Map<String, Object> credentials = (Map<String, Object>) state.get("credentials");
        Object map = credentials == null ? null : credentials.get(kind);
        return map == null ? Collections.<String, Object>emptyMap() : (Map<String, Object>) map;
    }

    static String newId(Map<String, Object> state) {
        long[] seq = (long[]) state.get("seq");
        synchronized (seq) {
            seq[0]++;
            return Long.toString(System.currentTimeMillis(), 36) + "-" + seq[0];
        }
    }

    /** A field as text: "" for none. */
    static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** Two fields hold the same text (none counts as ""). */
    static boolean same(Object a, Object b) {
        return str(a).equals(str(b));
    }

    /** A list field as strings (a JSON array, or one value); empty when blank. */
    static List<String> list(Object value) {
        List<String> items = new ArrayList<>();
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                items.add(str(item));
            }
        } else if (!str(value).isEmpty()) {
            items.add(str(value));
        }
        return items;
    }

    /** A field as a number: 0 when blank or unreadable. */
    static double number(Object value) {
        try {
            return Double.parseDouble(str(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The records of a resource whose fields hold these values (field, value, field, value ...). */
    static List<Map<String, Object>> rows(Map<String, Object> state, String resource, Object... pairs) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : table(state, resource)) {
            boolean match = true;
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                match &= same(record.get(str(pairs[i])), pairs[i + 1]);
            }
            if (match) {
                found.add(record);
            }
        }
        return found;
    }

    /** The first of the records (the stored one, to change), or an empty map. */
    static Map<String, Object> first(List<Map<String, Object>> records) {
        return records.isEmpty() ? new LinkedHashMap<String, Object>() : records.get(0);
    }

    /** The stand-in's clock as the records carry it and the app reads it: UTC "yyyy-MM-dd'T'HH:mm:ss.SSSZ". */
    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** A time the stand-in stamped (UTC) as the device's clock shows it (the app's times are local). */
    static String local(Object stamped) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis(stamped)));
    }

    /** A timestamp sent by the app or kept in a record, in ms; 0 when blank or unreadable. */
    static long millis(Object value) {
        String text = value == null ? "" : String.valueOf(value).trim();
        if (text.isEmpty() || text.equals("null")) {
            return 0;
        }
        if (text.matches("\\d{10,}")) {
            return Long.parseLong(text);
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(text).getTime();   // now()'s form, and the app's with its zone
        } catch (ParseException e) {
            // a form without a zone, read as UTC
        }
        String normal = text.replace('T', ' ').replace("Z", "");
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                return format.parse(normal.length() > 23 ? normal.substring(0, 23) : normal).getTime();
            } catch (ParseException e) {
                // next pattern
            }
        }
        return 0;
    }

    /** A parsed JSON value turned into plain JDK maps and lists. */
    @SuppressWarnings("unchecked")
    static Object plain(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                copy.put(entry.getKey(), plain(entry.getValue()));
            }
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                copy.add(plain(item));
            }
            return copy;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> plainMap(Object value) {
        Object plain = plain(value);
        return plain instanceof Map ? (Map<String, Object>) plain : new LinkedHashMap<String, Object>();
    }
}
