/*
 * Walks a preferences XML stream with a pull parser and turns each start tag it meets, other than
 * <map>, into one XmlMetaData entry. parse drives the event loop and hands each element to
 * parseData, which picks a reader by tag name. Each reader consumes its element's own events
 * before parse advances again. The key always comes from the first attribute, and for simple types
 * the value comes from the second.
 */
package com.brivazo.mlsdebugunit.uitil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses a SharedPreferences XML file into a list of entries.
 */
public class XmlParseHelper {

    public static ArrayList<XmlMetaData> parse(XmlPullParser parser) throws XmlPullParserException, IOException {

        ArrayList<XmlMetaData> dataList = new ArrayList<>();
        // Starts from the parser's current event, so the caller decides where reading begins.
        int event = parser.getEventType();
        while(event != XmlPullParser.END_DOCUMENT) {
            switch(event) {
                case XmlPullParser.START_TAG:
                    // <map> is the wrapping root and is skipped. <string> tags nested in a <set>
                    // never reach here because parseSet has already advanced past them.
                    if(!"map".equals(parser.getName())) {
                        dataList.add(parseData(parser));
                    }
                    break;
            }

            event = parser.next();
        }

        return dataList;

    }

    private static XmlMetaData parseData(XmlPullParser parser) throws IOException, XmlPullParserException {
        XmlMetaData data;
        switch(parser.getName()) {
            case "string":
                data = parseString(parser);
                break;

            case "set":
                data = parseSet(parser);
                break;

            default:
                // Any tag name not matched here, including unknown ones, goes to parseSimpleType.
                data = parseSimpleType(parser , parser.getName());
        }

        return data;
    }

    private static XmlMetaData parseString(XmlPullParser parser) throws IOException, XmlPullParserException {
        XmlMetaData data = new XmlMetaData();
        data.setType(XmlMetaData.SPType.STRING);
        data.setKey(parser.getAttributeValue(0));
        // Moves onto the element's text content, which becomes the value.
        parser.next();
        data.setValue(parser.getText());

        return data;

    }

    /**
     * An unknown tag name matches no case and leaves the type null.
     */
    private static XmlMetaData parseSimpleType(XmlPullParser parser , String type) {
        XmlMetaData data = new XmlMetaData();
        switch(type) {
            case "int":
                data.setType(XmlMetaData.SPType.INT);
                break;

            case "long":
                data.setType(XmlMetaData.SPType.LONG);
                break;

            case "boolean":
                data.setType(XmlMetaData.SPType.BOOLEAN);
                break;

            case "float":
                data.setType(XmlMetaData.SPType.FLOAT);
                break;
        }

        data.setKey(parser.getAttributeValue(0));
        // For example, <int name="count" value="3" /> gives key "count" and value "3".
        data.setValue(parser.getAttributeValue(1));

        return data;
    }

    private static XmlMetaData parseSet(XmlPullParser parser) throws IOException, XmlPullParserException {
        XmlMetaData data = new XmlMetaData();
        data.setType(XmlMetaData.SPType.SET);
        data.setKey(parser.getAttributeValue(0));
        // The fixed next() counts assume one whitespace text event between tags, as in indented
        // output. A self-closing <set /> is followed directly by its END_TAG.
        int event = parser.next();
        if(event == XmlPullParser.TEXT) {
            // Skips the whitespace after <set>.
            event = parser.next();
        }

        HashSet<String> set = new HashSet<String>();
        // Each pass starts on a <string> START_TAG and takes four steps: the text, </string>, the
        // whitespace, then either the next <string> or </set>. For <set
        // name="s"><string>a</string></set> written one tag per line, this reads "a" and ends on
        // the </set> END_TAG.
        while(event != XmlPullParser.END_TAG) {
            parser.next();
            String value = parser.getText();
            set.add(value);

            parser.next();
            parser.next();
            event = parser.next();

        }

        // A self-closing set never enters the loop and stores an empty set.
        data.setVluesSet(set);
        return data;
    }
}
