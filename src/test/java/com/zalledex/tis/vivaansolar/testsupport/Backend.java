/*
 * Test support for the backend stand-in (stubs/backend): the app's servers can't be had here, so
 * start() runs the stand-in once per test JVM as its own process and points the app's http and https
 * traffic at it through the JVM's proxy and trust-store settings; the app's URLs stay as they are.
 */
package com.zalledex.tis.vivaansolar.testsupport;

import android.os.Looper;

import org.robolectric.Shadows;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.function.BooleanSupplier;

public final class Backend {

    private Backend() {
    }

    /** Starts the stand-in unless this JVM already did (the flag is a System property, as Robolectric may load this class more than once). */
    public static synchronized void start() {
        // The flag is set last, only after a full start, so a failed start is tried again by the
        // next test.
        if (System.getProperty("backend.port") != null) return;
        try {
            int port;
            // Binding port 0 finds a free port. It is closed again for the server to bind, so
            // another process could take it in between.
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
            // Under Surefire, java.class.path may name only its launcher jar, so the test class
            // path is taken from Surefire's property when it is set.
            String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
            new File("target").mkdirs();
            final Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", cp,
                    "backend.Server", String.valueOf(port), "stubs/backend/seed.json", "target/backend.jks")
                    .redirectErrorStream(true).redirectOutput(new File("target/backend.log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            long end = System.currentTimeMillis() + 60000;
            while (true) {
                try (Socket s = new Socket("127.0.0.1", port)) {
                    break;
                } catch (IOException e) {
                    // A dead process fails at once rather than after the full 60 s.
                    if (!server.isAlive() || System.currentTimeMillis() > end)
                        throw new IllegalStateException("backend stand-in did not start, see target/backend.log");
                    Thread.sleep(100);
                }
            }
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(port));
            }
            // The default SSLContext reads these properties once, when first used, so they must be
            // set before this JVM's first TLS connection.
            System.setProperty("javax.net.ssl.trustStore", new File("target/backend-trust.jks").getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            System.setProperty("backend.port", String.valueOf(port));
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The OTP that the stand-in last "sent by SMS" to this mobile number and that is not used yet. */
    public static String otp(String mobile) throws IOException {
        return stub("/stub/otp?mobile=" + mobile);
    }

    /** GETs one of the stand-in's own read-back paths; null when it has nothing there (404). */
    public static String stub(String pathAndQuery) throws IOException {
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", Integer.parseInt(System.getProperty("backend.port"))));
        // Through an HTTP proxy the full URL goes to the proxy, so backend.stub is never resolved
        // locally.
        HttpURLConnection c = (HttpURLConnection) new URL("http://backend.stub" + pathAndQuery).openConnection(proxy);
        if (c.getResponseCode() == 404) return null;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"))) {
            return r.readLine().trim();
        }
    }

    /** Runs the action with the network unreachable (the proxies pointed at a closed port), then restores it. */
    public static void offline(Action action) throws Exception {
        unreachable(action, "http", "https");
    }

    /** Runs the action with plain http unreachable and https as before: a request sent in cleartext fails. */
    public static void withoutCleartext(Action action) throws Exception {
        unreachable(action, "http");
    }

    private static void unreachable(Action action, String... schemes) throws Exception {
        String[] ports = new String[schemes.length];
        // The socket is closed before the action runs, so connections to its port are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            for (int i = 0; i < schemes.length; i++) {
                ports[i] = System.getProperty(schemes[i] + ".proxyPort");
                System.setProperty(schemes[i] + ".proxyPort", String.valueOf(closed.getLocalPort()));
            }
        }
        try {
            action.run();
        } finally {
            for (int i = 0; i < schemes.length; i++) System.setProperty(schemes[i] + ".proxyPort", ports[i]);
        }
    }

    /** A step of a test that may throw. */
    public interface Action {
        void run() throws Exception;
    }

    /** Idles the main looper until cond holds, so that replies reach the screens; fails after 10 s. */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Replies from background threads arrive as posted tasks, so each round idles before
            // testing cond. An already true cond still gets one idle.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
