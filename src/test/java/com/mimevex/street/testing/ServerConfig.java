package com.mimevex.street.testing;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/** Sets an entry of the config the backend stand-in serves (its test-only POST /test/config hook). */
public final class ServerConfig {
    public static void set(String key, String value) throws Exception {
        URL url = new URL(System.getProperty("street.baseUrl") + "/test/config?" + key + "=" + value);
        HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        c.setRequestMethod("POST");
        if (c.getResponseCode() != 200) {
            throw new AssertionError("config " + key + ": " + c.getResponseCode());
        }
        c.disconnect();
    }

    private ServerConfig() {
    }
}
