/*
 * HttpContext is a small client over HttpURLConnection. open builds the URL by plain
 * concatenation, sets the method and headers, and is shared by the GET and POST methods. POST
 * writes the body before send. send triggers the exchange by asking for the status code, reads the
 * whole answer into memory, disconnects and returns an HttpResponse. No state is kept between
 * calls except root.
 */
package com.dalvozo.cryptocurrencyrates.WebAPIConnection;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

/**
 * Sends requests to root + path. A body is written as JSON by Gson, and the given headers are set
 * on the request. Any I/O failure is thrown to the caller.
 */
public class HttpContext {

    /**
     * Starts empty, so without setRoot each path must be a full URL.
     */
    String root = "";

    public void setRoot(String root) {
        this.root = root;
    }

    public HttpResponse doGetRequest(String path) throws IOException {
        // An empty map means open sets no extra headers.
        return doGetRequest(path, Collections.<String, String>emptyMap());
    }

    public HttpResponse doGetRequest(String path, Map<String, String> headers) throws IOException {
        return send(open(path, "GET", headers));
    }

    public HttpResponse doPostRequest(String path, Object body, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = open(path, "POST", headers);
        // Needed before getOutputStream, or the connection refuses to take a body.
        connection.setDoOutput(true);
        OutputStream outputStream = connection.getOutputStream();
        // For example, a RegisterModel becomes {"Email":...,"Password":...}, and a plain Integer 3
        // becomes 3.
        outputStream.write(new Gson().toJson(body).getBytes("UTF-8"));
        // Closing ends the body before the response is read in send.
        outputStream.close();
        return send(connection);
    }

    private HttpURLConnection open(String path, String method, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(root + path).openConnection();
        connection.setRequestMethod(method);
        for (Map.Entry<String, String> header : headers.entrySet())
            connection.setRequestProperty(header.getKey(), header.getValue());
        return connection;
    }

    /**
     * Reads the whole body: from the error stream for codes of 400 and up, which may have none.
     */
    private HttpResponse send(HttpURLConnection connection) throws IOException {
        // Asking for the code sends the request if nothing has sent it yet.
        int responseCode = connection.getResponseCode();
        // getInputStream throws for error codes, so the error stream is used from 400 up. For
        // example, a 401 reply's text still arrives as the body.
        InputStream inputStream = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (inputStream != null) {
            byte[] buffer = new byte[4096];
            for (int read; (read = inputStream.read(buffer)) != -1; )
                body.write(buffer, 0, read);
            inputStream.close();
        }
        connection.disconnect();
        // The body is decoded as UTF-8. It is an empty string when there was no stream.
        return new HttpResponse(responseCode, body.toString("UTF-8"));
    }
}
