/*
 * Fetches the stream's body over HTTP and keeps two readings in static fields that every caller
 * shares. The getters give null until the setters have run, so values must be fetched and stored
 * before a screen reads them.
 */
package com.ixnofen.sunlight.connection;

import com.ixnofen.sunlight.util.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Reads the data stream service, and keeps the visible light and UV values that Parse hands on to
 * the screens. The address is Constants.CONNECTION_URL unless the system property sunlight.url
 * points it at another server.
 */
public class Connection {

    /**
     * All state and methods are static, so this single instance carries nothing of its own.
     */
    private static final Connection instance = new Connection();

    private static String visibleLight;

    private static String ultraviolet;

    private Connection() {
    }

    public static Connection getInstance() {
        return instance;
    }

    /** Returns the body of a GET of the stream's address, or null when it can't be read. */
    public static String getConnection() {
        // The property is read on every call, so it can be changed between fetches.
        String address = System.getProperty("sunlight.url", Constants.CONNECTION_URL);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(address).openStream(), "UTF-8"))) {
            StringBuilder body = new StringBuilder();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // readLine drops line endings, so a newline is put back after each line; an empty
                // response gives an empty string, not null.
                body.append(line).append('\n');
            }
            return body.toString();
        } catch (IOException e) {
            // MalformedURLException is an IOException too, so a bad address also ends here, and
            // callers must check for null.
            return null;
        }
    }

    public static String getVisibleLight() {
        return visibleLight;
    }

    public static void setVisibleLight(String visibleLight) {
        Connection.visibleLight = visibleLight;
    }

    public static String getUltraviolet() {
        return ultraviolet;
    }

    public static void setUltraviolet(String ultraviolet) {
        Connection.ultraviolet = ultraviolet;
    }
}
