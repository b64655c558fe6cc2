/*
 * Reads the bundled asset network.xml into a flat map from element name to that element's text
 * content.
 */
package com.drabefen.sdk.utils;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 文件操作类
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    private FileUtils() {

    }

    /**
     * 读取保存在assets中的network.xml
     */
    public static Map<String, String> readAssetNetworkXml(Context context) {
        Map<String, String> map = new HashMap<>(64);
        map.clear();

        try {
            InputStream is = context.getResources().getAssets().open("network.xml");
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(is, "utf-8");
            int eventType = xmlPullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String nodeName = xmlPullParser.getName();
                        // network and FRONT are skipped as wrappers so that their children are
                        // read; every other start tag must hold only text, since nextText reads it
                        // and moves to the end tag. For
                        // <network><FRONT><port>80</port></FRONT></network> the map becomes
                        // {port=80}, and a repeated element name overwrites the earlier value.
                        if (nodeName.equals("network") || nodeName.equals("FRONT")) {
                            break;
                        }
                        final String nodeText = xmlPullParser.nextText();
                        map.put(nodeName, nodeText);
                        Log.d(TAG, "read network.xml: " + nodeName + " " + nodeText);
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return map;
    }


}
