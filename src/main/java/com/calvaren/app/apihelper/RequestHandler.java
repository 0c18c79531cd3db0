package com.calvaren.app.apihelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Sends the app's API requests.
 */
public class RequestHandler {

    private static final String API_ORIGIN = "https://www.learnhub.example";

    /**
     * Returns the body of a GET of url, or what was read of it when the request fails (empty if
     * nothing was). The system property api.base, when set, takes the place of API_ORIGIN.
     */
    public String sendGetRequest(String url) {
        String base = System.getProperty("api.base");
        if (base != null && url.startsWith(API_ORIGIN)) {
            url = base + url.substring(API_ORIGIN.length());
        }
        StringBuilder body = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body.toString();
    }
}
