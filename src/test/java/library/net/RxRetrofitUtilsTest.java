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

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import demo.module_splash.m.entity.RenameDeviceInfo;
import demo.module_splash.m.entity.body.RenameDeviceBody;
import demo.module_splash.net.IMainApi;
import library.common.share.SharedManager;
import library.common.util.SharedUtils;
import library.module.common.net.Schedulers;
import library.net.retrofit.contract.Contract;
import library.net.retrofit.exception.RxException;
import library.net.retrofit.util.EncryptUtils;
import okio.Okio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/**
 * A call built by RxRetrofitUtils, as InitializeService sets it up, reaches a loopback server with
 * the token query and the encrypted body; response_data2 unwraps the envelope.
 */
@RunWith(RobolectricTestRunner.class)
public class RxRetrofitUtilsTest {
    private HttpServer server;
    private volatile String query;
    private volatile String body;
    private volatile String needEndParamsHeader;
    private volatile int status = 200;
    private volatile String reply;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/device/editDevice", exchange -> {
            query = exchange.getRequestURI().getRawQuery();
            needEndParamsHeader = exchange.getRequestHeaders().getFirst("NeedEndParams");
            body = Okio.buffer(Okio.source(exchange.getRequestBody())).readUtf8();
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        Contract.BaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        AppBoot.runInitializeService();

        SharedUtils.setString(SharedManager.KEY_KEYPHONE, AppBoot.newPhone());
        SharedManager.getInstance().setValue(SharedManager.KEY_TOKEN_VALUE, "tok42");
        SharedManager.getInstance().setValue(SharedManager.KEY_MID_VALUE, "m7");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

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

        assertEquals("token=tok42&mid=m7", query);
        assertNull(needEndParamsHeader);
        JsonObject sent = new JsonParser().parse(body).getAsJsonObject();
        JsonObject plain = new JsonParser().parse(EncryptUtils.decrypt(sent.get("EncrypKey").getAsString())).getAsJsonObject();
        assertEquals("12", plain.get("did").getAsString());
        assertEquals("Front door", plain.get("dname").getAsString());
    }

    @Test
    public void failureFlagGivesRxExceptionWithServerText() {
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
        status = 500;
        reply = "oops";
        try {
            rename();
            fail("no RxException");
        } catch (RxException e) {
            assertEquals(500, e.getCode());
        }
    }
}
