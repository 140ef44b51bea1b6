/*
 * Fetches a URL with HttpURLConnection and returns the body as UTF-8 text, turning every
 * IOException and every non-200 status into null.
 */
package com.teldelio.Common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain blocking GET, to be run off the main thread.
 */
public class HTTPDataHandler {

    /**
     * Returns the body of a 200 answer, or null when the request fails or answers anything else.
     */
    public String GetHTTPData(String urlString) {
        try {
            // Only http and https URLs yield an HttpURLConnection; the ClassCastException that
            // another scheme raises is not an IOException and is not caught below.
            HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                StringBuilder body = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // readLine drops each line ending, so "a\r\nb" comes back as "a\nb\n":
                        // endings become '\n', and any non-empty text ends with one.
                        body.append(line).append('\n');
                    }
                }
                return body.toString();
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
