/*
 * An immutable pair of the status code and the UTF-8 body text that HttpContext.send read from one
 * exchange.
 */
package com.dalvozo.cryptocurrencyrates.WebAPIConnection;

/**
 * Status code and body text of one answered request.
 */
public class HttpResponse {
    private int responseCode;
    private String response;

    public HttpResponse(int responseCode, String response) {
        this.responseCode = responseCode;
        this.response = response;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponse() {
        return response;
    }
}
