/*
 * Runs a GET request built by JSONParser on a new background thread, then hands the parsed object
 * to a GetApiResultJson callback on the UI thread of the Activity passed in. The class is created
 * with a constructor rather than launched, so it works as a request helper; dogetResult uses its
 * own Activity parameter, which shadows the stored context field.
 */
package com.mirotix.photoframe.pro.ApiParser;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CallAPiActivity extends AppCompatActivity {

    public Context context;


    public CallAPiActivity(Context con) {
        this.context = con;

    }

    public GetApiResultJson apiInterface;

    /**
     * The request runs off the main thread because JSONParser calls OkHttp synchronously;
     * runOnUiThread lets the callbacks touch views.
     */
    public void dogetResult(final Activity context, final HashMap<String, String> paramsGet,final String url, final GetApiResultJson getApiResult) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject result = JSONParser.doGetRequestJson(paramsGet,url);
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("Result Do Get", "" + result.length());
                        try {
                            // JSONParser never returns null: a failure arrives as an empty object
                            // and goes to onFailureResult.
                            if (result.length() == 0) {
                                getApiResult.onFailureResult(result.toString());
                            } else {
                                getApiResult.onSuccesResult(result);
                            }
                        } catch (JSONException e) {
                            // A JSONException thrown from either callback is only printed, so the
                            // caller gets no further signal.
                            e.printStackTrace();
                        }

                    }
                });
            }
        }).start();
    }
}
