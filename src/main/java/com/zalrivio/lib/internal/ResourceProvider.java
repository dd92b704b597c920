package com.zalrivio.lib.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Strings and images of the SDK's screens, read from assets rather than from R: string files in
 * the values format (&lt;string name="key"&gt;text&lt;/string&gt;) and image folders, registered
 * first and read by load(). A key or image that no registered file has gives null.
 */
public class ResourceProvider {

    private static ResourceProvider last;

    private final Context context;
    private final List<String> valueFiles = new ArrayList<String>();
    private final List<String> imageDirs = new ArrayList<String>();
    private final HashMap<String, String> strings = new HashMap<String, String>();

    public ResourceProvider(Context context) {
        this.context = context;
        last = this;
    }

    /** The provider made last, or a new one with no files; null without a context. */
    public static ResourceProvider getInstance(Context context) {
        if (last == null && context != null) new ResourceProvider(context);
        return last;
    }

    /** Registers the string files dir/files[i] (type names the kind of entry, "string"). */
    public void addResources(String dir, String type, String[] files) {
        for (String f : files) valueFiles.add(dir + "/" + f);
    }

    /** Registers the image folders dir/dirs[i]. */
    public void addResourceDirs(String dir, String[] dirs) {
        for (String d : dirs) imageDirs.add(dir + "/" + d);
    }

    public void load() {
        for (String file : valueFiles) {
            try (InputStream in = context.getAssets().open(file)) {
                XmlPullParser p = Xml.newPullParser();
                p.setInput(in, "UTF-8");
                for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                    if (e == XmlPullParser.START_TAG && "string".equals(p.getName())) {
                        String name = p.getAttributeValue(null, "name");
                        strings.put(name, p.nextText());
                    }
                }
            } catch (Exception e) {
                // no such file, or not in the values format: its keys stay unknown
            }
        }
    }

    /** The text of a key, "" when no loaded file has it. */
    public String getString(String key) {
        String text = strings.get(key);
        return text == null ? "" : text;
    }

    public Drawable getDrawable(String fileName) {
        for (String dir : imageDirs) {
            try (InputStream in = context.getAssets().open(dir + "/" + fileName)) {
                return Drawable.createFromResourceStream(context.getResources(), null, in, fileName);
            } catch (IOException e) {
                // not in this folder
            }
        }
        return null;
    }
}
