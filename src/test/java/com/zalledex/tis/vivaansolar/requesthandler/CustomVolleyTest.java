package com.zalledex.tis.vivaansolar.requesthandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** The JSON POST that every screen makes through CustomVolley, against a throwaway local server. */
@RunWith(RobolectricTestRunner.class)
public class CustomVolleyTest {
    private HttpServer server;
    private volatile String body, keyApi, deviceKey, contentType;
    private JSONObject response;
    private VolleyError error;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            keyApi = exchange.getRequestHeaders().getFirst("Key-Api");
            deviceKey = exchange.getRequestHeaders().getFirst("Device-Key");
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            boolean ok = exchange.getRequestURI().getPath().endsWith("/ok");
            byte[] out = (ok ? "{\"status\":true,\"message\":\"done\"}" : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(ok ? 200 : 500, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void post(String path, String json) throws InterruptedException {
        new CustomVolley(new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject jSon) {
                response = jSon;
            }

            @Override
            public void onError(VolleyError e) {
                error = e;
            }
        }, null, "http://127.0.0.1:" + server.getAddress().getPort() + path, json,
                "Key-Api", "KEY", "Device-Key", "device-1", RuntimeEnvironment.getApplication()).execute();
        for (int i = 0; i < 500 && response == null && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void postsJsonWithHeadersAndHandsTheReplyWithItsHeadersToTheListener() throws Exception {
        post("/app-admin/ok", "{\"user_id\":\"7\"}");
        assertNull(error);
        assertNotNull(response);
        assertTrue(response.getBoolean("status"));
        assertEquals("done", response.getString("message"));
        assertTrue(response.getJSONObject("headers").length() > 0);
        assertEquals("7", new JSONObject(body).getString("user_id"));
        assertEquals("KEY", keyApi);
        assertEquals("device-1", deviceKey);
        assertTrue(contentType.startsWith("application/json"));
    }

    @Test
    public void aServerErrorReachesOnError() throws Exception {
        post("/app-admin/fail", "{}");
        assertNull(response);
        assertNotNull(error);
    }
}
