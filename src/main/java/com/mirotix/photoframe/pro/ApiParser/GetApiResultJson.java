/*
 * Callback pair that CallAPiActivity invokes on the UI thread with a parsed reply.
 */
package com.mirotix.photoframe.pro.ApiParser;

import org.json.JSONException;
import org.json.JSONObject;

public interface GetApiResultJson {

    void onSuccesResult(JSONObject jsonObject) throws JSONException;


    void onFailureResult(String result) throws JSONException;

}
