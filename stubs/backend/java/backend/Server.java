/*
 * Backend stand-in (test side, not part of the app): the app's own backend, the YouTube Data API and
 * the weather service can't be had here, so this small server answers them all. It runs as its own
 * process and is reached as an HTTP proxy: plain requests arrive with an absolute URI, https ones as
 * CONNECT followed by TLS with a keytool certificate for the app's host names. Answers come from Api.
 * Start: java -cp <test classpath> backend.Server <port> stubs/backend/seed.json target/backend.jks
 */
package backend;

import com.google.gson.JsonParser;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.*;
import javax.net.ssl.*;

/**
 * Answers each accepted connection on its own thread with a single request, taken either from a
 * plain proxy request with an absolute URI or from inside a CONNECT tunnel after a TLS handshake
 * with the generated certificate, and hands method, host, path, query, headers and body to Api.
 */
public class Server {
    /** Every https host the app (and its helpers) call; the certificate names them all. */
    static final String[] HTTPS_HOSTS = {"backend.example", "www.app-backend.example", "www.app-portal.example",
            "www.backend.example", "www.company.example", "www.energyportal.example", "www.portal.example",
            "www.projects-portal.example", "www.solarservice.example", "www.support-portal.example",
            "www.appserver.example", "www.app-server.example", "www.projectsite.example", "app.service-host.example",
            "www.googleapis.com", "i.ytimg.com", "www.youtube.com", "api.openweathermap.org"};

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        Api api;
        try (Reader r = new InputStreamReader(new FileInputStream(args[1]), StandardCharsets.UTF_8)) {
            api = new Api(JsonParser.parseReader(r).getAsJsonObject());
        }
        SSLSocketFactory tls = args.length > 2 ? tls(new File(args[2])) : null;
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        System.out.println("backend stand-in listening on 127.0.0.1:" + server.getLocalPort());
        while (true) {
            Socket s = server.accept();
            new Thread(() -> serve(s, api, tls)).start();
        }
    }

    /** Makes the key store (and a trust store beside it, name-trust.jks) with keytool when missing. */
    static SSLSocketFactory tls(File ks) throws Exception {
        if (!ks.exists()) {
            ks.getAbsoluteFile().getParentFile().mkdirs();
            StringBuilder san = new StringBuilder("SAN=");
            for (String h : HTTPS_HOSTS) san.append(san.length() > 4 ? "," : "").append("dns:").append(h);
            String cer = ks.getPath().replace(".jks", ".cer"), trust = ks.getPath().replace(".jks", "-trust.jks");
            keytool("-genkeypair", "-keyalg", "RSA", "-alias", "backend", "-dname", "CN=backend", "-ext", san.toString(),
                    "-validity", "3650", "-storepass", "changeit", "-keypass", "changeit", "-keystore", ks.getPath());
            keytool("-exportcert", "-rfc", "-alias", "backend", "-storepass", "changeit", "-keystore", ks.getPath(), "-file", cer);
            new File(trust).delete();
            keytool("-importcert", "-noprompt", "-alias", "backend", "-storepass", "changeit", "-keystore", trust, "-file", cer);
        }
        KeyStore store = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(ks)) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx.getSocketFactory();
    }

    static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        cmd.addAll(Arrays.asList(args));
        if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) throw new IOException("keytool failed: " + cmd);
    }

    static void serve(Socket s, Api api, SSLSocketFactory tls) {
        try (Socket sock = s) {
            InputStream in = sock.getInputStream();
            String line = readLine(in);
            if (line == null) return;
            if (line.startsWith("CONNECT ")) {
                String host = line.split(" ")[1].replaceAll(":\\d+$", "");
                readHeaders(in);
                OutputStream out = sock.getOutputStream();
                // A real proxy would relay the tunnel's bytes to the named host after this reply.
                // Here the tunnel is answered locally instead, and with no key store argument the
                // connection just closes after the 200.
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                if (tls == null) return;
                try (SSLSocket t = (SSLSocket) tls.createSocket(sock, host, sock.getPort(), true)) {
                    t.setUseClientMode(false);
                    InputStream tin = t.getInputStream();
                    String first = readLine(tin);
                    if (first != null) exchange(first, tin, t.getOutputStream(), host, api);
                }
            } else {
                exchange(line, in, sock.getOutputStream(), null, api);
            }
        } catch (IOException e) {
            System.out.println("connection: " + e);
        }
    }

    /** One request and its answer; the connection closes afterwards. */
    static void exchange(String line, InputStream in, OutputStream out, String host, Api api) throws IOException {
        String[] parts = line.split(" ");
        Map<String, String> headers = readHeaders(in);
        byte[] body;
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int n; (n = Integer.parseInt(readLine(in).trim().split(";")[0], 16)) > 0; readLine(in)) b.write(readN(in, n));
            readHeaders(in);
            body = b.toByteArray();
        } else {
            body = readN(in, Integer.parseInt(headers.getOrDefault("content-length", "0")));
        }
        URI uri = URI.create(!parts[1].startsWith("/") ? parts[1]
                : host != null ? "https://" + host + parts[1] : "http://" + headers.get("host") + parts[1]);
        Api.Reply r;
        try {
            r = api.answer(parts[0], uri.getHost(), uri.getPath(), uri.getRawQuery(), headers,
                    new String(body, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            r = Api.json(200, Api.fail("Server error: " + e));
        }
        System.out.println(parts[0] + " " + uri + " " + new String(body, StandardCharsets.UTF_8) + " -> " + r.code);
        out.write(("HTTP/1.1 " + r.code + (r.code == 200 ? " OK" : " Error") + "\r\nContent-Type: " + r.type
                + "\r\nContent-Length: " + r.body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(r.body);
        out.flush();
    }

    static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> h = new HashMap<>();
        for (String l; (l = readLine(in)) != null && !l.isEmpty(); ) {
            int c = l.indexOf(':');
            if (c > 0) h.put(l.substring(0, c).trim().toLowerCase(Locale.ROOT), l.substring(c + 1).trim());
        }
        return h;
    }

    static String readLine(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) return b.length() == 0 ? null : b.toString();
            if (c != '\r') b.append((char) c);
        }
        return b.toString();
    }

    static byte[] readN(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        for (int off = 0, r; off < n; off += r) if ((r = in.read(b, off, n - off)) < 0) throw new EOFException();
        return b;
    }
}
