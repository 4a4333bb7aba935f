/*
 * Network helpers: a connectivity check and two HTTP calls that share request. Both calls block,
 * and callers run them in doInBackground. They return the body as a UTF-8 string, or null on any
 * IOException, including a connect or read timeout after 15 seconds.
 */
package com.ixvevan.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Utils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * GET: the body of the answer (of an error answer too), or null when the connection fails.
     */
    public static String getFun(String url) {
        return request(url, null);
    }

    /**
     * POST of form fields given as name, value, name, value...: the body as in getFun.
     */
    public static String postFun(String url, String... fields) {
        StringBuilder form = new StringBuilder();
        try {
            // Fields are read in pairs: ["email", "a b", "pass", "x&y"] becomes
            // "email=a+b&pass=x%26y". The count must be even because fields[i + 1] is read.
            for (int i = 0; i < fields.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], "UTF-8"))
                        .append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
        } catch (IOException e) {
            return null;
        }
        return request(url, form.toString());
    }

    private static String request(String url, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // A null form means GET; any non-null form, even an empty one from zero fields, makes
            // a POST.
            if (form != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            // Codes from 400 up are read from the error stream, so an API error body still reaches
            // the caller; Login reads its "Error" field.
            InputStream in = connection.getResponseCode() < 400
                    ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Reads 4096-byte chunks until -1 and decodes only once the whole body is collected,
            // so a multi-byte UTF-8 character split across chunks stays whole.
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            return body.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
