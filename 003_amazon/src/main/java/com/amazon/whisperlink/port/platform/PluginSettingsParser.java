/*
 * Reads the plug-in settings XML into a map from lowercased namespace to name/value pairs.
 * loadSettings owns the stream: it closes it on every path after the null check, and turns parse
 * and read errors into a null result, just as for a missing stream. parse requires the root
 * element, walks its direct children, and collects only setting elements. It uses skip to consume
 * each child with its whole subtree, which keeps the loop at the root's depth.
 */
package com.amazon.whisperlink.port.platform;

import android.content.Context;
import android.util.Xml;

import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PluginSettingsParser {
    private static final String NAME_SPACE = null;
    private static final String TAG = "PluginSettingsParser";

    private static final String TAG_ROOT = "whisperplay-component-settings";
    private static final String TAG_SETTING = "setting";

    private static final String ATTR_NAMESPACE = "namespace";
    private static final String ATTR_NAME = "name";
    private static final String ATTR_VALUE = "value";

    public static Map<String, Map<String, String>> loadSettings(Context ctx,
            InputStream is) {
        // A null stream returns null at once, with nothing to close.
        if (is == null) {
            return null;
        }
        try {
            try {
                return parse(is);
            } catch (XmlPullParserException xppe) {
                Log.error(TAG, "Fail to parse settings file.", xppe);
            } catch (IOException e) {
                Log.error(TAG, "Error reading settings file", e);
            }
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    }

    private static Map<String, Map<String, String>> parse(InputStream is)
            throws XmlPullParserException, IOException {
        Map<String, Map<String, String>> nameMap = new HashMap<String, Map<String, String>>();
        XmlPullParser parser = Xml.newPullParser();
        // With namespace processing off, tag names are compared exactly as written, including any
        // prefix.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(is, null);
        parser.nextTag();
        // Any other root element throws XmlPullParserException, which loadSettings logs before
        // returning null.
        parser.require(XmlPullParser.START_TAG, NAME_SPACE, TAG_ROOT);
        // The first END_TAG reached here is the root's closing tag, because skip consumes each
        // child's own end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals(TAG_SETTING)) {
                String space = parser.getAttributeValue(null, ATTR_NAMESPACE);
                // A missing or empty namespace attribute becomes "applocal", and every namespace
                // is lowercased, so "DeviceGlobal" is stored as "deviceglobal".
                if (StringUtil.isEmpty(space)) {
                    space = "applocal";
                }
                space = space.toLowerCase();
                Map<String, String> compMap = nameMap.get(space);
                if (compMap == null) {
                    compMap = new HashMap<String, String>();
                    nameMap.put(space, compMap);
                }
                String key = parser.getAttributeValue(null, ATTR_NAME);
                String value = parser.getAttributeValue(null, ATTR_VALUE);
                // A missing name attribute gives a null key. A repeated namespace and name keeps
                // the value of the later setting.
                compMap.put(key, value);
                // Consumes the setting's body, including any nested elements, so the parser stops
                // on that setting's end tag.
                skip(parser);
            } else {
                skip(parser);
            }
        }
        return nameMap;
    }

    private static void skip(XmlPullParser parser) throws XmlPullParserException,
            IOException {
        // skip must start on a START_TAG, which it counts as depth 1.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Trace for <a><b/></a> starting at a: b opens and depth goes to 2, b closes and it drops
        // to 1, a closes and it reaches 0, leaving the parser on a's end tag.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
