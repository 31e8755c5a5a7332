/*
 * Wraps an HttpURLConnection so it can be used as a Closeable that disconnects on close. It also
 * turns a failed response into readable error text.
 */
package app.lottie.network;

import com.airbnb.lottie.utils.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public class HttpConnectionWrapper implements Closeable {
    public final HttpURLConnection connection;

    public HttpConnectionWrapper(HttpURLConnection connection) {
        this.connection = connection;
    }

    /**
     * Returns null for any 2xx status. Otherwise it returns the URL, status code and error body,
     * or the exception's message if reading any of these fails.
     */
    public String getErrorBody() {
        boolean isSuccessful;

        try {
            // Integer division groups codes by hundreds: 204 / 100 is 2 and counts as success,
            // while 304 / 100 is 3 and does not. An IOException while reading the code counts as
            // failure.
            isSuccessful = connection.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            isSuccessful = false;
        }

        if (!isSuccessful) {
            try {
                StringBuilder errorBuilder = new StringBuilder();
                errorBuilder.append("Unable to fetch ")
                        .append(connection.getURL())
                        .append(". Failed with ")
                        .append(connection.getResponseCode())
                        .append("\n");
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
                StringBuilder body = new StringBuilder();
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // readLine drops line terminators, so each line gets a newline added back.
                        body.append(line).append('\n');
                    }
                } finally {
                    // Errors while closing the error stream are ignored.
                    try {
                        reader.close();
                    } catch (Exception ignored) {
                    }
                }
                errorBuilder.append(body.toString());
                return errorBuilder.toString();
            } catch (IOException e) {
                Logger.warning("get error failed ", e);
                return e.getMessage();
            }
        }
        return null;
    }

    @Override
    public void close() {
        // Disconnecting is the only cleanup; the wrapper holds no other resource.
        connection.disconnect();
    }
}
