/*
 * Makes a blocking HTTP GET and keeps the status code and the whole body, decoded as UTF-8, in one
 * immutable result. get opens the connection with 10 s connect and read timeouts, reads the body
 * in 4 KB pieces and wraps any IOException in the unchecked FetchException. Callers check ok()
 * instead of catching errors per status.
 */
package com.valrovo.boomerate.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET request: status and body are read at once, a connection failure throws FetchException.
 */
public class HttpFetcher {
    private final int code;
    private final String body;

    private HttpFetcher(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public static HttpFetcher get(CharSequence url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            // Codes of 400 and above read from getErrorStream, which can be null; the body is then
            // the empty string.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int size;
                while ((size = in.read(buffer)) > 0) {
                    out.write(buffer, 0, size);
                }
                in.close();
            }
            connection.disconnect();
            return new HttpFetcher(code, out.toString("UTF-8"));
        } catch (IOException e) {
            throw new FetchException(e);
        }
    }

    /**
     * Only 2xx counts: a 404 or a 500 gives false, while its body can still be read through
     * body().
     */
    public boolean ok() {
        return code >= 200 && code < 300;
    }

    public String body() {
        return body;
    }

    public static class FetchException extends RuntimeException {
        FetchException(IOException cause) {
            super(cause.getMessage(), cause);
        }
    }
}
