/*
 * Shows the frame images listed in the cached template JSON as a grid and returns the one tapped.
 * initData builds full image paths from the "frame" array. A tap stores the chosen path in
 * SessionManager, sets RESULT_OK and closes, so the caller reads the choice from SessionManager
 * rather than from a result intent.
 */
package com.mirotix.photoframe.pro;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mirotix.photoframe.pro.adapter.FrameAdapter;
import com.mirotix.photoframe.pro.util.Constant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseFrameActivity extends BaseActivity {
    String templateData;
	JSONObject templateJsonObject;
	ArrayList<String> framesList;
	FrameAdapter adapter;
    GridView grid;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_frame);
        initToolBar("Select Frame");
        initComponent();
        initData();
        initClickListner();
        displayAdmobBanner();
        sessionManager.displayIntrestialAds();
    }
    @Override
    public void initComponent() {
        templateData = preferencesHelper.getTemplatePreferences();
        grid = findViewById(R.id.gridView1);
        framesList = new ArrayList<String>();
        // The adapter holds the same list that initData fills afterwards, which is why initData
        // calls notifyDataSetChanged once filling ends.
        adapter = new FrameAdapter(getApplicationContext(), framesList);
    }
    @Override
    public void initData() {
        try {
			templateJsonObject = new JSONObject(templateData);
			
			// getString turns a JSON boolean true into "true" as well; any other status, or a
			// parse error caught below, leaves the grid empty.
			if(templateJsonObject != null && templateJsonObject.getString("status").equals("true")){
				JSONArray jsonArray = templateJsonObject.getJSONArray("frame");
				
				for(int i = 0; i < jsonArray.length() ; i++){
					// An entry {"frame":"f1.png"} becomes Constant.FRAME_IMAGE_PATH followed by
					// "f1.png".
					framesList.add(Constant.FRAME_IMAGE_PATH + jsonArray.getJSONObject(i).getString("frame"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
        grid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    @Override
    public void initClickListner() {
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	sessionManager.setFrame_path(framesList.get(position));
            	setResult(RESULT_OK);
            	finish();
            }
        });
    }
}
