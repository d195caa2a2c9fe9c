// Stand-in for the image engine's plist reader (com.renvozo.core.parse.MtePlistParser): parses an XML property
// list (dict, array, string, integer, real, true, false) from a file, or from the assets when given an
// AssetManager, into MteDict values. Returns null when the file can't be read or parsed.
package com.renvozo.core.parse;

import android.content.res.AssetManager;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;

public class MtePlistParser {

    public MteDict parse(String path, AssetManager assets) {
        if (path == null) return null;
        try (InputStream in = assets != null ? assets.open(path) : new FileInputStream(path)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            int event = parser.next();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && !"plist".equals(parser.getName())) {
                    Object root = readValue(parser);
                    return root instanceof MteDict ? (MteDict) root : null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /** Reads the value whose start tag the parser is on, leaving it on the matching end tag. */
    private Object readValue(XmlPullParser parser) throws Exception {
        String tag = parser.getName();
        switch (tag) {
            case "dict": {
                MteDict dict = new MteDict(MteDict.DICT_TYPE.TYPE_DICT);
                String key = null;
                while (parser.next() != XmlPullParser.END_TAG || !"dict".equals(parser.getName())) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) continue;
                    if ("key".equals(parser.getName())) {
                        key = parser.nextText();
                    } else {
                        dict.put(key, readValue(parser));
                    }
                }
                return dict;
            }
            case "array": {
                MteDict array = new MteDict(MteDict.DICT_TYPE.TYPE_ARRAY);
                while (parser.next() != XmlPullParser.END_TAG || !"array".equals(parser.getName())) {
                    if (parser.getEventType() == XmlPullParser.START_TAG) array.add(readValue(parser));
                }
                return array;
            }
            case "true":
            case "false":
                parser.next();
                return "true".equals(tag);
            case "integer":
                return Long.parseLong(parser.nextText().trim());
            case "real":
                return Double.parseDouble(parser.nextText().trim());
            default:
                return parser.nextText();
        }
    }
}
