package pelnobex.man.tshirt.photo.editor;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import pelnobex.man.tshirt.photo.editor.utils.ServiceGenerator;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in for a test and waits for the app's asynchronous work. */
public final class TestBackend {

    private static final AtomicInteger FAILED = new AtomicInteger();

    private TestBackend() {
    }

    /** A server on a free port, with the app's base URL pointed at it. */
    public static BackendServer start() {
        BackendServer server = BackendServer.start(0);
        ServiceGenerator.API_BASE_URL = server.url();
        return server;
    }

    /** Points the app's base URL at a server that answers every request with HTTP 500. */
    public static HttpServer failing() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", ex -> {
                ex.sendResponseHeaders(500, -1);
                ex.close();
                FAILED.incrementAndGet();
            });
            http.start();
            FAILED.set(0);
            ServiceGenerator.API_BASE_URL = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
            return http;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until the failing server has answered n requests and their callbacks ran. */
    public static void waitForFailures(int n) {
        waitFor(n + " failed requests", () -> FAILED.get() >= n);
        long end = System.currentTimeMillis() + 500;
        waitFor("their callbacks", () -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
