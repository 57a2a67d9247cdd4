/*
 * Shared request codes and server addresses. Every url is built from SERVER_URL when the class
 * loads, so the system property has to be set before Constant is first used.
 */
package com.mirotix.photoframe.pro.util;

public class Constant {
    /**
     * Base of the ads and frames server. The system property "photoframe.server" points the app
     * at another one, such as a stand-in on this machine.
     */
    public static final String SERVER_URL = System.getProperty("photoframe.server", "http://photoframe.example/");

    public static final String STARTAPP_APP_ID = "000000000";

    /**
     * Distinct codes let onActivityResult tell camera, gallery and frame results apart.
     */
    public static final int REQ_CAMERA = 1;
    public static final int REQ_GALLERY = 2;
    public static final int REQ_FRAME = 3;

    // The list urls end in "?", as JSONParser expects.
    public static final String ADS_URL = SERVER_URL + "ads?";
    /**
     * Prefixes that a file name is appended to, as in FRAME_IMAGE_PATH followed by frame_blue.png.
     */
    public static final String ADS_IMAGE_URL = SERVER_URL + "ads/";
    public static final String FRAME_URL = SERVER_URL + "frames?";
    public static final String FRAME_IMAGE_PATH = SERVER_URL + "frames/";
}
