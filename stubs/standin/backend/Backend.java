/*
 * STAND-IN: this is not part of the app. It stands in for the app's backend (the HTTP services on
 * api.appservice.example, m.appservice.example, api.bookingservice.example and
 * webapp.appservice-cn.example, and their socket.io servers), which can't be had. It is a plain
 * server that lets the app's own code run: it listens on 127.0.0.1 (or -Dstandin.host) on every port UrlBusiness
 * builds, keeps records per resource in memory (seeded from seed.json beside this file), and
 * answers each endpoint from Routes.TABLE.
 *
 * How to start it
 * - In a test (JUnit or Robolectric): call Backend.start() (idempotent; safe from every test and
 *   from several class loaders, e.g. Robolectric's sandbox: the first start binds the ports, later
 *   ones share its state). The JVM must resolve the app's host names to 127.0.0.1 and trust the
 *   stand-in's key; the surefire argLine does both (-Djdk.net.hosts.file=src/test/resources/hosts,
 *   -Djavax.net.ssl.trustStore=src/test/resources/ssl/truststore.p12 ...).
 * - By hand: the main method; it runs until killed. From the checkout:
 *     mvn -B -q -o compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
 *     java -cp "$(cat target/cp.txt):target/classes" standin.backend.Backend
 *
 * What tests can read
 * - Backend.lastSmsCode() / Backend.smsCode(phone): the code sendCaptcha "sent" (printed to the
 *   log in place of an SMS).
 * - Backend.records(resource): a copy of the stored records of one resource (e.g. "rms_store").
 * - Backend.file(id): the bytes of an upload.
 * What tests can put in
 * - Backend.seed(resource, record): a record as if made elsewhere (the web console, another
 *   device), for data the app only reads.
 * All threads it starts are daemons. Its files are found under stubs/standin/backend/ of the
 * working directory or a parent of it, or where -Dstandin.home points.
 */
package standin.backend;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Backend {

    /** Key of the process-wide state in System.getProperties() (shared across class loaders). */
    private static final String STATE_KEY = "standin.backend.state";

    private Backend() {
    }

    /** Starts the stand-in once per process; later calls (from any class loader) do nothing. */
    public static void start() {
        synchronized (System.class) {
            if (System.getProperties().get(STATE_KEY) != null) {
                return;
            }
            Map<String, Object> state = State.create(home());
            System.getProperties().put(STATE_KEY, state);
            try {
                Servers.start(state, home());
            } catch (Exception e) {
                System.getProperties().remove(STATE_KEY);
                throw new IllegalStateException("stand-in backend did not start: " + e
                        + " (another run holds its ports? run with -Dstandin.host=127.0.0.N, another loopback address)", e);
            }
        }
    }

    /** Puts every record back as seed.json has it (tests start from the same data). */
    public static void reset() {
        Map<String, Object> state = state();
        synchronized (state) {
            state.clear();
            state.putAll(State.create(home()));
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        log("running; stop with Ctrl-C");
        Thread.sleep(Long.MAX_VALUE);
    }

    /** The last code sendCaptcha made, or null. */
    public static String lastSmsCode() {
        return (String) state().get("lastCode");
    }

    /** The code sent to this phone (as the app sent the number), or null. */
    public static String smsCode(String phone) {
        synchronized (state()) {
            return State.codes(state()).get(phone);
        }
    }

    /** A copy of the records of one resource. */
    public static List<Map<String, Object>> records(String resource) {
        Map<String, Object> state = state();
        synchronized (state) {
            List<Map<String, Object>> copy = new ArrayList<>();
            for (Map<String, Object> record : State.table(state, resource)) {
                copy.add(new LinkedHashMap<>(record));
            }
            return copy;
        }
    }

    /** Adds a record to a resource. */
    public static void seed(String resource, Map<String, Object> record) {
        start();
        Map<String, Object> state = state();
        synchronized (state) {
            State.table(state, resource).add(State.plainMap(record));
        }
    }

    /** The bytes of an uploaded file, or null. */
    public static byte[] file(String id) {
        Map<String, Object> state = state();
        synchronized (state) {
            return State.files(state).get(id);
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> state() {
        Object state = System.getProperties().get(STATE_KEY);
        if (state == null) {
            throw new IllegalStateException("stand-in backend not started: call Backend.start()");
        }
        return (Map<String, Object>) state;
    }

    static File home() {
        String home = System.getProperty("standin.home");
        if (home != null) {
            return new File(home);
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File candidate = new File(dir, "stubs/standin/backend");
            if (new File(candidate, "seed.json").isFile()) {
                return candidate;
            }
            dir = dir.getParentFile();
        }
        throw new IllegalStateException("stubs/standin/backend/seed.json not found from " + System.getProperty("user.dir"));
    }

    static void log(String message) {
        System.out.println("[stand-in backend] " + message);
    }
}
