// Stand-in for com.besmart.filesmanager (an outside library, not served): a small working
// replacement written from this app's callers. It uploads the photo to the files endpoint of the
// app's API server: POST {api}/files?access_token=..., multipart field "file", answer {"url": "..."}.
package com.besmart.filesmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FilesApiClient {

    /** Base API URL used when the system property mimundo.api.url (same setting as the API) is unset. */
    public static final String DEFAULT_API_URL = "https://api.service.example/api";

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Called on the main thread. */
    public interface CallbackListener {
        void onSuccess(ResponseUploadPhoto response);

        void onFailure();
    }

    /**
     * Uploads the file at photoPath. A missing file, a network error, a non-2xx answer or an
     * answer without url all end in onFailure.
     */
    public static void uploadPhoto(Context context, String accessToken, String photoPath, final CallbackListener listener) {
        final File file = photoPath != null ? new File(photoPath) : null;
        if (file == null || !file.isFile()) {
            deliver(listener, null);
            return;
        }
        HttpUrl.Builder url = HttpUrl.get(System.getProperty("mimundo.api.url", DEFAULT_API_URL) + "/files").newBuilder();
        if (accessToken != null) {
            url.addQueryParameter("access_token", accessToken);
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.get(type != null ? type : "application/octet-stream"), file))
                .build();
        client.newCall(new Request.Builder().url(url.build()).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseUploadPhoto result = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        result = new Gson().fromJson(response.body().string(), ResponseUploadPhoto.class);
                    }
                } catch (RuntimeException e) {
                    result = null;
                } finally {
                    response.close();
                }
                deliver(listener, result != null && result.getUrl() != null ? result : null);
            }
        });
    }

    private static void deliver(final CallbackListener listener, final ResponseUploadPhoto result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailure();
                }
            }
        });
    }
}
