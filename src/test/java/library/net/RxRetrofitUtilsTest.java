/*
 * Starts a JDK HttpServer on a loopback port, points Contract.BaseUrl at it and runs the app's
 * initialisation, then makes real calls through RxRetrofitUtils, a bare OkHttpClient and
 * DownloadUtils against it. The server's one handler records the raw query, the NeedEndParams
 * header and the body of the latest request into volatile fields, then answers with the status and
 * reply the test set. Each test therefore sets reply (and status if needed) first, makes a
 * blocking call, and then asserts on both the decoded result and the recorded request. The server
 * is stopped after every test, so each test gets a fresh port.
 */
package library.net;

import com.example.zhen.unso.testing.AppBoot;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import demo.module_splash.m.entity.RenameDeviceInfo;
import demo.module_splash.m.entity.body.RenameDeviceBody;
import demo.module_splash.net.IMainApi;
import library.common.share.SharedManager;
import library.common.util.SharedUtils;
import library.module.common.net.Schedulers;
import library.net.retrofit.IBaseApi;
import library.net.retrofit.callback.RxFileCallback;
import library.net.retrofit.contract.Contract;
import library.net.retrofit.download.DownloadUtils;
import library.net.retrofit.entity.FileEntity;
import library.net.retrofit.exception.RxException;
import library.net.retrofit.exception.RxExceptionHandler;
import library.net.retrofit.interceptor.RxCommonParamsInterceptor;
import library.net.retrofit.util.EncryptUtils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Okio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * A call built by RxRetrofitUtils, as InitializeService sets it up, reaches a loopback server with
 * the token query and the encrypted body; response_data2 unwraps the envelope.
 */
@RunWith(RobolectricTestRunner.class)
public class RxRetrofitUtilsTest {
    private HttpServer server;
    /**
     * Written on the server's own thread and read on the test thread after the blocking call
     * returns, hence volatile; each holds only the latest request.
     */
    private volatile String query;
    private volatile String body;
    private volatile String needEndParamsHeader;
    /**
     * Default 200; JUnit makes a new instance for every test, so the 500 set in one test does not
     * carry into the next.
     */
    private volatile int status = 200;
    private volatile String reply;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which is read back through getAddress() below;
        // backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/device/editDevice", exchange -> {
            // The raw form keeps any percent-encoding exactly as the client sent it, so the
            // assertions compare literal strings.
            query = exchange.getRequestURI().getRawQuery();
            needEndParamsHeader = exchange.getRequestHeaders().getFirst("NeedEndParams");
            body = Okio.buffer(Okio.source(exchange.getRequestBody())).readUtf8();
            // reply must be assigned before the request is made; its UTF-8 byte count is sent as a
            // fixed Content-Length, e.g. "oops" gives 4.
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // Set before AppBoot.runInitializeService so the initialisation sees this server's port;
        // the trailing slash lets relative paths such as device/editDevice resolve under it.
        Contract.BaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        AppBoot.runInitializeService();

        // The token and mid stored here are the values the first test expects in the query,
        // token=tok42&mid=m7.
        SharedUtils.setString(SharedManager.KEY_KEYPHONE, AppBoot.newPhone());
        SharedManager.getInstance().setValue(SharedManager.KEY_TOKEN_VALUE, "tok42");
        SharedManager.getInstance().setValue(SharedManager.KEY_MID_VALUE, "m7");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * blockingFirst waits on the test thread for the first item after response_data2 has unwrapped
     * the envelope; an error from the chain is rethrown here, which is how the failure tests catch
     * RxException.
     */
    private RenameDeviceInfo rename() {
        return RxRetrofitUtils.getInstance().create(IMainApi.class)
                .reNameDevice(new RenameDeviceBody("12", "Front door"))
                .compose(Schedulers.<RenameDeviceInfo>response_data2())
                .blockingFirst();
    }

    @Test
    public void requestCarriesTokenAndEncryptedBody_andSuccessGivesData() throws Exception {
        reply = "{\"isSuccess\":1,\"errorCode\":null,\"errorDesc\":null,\"data\":{\"changeMessage\":\"renamed\"}}";

        assertEquals("renamed", rename().getChangeMessage());

        // Only token and mid travel in the query; the rename fields are absent there and sit
        // inside the encrypted body checked below.
        assertEquals("token=tok42&mid=m7", query);
        assertNull(needEndParamsHeader);
        JsonObject sent = new JsonParser().parse(body).getAsJsonObject();
        // The body is a JSON object whose EncrypKey string, passed to EncryptUtils.decrypt, gives
        // the plain JSON of the RenameDeviceBody with did and dname.
        JsonObject plain = new JsonParser().parse(EncryptUtils.decrypt(sent.get("EncrypKey").getAsString())).getAsJsonObject();
        assertEquals("12", plain.get("did").getAsString());
        assertEquals("Front door", plain.get("dname").getAsString());
    }

