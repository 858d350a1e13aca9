package pelnobex.man.tshirt.photo.editor;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import pelnobex.man.tshirt.photo.editor.utils.ServiceGenerator;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in for a test and waits for the app's asynchronous work. */
public final class TestBackend {

    private TestBackend() {
    }

    /** A server on a free port, with the app's base URL pointed at it. */
    public static BackendServer start() {
        BackendServer server = BackendServer.start(0);
        ServiceGenerator.API_BASE_URL = server.url();
        return server;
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
