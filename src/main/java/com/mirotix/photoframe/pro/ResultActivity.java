/*
 * Shows the finished photo whose file path arrives in the "path" intent extra, and offers four
 * share buttons. onCreate looks up the views, wires the click handlers, loads the image, then asks
 * sessionManager whether to show an interstitial. Each handler builds an ACTION_SEND intent
 * carrying a file Uri made from mPath: two aim at a single app by package name, one narrows the
 * system chooser to apps matched by name, and one opens the plain chooser.
 */
package com.mirotix.photoframe.pro;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ResultActivity extends BaseActivity {
    private ImageView photoPreview;
    private LinearLayout lnvWhatsApp,lnvInsta,lnvFB,lnvShare;

    File file=null;
    String mPath="";
    Bitmap bitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A new VmPolicy built with nothing enabled replaces the default one, so putting
        // Uri.fromFile in share intents does not trip the file Uri exposure check on newer Android
        // versions.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.result_activity);
        // initComponent must run before initClickListner because the listeners are attached to the
        // views it looks up.
        initComponent();
        initClickListner();
        initData();
        sessionManager.displayIntrestialAds();
    }
    @Override
    public void initComponent() {
        photoPreview=findViewById(R.id.photoPreview);
        lnvWhatsApp=findViewById(R.id.lnvWhatsApp);
        lnvInsta=findViewById(R.id.lnvInsta);
        lnvFB=findViewById(R.id.lnvFB);
        lnvShare=findViewById(R.id.lnvShare);
    }

    @Override
    public void initData() {
        // When the activity starts without extras, mPath keeps its initial empty value and no
        // image is loaded.
        if (getIntent().getExtras() != null) {
            mPath = getIntent().getStringExtra("path");
            file = new File(mPath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            bitmap = BitmapFactory.decodeFile(mPath, options);
            // Glide decodes and displays the file asynchronously, showing the animated placeholder
            // until the image is ready.
            Glide.with(this).load(file).placeholder(R.drawable.animation_small). into(photoPreview);
        }
    }

    @Override
    public void initClickListner() {
        lnvWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageHere = getPackageName();
                // A store link built from this app's own package name goes in EXTRA_TEXT alongside
                // the image.
                String appLink="http://play.google.com/store/apps/details?id="+appPackageHere;
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_TEXT, appLink);
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mPath)));

                // If the package is missing, isPackageInstalled has already shown the lookup error
                // as a toast and nothing is started.
                if (isPackageInstalled("com.whatsapp")) {
                    share.setPackage("com.whatsapp");
                    startActivity(share);
                }
            }
        });
        lnvInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean installed;
                String type = "image/*";
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType(type);
                File media = new File(mPath);
                Uri uri = Uri.fromFile(media);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setPackage("com.instagram.android");
                PackageManager pm = getPackageManager();
                // Because setPackage limits the query to one app, the loop only confirms that it
                // resolves; setClassName then pins the first matching activity so the share opens
                // it directly without a chooser.
                List<ResolveInfo> resInfoList = pm.queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);

                installed = false;
                for (ResolveInfo info : resInfoList) {
                    if (info.activityInfo.packageName.startsWith("com.instagram.android")) {
                        installed = true;
                        share.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                        break;
                    }
                }
                if (installed) {
                    startActivity(share);
                } else {
                    Toast.makeText(ResultActivity.this, "Instagram App is not installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        lnvFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = "Sample Photo";
                try {
                    Intent i;
                    List<Intent> targetedShareIntents = new ArrayList<Intent>();
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/jpeg");
                    // Every activity accepting ACTION_SEND of image/jpeg is listed, and one intent
                    // is built per activity whose package or class name contains the hard-coded
                    // substring, ignoring case.
                    List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
                    // If no app accepts the type at all, the click does nothing.
                    if (!resInfo.isEmpty()) {
                        for (ResolveInfo info : resInfo) {
                            i = new Intent(Intent.ACTION_SEND);
                            i.setType("image/jpeg");
                            if (info.activityInfo.packageName.toLowerCase().contains("facebook") || info.activityInfo.name.toLowerCase().contains("facebook")) {
                                i.putExtra(Intent.EXTRA_SUBJECT, title);
                                i.putExtra(Intent.EXTRA_TEXT, "This photo is created by App Name");
                                i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mPath)));
                                i.setPackage(info.activityInfo.packageName);
                                targetedShareIntents.add(i);
                            }
                        }
                        // The first matching intent becomes the chooser's main target and the rest
                        // go in EXTRA_INITIAL_INTENTS, so only matching apps are offered; with no
                        // match, remove(0) throws and the catch shows the exception message as a
                        // toast.
                        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                        startActivity(chooserIntent);
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
        lnvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the system chooser offer any app that accepts a JPEG stream.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                Uri photoUri=Uri.fromFile(new File(mPath));
                try {
                    getContentResolver().openInputStream( photoUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM,photoUri);
                startActivity(Intent.createChooser(shareIntent, "Share image using"));
            }

        });
    }

    private void createInstagramIntent(String type, File media) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(type);
        Uri uri = Uri.fromFile(media);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "Share to"));

    }
    /**
     * Returns true when the package manager knows the package; otherwise it shows the
     * NameNotFoundException message as a toast and returns false.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }

}
