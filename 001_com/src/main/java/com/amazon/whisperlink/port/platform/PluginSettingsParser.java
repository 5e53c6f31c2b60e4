/*
 * Reads an XML settings stream into a two-level map of namespace to setting name to value. parse()
 * owns the stream: it runs parseSettings(), logs any parse or read failure, and closes the stream
 * in every case. parseSettings() walks the root element's direct children and records each
 * "setting" element's attributes. skipElement() consumes one whole element so that the walk stays
 * at the root's child level.
 */
package com.amazon.whisperlink.port.platform;

import android.content.Context;
import android.util.Xml;

import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PluginSettingsParser {
    private static String XML_NAMESPACE;
    private static final String LOG_TAG = "PluginSettingsParser";
    private static final String ROOT_TAG = "whisperplay-component-settings";
    private static final String SETTING_TAG = "setting";
    private static final String NAMESPACE_ATTR = "namespace";
    private static final String NAME_ATTR = "name";
    private static final String VALUE_ATTR = "value";

    public static Map<String, Map<String, String>> parse(Context context, InputStream whiServicesIS) {
        // A null stream yields null, not an empty map, so callers see the same result as for a
        // failed parse.
        if (whiServicesIS == null) {
            return null;
        }

        // Stays null if parseSettings() throws, so any XML or I/O error also returns null after
        // logging.
        Map<String, Map<String, String>> result = null;
        try {
            result = parseSettings(whiServicesIS);
        } catch (XmlPullParserException e) {
            WhisperLinkLog.error(LOG_TAG, "Fail to parse settings file.", e);
        } catch (IOException e) {
            WhisperLinkLog.error(LOG_TAG, "Error reading settings file", e);
        } finally {
            // The stream is closed after success or failure, and an error from close() is dropped
            // so it cannot replace the result.
            try {
                whiServicesIS.close();
            } catch (IOException ignored) {}
        }

        return result;
    }

    private static Map<String, Map<String, String>> parseSettings(InputStream in)
            throws XmlPullParserException, IOException {
        Map<String, Map<String, String>> settings = new HashMap();

        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(in, null);
        parser.nextTag();
        // XML_NAMESPACE is not assigned in this class, so it is null, and require() with a null
        // namespace checks only the event type and tag name; any other first tag throws
        // XmlPullParserException.
        parser.require(XmlPullParser.START_TAG, XML_NAMESPACE, ROOT_TAG);
        // Ends at the root's END_TAG because skipElement() consumes each child up to and including
        // its own end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals(SETTING_TAG)) {
                String namespace = parser.getAttributeValue(null, NAMESPACE_ATTR);
                // A missing or empty namespace falls back to "applocal"; lower-casing merges case
                // variants, so namespace="Foo" and namespace="foo" both land under "foo".
                if (StringUtils.isNullOrEmpty(namespace)) {
                    namespace = "applocal";
                }
                namespace = namespace.toLowerCase();
                Map<String, String> existingSetting = settings.get(namespace);
                if (existingSetting == null) {
                    existingSetting = new HashMap<String, String>();
                    settings.put(namespace, existingSetting);
                }
                String key = parser.getAttributeValue(null, NAME_ATTR);
                String value = parser.getAttributeValue(null, VALUE_ATTR);
                // A repeated name in the same namespace overwrites the earlier value; a missing
                // name or value attribute is stored as a null key or value.
                existingSetting.put(key, value);
                skipElement(parser);
            } else {
                skipElement(parser);
            }

        }

        return settings;
    }

    private static void skipElement(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Starts at depth 1 for the open tag already read; for <setting><x/></setting> the depth
        // goes 1→2→1→0, stopping on setting's END_TAG.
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
