/*
 * Appends parameters to a base URL, fetches it synchronously with OkHttp and parses the body as a
 * JSONObject. Any failure, whether a malformed URL, a network error or a body that is not JSON,
 * yields an empty JSONObject rather than an exception.
 */
package com.mirotix.photoframe.pro.ApiParser;

import android.util.Log;

import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class JSONParser {
    /**
     * Pairs are appended straight onto url, so the base must already end with its separator:
     * ".../p?" with a=1 and b="x y" gives ".../p?a=1&b=x+y", in HashMap iteration order. An empty
     * map leaves url as given.
     */
    public static JSONObject doGetRequestJson(HashMap<String, String> params, String url) {
        int jsonparametercount = 0;
        OkHttpClient client;
        Request request;
        JSONObject object;

        // Append each parameter as key=value, separated by '&' except after the last one
        for (String key : params.keySet()) {
            jsonparametercount = jsonparametercount + 1;
            String value = params.get(key);
            if (jsonparametercount == params.size()) {
                Log.e("Key", "" + key);
                Log.e("Value", "" + value);
                url = url + "" + key + "=" + URLEncoder.encode(value);
            } else {
                Log.e("Key", "" + key);
                Log.e("Value", "" + value);
                url = url + key + "=" + URLEncoder.encode(value) + "&";
            }

        }
        Log.e("URL", "" + url);
        client = new OkHttpClient();
        try {
            request = new Request.Builder()
                    .url(url)
                    .build();
        } catch (IllegalArgumentException e) {
            return new JSONObject();
        }

        try {
            // execute blocks until the reply arrives, which is why CallAPiActivity calls this from
            // a worker thread.
            Response response = client.newCall(request).execute();
            String finalresponse = response.body().string();
            object = new JSONObject(finalresponse);
            Log.e("response", finalresponse + "==============");
            return object;
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
