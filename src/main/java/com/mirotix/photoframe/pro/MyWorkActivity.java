/*
 * Shows saved images in a fixed three-column grid. initComponent sizes the columns from the screen
 * width, loads the image paths from AppUtility.getFilePaths, and hands them with the column width
 * to MyWorkImageAdapter. Any exception during that setup is only logged, which can leave the grid
 * without an adapter.
 */
package com.mirotix.photoframe.pro;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.GridView;

import com.mirotix.photoframe.pro.adapter.MyWorkImageAdapter;
import com.mirotix.photoframe.pro.util.AppUtility;

import java.util.ArrayList;

public class MyWorkActivity extends BaseActivity {

    private AppUtility utils;
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private MyWorkImageAdapter adapter;
    private GridView gridView;

    /**
     * Column width in pixels, set by InitilizeGridLayout; it must be computed before the adapter
     * is built, because the adapter receives it.
     */
    private int columnWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywork);
        initToolBar("MY IMAGES");
        initComponent();
        initData();
        initClickListner();
        displayAdmobBanner();
        sessionManager.displayIntrestialAds();
    }

    private void InitilizeGridLayout() {
        // 8dp converted to pixels for this display: at density 3 it is 24px, so on a 1080px-wide
        // screen each column is (1080 - 4*24) / 3 = 328px.
        float padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8.0F,
                getResources().getDisplayMetrics());

        // three columns with padding on both sides and between them
        columnWidth = (int) ((utils.getScreenWidth() - (4.0F * padding)) / 3.0F);

        gridView.setNumColumns(3);
        gridView.setColumnWidth(columnWidth);
        // NO_STRETCH keeps columns at exactly columnWidth, so the padding and spacing set below
        // add up to the screen width as computed.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setPadding((int) padding, (int) padding, (int) padding,
                (int) padding);
        gridView.setHorizontalSpacing((int) padding);
        gridView.setVerticalSpacing((int) padding);
    }

    @Override
    public void initComponent() {
        try {
            gridView = findViewById(R.id.grid_view);

            utils = new AppUtility(this);

            // Initilizing Grid View
            InitilizeGridLayout();

            // loading saved image paths
            imagePaths = utils.getFilePaths();

            // Gridview adapter
            adapter = new MyWorkImageAdapter(this, imagePaths,
                    columnWidth);

            // setting grid view adapter
            gridView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initClickListner() {

    }
}
