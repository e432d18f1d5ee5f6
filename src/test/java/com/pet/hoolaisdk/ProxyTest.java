package com.pet.hoolaisdk;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.belrevex.access.open.fastaccess.channel.AbstractApplicationImpl;
import com.belrevex.access.open.fastaccess.channel.FastSdk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

public class ProxyTest extends CoreTest {

    /**
     * Marks the application debuggable; without it the launch URI is ignored.
     */
    private static void debuggable() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    @Test
    public void proxyFileAndLaunchUriConfigureTheProxyAndRpcReachesTheCore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Files.write(new File(app.getExternalFilesDir(""), "proxy.json").toPath(),
                "{\"host\":\"localhost\",\"port\":\"9000\",\"pwd\":\"pw\"}".getBytes());
        // Clears the singleton so getInstance builds it again and reads the new file.
        setField(AbstractApplicationImpl.class, "mInstance", null);
        AbstractApplicationImpl.getInstance(app);
        debuggable();
        // The URL-encoded secret "a%20b" reaches configProxy as "a+b".
        launch("hunter://debug?secret=a%20b&host=127.0.0.1&port=8888");
        FastSdk.setRpc("svc", "body");
        // The expected order is the file's settings, then the URI's, then the file's again, then
        // the request sent through setRpc.
        assertEquals(asList("configProxy pw localhost 9000", "configProxy a+b 127.0.0.1 8888",
                "configProxy pw localhost 9000", "proxyRequest svc body"), core("configProxy", "proxyRequest", "startSocket"));
    }

    @Test
    public void aLaunchUriWithATypeStartsTheSocket() {
        debuggable();
        // With a type parameter, the URI starts a socket with host, port and secret instead of
        // configuring the proxy.
        launch("hunter://debug?secret=s&host=127.0.0.1&port=8888&type=1");
        assertEquals(asList("startSocket 127.0.0.1 8888 s"), core("configProxy", "startSocket"));
    }

    @Test
    public void aReleaseBuildIgnoresTheLaunchUri() {
        launch("hunter://debug?secret=s&host=127.0.0.1&port=8888&type=1");
        assertEquals(asList(), core("configProxy", "startSocket"));
    }
}
