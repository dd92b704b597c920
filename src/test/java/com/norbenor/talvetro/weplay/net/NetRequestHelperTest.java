package com.norbenor.talvetro.weplay.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.norbenor.talvetro.weplay.config.AppConfig;
import com.norbenor.talvetro.weplay.net.okhttp.HttpUtils;
import com.norbenor.talvetro.weplay.net.okhttp.callback.UploadCallback;
import com.norbenor.talvetro.weplay.utils.ContextHolder;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/** Requests through NetRequestHelper and HttpUtils to a server on this machine (weplay.server). */
@RunWith(RobolectricTestRunner.class)
public class NetRequestHelperTest {

    /** The app's helper signs every request: a "sign" field over the params, and a header. */
    static class SigningHelper extends NetRequestHelper {
        @Override
        public void applySign(Map<String, String> params, String url) {
            params.put("sign", String.valueOf(new java.util.TreeMap<>(params).hashCode()));
        }

        @Override
        public Map<String, String> createSignMap(String method, String url) {
            return Collections.singletonMap("X-Sign-Method", method);
        }
    }

    /** What a callback got, and on which thread. */
    static class Result extends UploadCallback {
        String body;
        Exception error;
        int code = -1;
        boolean onMainThread;
        boolean done;

        @Override
        public void onError(Call call, Exception e, int id) {
            error = e;
            code = id;
            finish();
        }

        @Override
        public void onResponse(String response, int id) {
            body = response;
            finish();
        }

        private void finish() {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        Result await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    private HttpServer server;
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] in = readAll(exchange.getRequestBody());
            String seen = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("X-Sign-Method") + " " + new String(in, StandardCharsets.UTF_8);
            received.add(seen);
            int status = exchange.getRequestURI().getPath().endsWith("/broken") ? 500 : 200;
            byte[] out = ("{\"seen\":\"" + exchange.getRequestURI().getPath() + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("weplay.server", "http://127.0.0.1:" + server.getAddress().getPort());
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        HttpUtils.init(RuntimeEnvironment.getApplication());
        AppConfig.getInstance().init();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("weplay.server");
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    @Test
    public void signedGetReachesTheServerAndAnswersOnTheMainThread() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "2");
        Result result = new Result();

        new SigningHelper().getRequest(this, AppConfig.getInstance().getBaseUrl() + "v1/thread/list", params, result);

        result.await();
        assertEquals("{\"seen\":\"/api.app.example/v1/thread/list\"}", result.body);
        assertTrue(result.onMainThread);
        String seen = received.get(0);
        assertTrue(seen, seen.startsWith("GET /api.app.example/v1/thread/list?"));
        assertTrue(seen, seen.contains("page=2") && seen.contains("sign=" + params.get("sign")) && seen.contains(" GET "));
    }

    @Test
    public void uploadSendsTheFileAsFiledataToTheAppAddress() throws Exception {
        File file = File.createTempFile("pic", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("jpeg-bytes".getBytes(StandardCharsets.UTF_8));
        }
        Result result = new Result();

        new SigningHelper().uploadImage("tag", file.getPath(), result);

        result.await();
        String seen = received.get(0);
        assertTrue(seen, seen.startsWith("POST /bbs.app.example/v1/forum/upload-image-attach POST "));
        assertTrue(seen, seen.contains("name=\"filedata\"; filename=\"" + file.getName() + "\"") && seen.contains("jpeg-bytes")
                && seen.contains("name=\"sign\""));
    }

    @Test
    public void anHttpErrorGoesToOnErrorOnTheMainThread() throws Exception {
        Result result = new Result();

        new SigningHelper().postRequest("tag", AppConfig.getInstance().getBaseUrl() + "v1/broken", null, result);

        result.await();
        assertNull(result.body);
        assertTrue(String.valueOf(result.error), result.error.getMessage().contains("500"));
        assertTrue(result.onMainThread);
    }

    @Test
    public void offlineNothingIsSentAndTheCallbackGets7911() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Result result = new Result();

        new SigningHelper().getRequest("tag", AppConfig.getInstance().getBaseUrl() + "v1/thread/list", null, result);

        assertTrue(result.done);
        assertEquals(NetCodes.NO_NETWORK_CODE, result.code);
        assertNull(result.error);
        assertEquals(app.getString(com.norbenor.utils.R.string.wpk_no_network), ShadowToast.getTextOfLatestToast());
        Thread.sleep(100);
        assertTrue(received.isEmpty());
    }
}
