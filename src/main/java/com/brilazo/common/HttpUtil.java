/*
 * Fetches a URL with a plain GET over HttpURLConnection and returns the whole response body as
 * text.
 */
package com.brilazo.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
    // GET; throws when the connection fails or the answer is not 200
    public static String getJsonStringByHttp(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode() + ": " + url);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads in 4096-byte chunks until read returns -1 at end of stream.
        for (int n; (n = connection.getInputStream().read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // Decodes the collected bytes as UTF-8 whatever charset the server declares.
        return out.toString("UTF-8");
    }
}
