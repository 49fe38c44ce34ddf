/*
 * Uploads one file per instance. doInBackground writes the token part, the file bytes and the
 * closing boundary, then reads the host's JSON reply and returns the file URL or null.
 * onPostExecute passes that result to the caller's callback on the main thread. The error field
 * carries a failure from the background step to onPostExecute.
 */
package com.belvalin.hs.healthcn.patient.component.upload;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.belvalin.hs.healthcloud.common.photo.BaseJsonCallback;
import com.belvalin.hs.healthcn.patient.entity.QiniuToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the file to the upload host as a multipart form (fields "token" and "file") off the main
 * thread. The host answers {key}; the file's URL is the token's domain plus "/" plus that key.
 */
class UploadTask extends AsyncTask<Void, Void, String> {
    /**
     * Used in the Content-Type header and in each part delimiter; the closing delimiter appends --
     * to it.
     */
    private static final String BOUNDARY = "----HealthCloudUpload";

    final QiniuToken token;
    final String localPath;
    final BaseJsonCallback callback;
    private HttpException error;

    UploadTask(QiniuToken token, String localPath, BaseJsonCallback callback) {
        this.token = token;
        this.localPath = localPath;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection conn = null;
        try {
            File file = new File(localPath);
            conn = (HttpURLConnection) new URL(token.upload_url).openConnection();
            conn.setDoOutput(true);
            // A connect or read wait longer than 30 s throws an IOException, which becomes error
            // code 0.
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            OutputStream out = conn.getOutputStream();
            out.write(("--" + BOUNDARY + "\r\n"
                    + "Content-Disposition: form-data; name=\"token\"\r\n\r\n"
                    + token.token + "\r\n"
                    + "--" + BOUNDARY + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            // The file is streamed in 8 KB chunks by copy, and its stream is closed even if
            // copying fails.
            InputStream in = new FileInputStream(file);
            try {
                copy(in, out);
            } finally {
                in.close();
            }
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.close();

            int status = conn.getResponseCode();
            // A status of 400 or above is read from the error stream. A null stream leaves the
            // buffer empty, and an empty buffer parses as an empty object below.
            InputStream body = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (body != null) {
                copy(body, bytes);
                body.close();
            }
            JSONObject result = bytes.size() > 0 ? JSON.parseObject(bytes.toString("UTF-8")) : new JSONObject();
            // Any status but 200 fails, even another 2xx. A reply with no error text gives an
            // HttpException carrying only the status.
            if (status != 200) {
                // The upload host reports failures as {error}.
                String message = result.getString("error");
                error = message != null ? new HttpException(status, message)
                        : new HttpException(status);
                return null;
            }
            // For example, domain cdn.host and key img1.jpg give cdn.host/img1.jpg.
            return token.domain + "/" + result.getString("key");
        } catch (IOException e) {
            // Code 0 marks a network or local file failure; -1 below marks a reply that is not
            // valid JSON.
            error = new HttpException(0, e);
            return null;
        } catch (JSONException e) {
            error = new HttpException(-1, e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    @Override
    protected void onPostExecute(String url) {
        // A non-null url is the success signal, and only that branch calls onFinish. A failure
        // goes to onRequestFailure with the stored error.
        if (url != null) {
            callback.onSuccess(url);
            callback.onFinish();
        } else {
            callback.onRequestFailure(error, error.getMessage());
        }
    }
}
