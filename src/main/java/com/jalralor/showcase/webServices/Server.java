package com.jalralor.showcase.webServices;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Server {

    /**
     * One client serves every call made through this instance.
     */
    private OkHttpClient client = new OkHttpClient();

    /**
     * GETs the url and answers the body as text; null when the server answers an error status.
     * Throws IOException when the server cannot be reached.
     */
    public String run(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            // The body is closed so the connection is released; string() below reads the body and
            // closes it.
            response.body().close();
            return null;
        }
        return response.body().string();
    }

    /**
     * Sends the SQL to the sql_execute service. Answers the body ("GOOD" on success) or an error
     * text on failure, never null, so callers queue the SQL when it did not go through.
     */
    public String cloudCommunicate(Context context, String sql) {
        // The SQL is URL-encoded as one parameter. The base URL must already have a query string,
        // since this appends with '&'.
        String url = Text.getInstance(context).cloudCommunication() + "&sql=" + encode(sql);
        return send(url);
    }

    /**
     * Sends a message to the receiver through the email_user service; "GOOD" on success.
     */
    public String sendEmail(Context context, String receiverKey, String receiverType, String message) {
        String url = Text.getInstance(context).getSendMail() + "&receiver_key=" + encode(receiverKey)
                + "&receiver_type=" + encode(receiverType) + "&message=" + encode(message);
        return send(url);
    }

    private String send(String url) {
        try {
            String body = run(url);
            // Neither error text contains "GOOD", so callers that look for it treat these as
            // failures.
            return body == null ? "ERROR: server answered an error status" : body;
        } catch (IOException e) {
            return "ERROR: server not reached";
        }
    }

    private static String encode(String value) {
        try {
            // Null is sent as an empty value.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch does not run.
            return value;
        }
    }
}