    @Test
    public void failureFlagGivesRxExceptionWithServerText() {
        // isSuccess 0 is the failure case: errorDesc becomes the exception message, and data is
        // null.
        reply = "{\"isSuccess\":0,\"errorCode\":7,\"errorDesc\":\"no such device\",\"data\":null}";
        try {
            rename();
            fail("no RxException");
        } catch (RxException e) {
            assertEquals("no such device", e.getMessage());
        }
    }

    @Test
    public void httpErrorGivesRxExceptionWithStatus() {
        // A non-2xx status with a non-JSON body; the exception's code carries the HTTP status,
        // 500.
        status = 500;
        reply = "oops";
        try {
            rename();
            fail("no RxException");
        } catch (RxException e) {
            assertEquals(500, e.getCode());
        }
    }

    @Test
    public void baseApiCallsReachTheServer() {
        reply = "{\"isSuccess\":1,\"errorCode\":null,\"errorDesc\":null,\"data\":{\"changeMessage\":\"renamed\"}}";
        IBaseApi api = RxRetrofitUtils.getInstance().create(IBaseApi.class);

        // The generic GET takes its query from the map alone, so the recorded query is exactly
        // did=12 with no token or mid. The untyped data comes back as a Map, so the field is read
        // by key.
        Object data = api.executeGet("device/editDevice", Collections.singletonMap("did", "12")).blockingFirst().getData();
        assertEquals("renamed", ((Map<?, ?>) data).get("changeMessage"));
        assertEquals("did=12", query);

        api.uploadFileWithPartMap("device/editDevice", Collections.singletonMap("avatar",
                RequestBody.create(MediaType.parse("text/plain"), "picture bytes"))).blockingFirst();
        // The part map goes out as multipart, so the body holds the part name in its
        // Content-Disposition and the raw text.
        assertTrue(body.contains("name=\"avatar\"") && body.contains("picture bytes"));
    }

    @Test
    public void commonParamsInterceptorAddsItsParams() throws IOException {
        reply = "{}";
        // The interceptor runs in a bare OkHttpClient, apart from RxRetrofitUtils, so any change
        // to the query comes from it alone; its param is appended after the URL's own did=12.
        RxCommonParamsInterceptor params = new RxCommonParamsInterceptor();
        params.addParams(Collections.singletonMap("lang", "en"));
        new OkHttpClient.Builder().addInterceptor(params).build()
                .newCall(new Request.Builder().url(Contract.BaseUrl + "device/editDevice?did=12").build()).execute().close();

        assertEquals("did=12&lang=en", query);
    }

    /** Downloads device/editDevice through DownloadUtils' Call overload; the events its callback saw, in order. */
    private List<Object> download() {
        // The callbacks may come on another thread, so a copy-on-write list is used.
        List<Object> events = new CopyOnWriteArrayList<>();
        DownloadUtils.download(RxRetrofitUtils.getInstance().create(IBaseApi.class).downloadSmallFile2("device/editDevice"),
                new FileEntity(), new RxFileCallback() {
                    @Override
                    public void onSuccess(Object tag, File file) {
                        // A null file is still recorded, as the string "no file", so that it
                        // counts as an event.
                        events.add(file == null ? "no file" : file);
                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                        events.add(e);
                    }
                });
        // Waits for the first event; the pause below then gives a second callback time to land, so
        // the tests can assert there was exactly one.
        AppBoot.waitFor(() -> !events.isEmpty());
        try {
            Thread.sleep(200);   // room for a second event
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return events;
    }

    @Test
    public void downloadHandsOnTheWrittenFile() throws IOException {
        reply = "{\"version\":\"2.0\"}";
        List<Object> events = download();

        assertEquals(1, events.size());
        assertEquals(reply, new String(Files.readAllBytes(((File) events.get(0)).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void downloadToAFolderThatCannotBeMadeReportsOnlyErrors() throws IOException {
        reply = "{}";
        // createTempFile makes an ordinary file, so blocker/apk cannot be created as a folder
        // beneath it.
        File blocker = File.createTempFile("blocker", null);
        // The key is "dest_file_dir" followed by the full download URL; it points that URL's
        // destination at the path that cannot be made.
        SharedUtils.setString("dest_file_dir" + Contract.BaseUrl + "device/editDevice", new File(blocker, "apk").getPath());

        // Every event must be an RxException with INVALID_SAVING_PATH, and a File event would fail
        // the cast; download() guarantees at least one event.
        for (Object event : download()) {
            assertEquals(RxExceptionHandler.ERROR.INVALID_SAVING_PATH, ((RxException) event).getCode());
        }
    }
}
