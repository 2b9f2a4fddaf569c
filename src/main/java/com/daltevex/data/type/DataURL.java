package com.daltevex.data.type;

import java.net.URL;

/**
 * A URL that data is read from.
 */
public class DataURL {
    private final URL url;

    public DataURL(URL url) {
        this.url = url;
    }

    public URL getURL() {
        return url;
    }
}
