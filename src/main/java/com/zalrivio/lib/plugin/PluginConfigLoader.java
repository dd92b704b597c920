/*
 * Supplies the plugin list from a packaged asset holding a JSON array of encoded chunks. Each
 * chunk is decoded with a key built at class load, the chunks are joined and URL-decoded, and the
 * result is parsed as XML by a SAX handler. Every getPlugins call builds a new parser, so the
 * asset is read and parsed again and a fresh list is returned. Each plugin element's attributes
 * become one PluginInfo, added to the list when the element closes.
 */
package com.zalrivio.lib.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.internal.AssetStore;
import com.zalrivio.lib.utils.CodeUtils;

import java.io.StringReader;
import java.net.URLDecoder;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class PluginConfigLoader extends PluginSource {

	/**
	 * Read by the inner parser, which is why that parser is a non-static inner class.
	 */
	private Context context;
	
	// Key used to decode the plugin configuration
	private static StringBuilder keyBuilder = new StringBuilder(); 
	static {
		
		// The key depends on the exact order of these appends and of the delete, and on each
		// numeric term, so any edit here changes the key and the asset no longer decodes.
		keyBuilder.append("id");
		keyBuilder.append("xre");
		keyBuilder.delete(2,3);
		keyBuilder.append("am");
		keyBuilder.append("s");
		keyBuilder.append("ky");
		keyBuilder.append((int)Math.pow(2,3)+12);
		keyBuilder.append((int)Math.log(1));
		keyBuilder.append((int)Math.sqrt(81));
		keyBuilder.append("1" + "10");
	}
	
	
	/**
	 * Constructor
	 */
	public PluginConfigLoader(Context context) {
		this.context = context;
	}
	
	@Override
	public final ArrayList<PluginInfo> getPlugins() {
		return new XmlPluginParser().getPlugins(); 
	}
	
	private final class XmlPluginParser extends DefaultHandler {

		private ArrayList<PluginInfo> plugins;
		
		private PluginInfo currentPlugin;
		
		//--------------------------------------------------------------------------
		// LOCAL METHODS
		//--------------------------------------------------------------------------
		
		/**
		 * Constructor
		 */
		XmlPluginParser() {
			// Created before parsing starts because the SAX callbacks fired inside parse add to
			// this list.
			plugins = new ArrayList<PluginInfo>();
			try
            { 
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp;
               
                sp = spf.newSAXParser();
                
                // This local shadows the plugins field and holds the decoded XML text, not the
                // list.
                final String plugins = loadConfig(context);
                
                // 2. 调用parse()方法 
                sp.parse(new InputSource(new StringReader(plugins)), this);
            }
            catch(Exception e)
            { 
               e.printStackTrace();
               // Empty text from loadConfig is not well-formed XML, so a missing or undecodable
               // asset ends here too.
               throw new RuntimeException("ixlavik_plugins.xml can not be parsed");
            } 
		}
		
		private String loadConfig(Context context) {
			AssetStore assetStore = AssetStore.getInstance(context);
			String sig = assetStore.readText("miriren/ixlavik_plugins.xml");
			// An empty asset skips decoding and returns empty text.
			if(!sig.equals("")){
				
				try {
					// Each array element is a separately encoded chunk; chunks are decoded on
					// their own and joined in array order.
					JSONArray ja = new JSONArray(sig);
					StringBuilder sbContent = new StringBuilder(2048);
					String tempstr = "";
					int size = ja.length();
					for(int i=0;i<size;++i){
						tempstr = ja.getString(i);
						tempstr = CodeUtils.decode(keyBuilder.toString(),tempstr);
						sbContent.append(tempstr);
					}
					// The one-argument decode uses the platform default charset and turns '+' into
					// a space.
					String configCodes = URLDecoder.decode(sbContent.toString());
					if (AppConfig.debug) {
					    Log.i("DES", "ixlavik_plugins.xml: " + configCodes);
					}
					return configCodes;
				} catch (Exception ex){
					ex.printStackTrace();
					return "";
				}
			}else{
				return "";
			}
		}
		 
		//--------------------------------------------------------------------------
		// SAX methods override (begin)
		//--------------------------------------------------------------------------
		
		/**
		 * 接收元素开始的通知.
		 */
        public final void startElement(String uri, String localName, String qName, Attributes attributes)
                throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            
            // Other elements are ignored; attributes come only from the plugin element itself.
            if (qName.equals("plugin")) {
                String className = attributes.getValue("class");
                String required = attributes.getValue("required");
                String pluginName = attributes.getValue("name");
				String pluginVersion = attributes.getValue("version");
                String description = attributes.getValue("description");
                // Comma-separated; entries are trimmed and blanks dropped, so " a, ,b" gives [a,
                // b]. A missing or empty attribute leaves the list null.
                String interfaces = attributes.getValue("interfaces");
                ArrayList<String> ilist = null;
                if(!TextUtils.isEmpty(interfaces)) {
                    ilist = new ArrayList<String>(2);
                    String ss[] = interfaces.split(",");
                    if (ss != null) {
                    	for(String string: ss) {
                            if(string != null) {
                                string = string.trim();
                                if(!TextUtils.isEmpty(string))
                                    ilist.add(string);
                            }
                     	}
                    }
                }
                PluginInfo p = new PluginInfo();
                p.className = className;
				p.pluginName = pluginName;
				p.version = pluginVersion;
				p.description = description;
                // Only "true", in any case, gives true; a missing attribute gives false.
                p.required = Boolean.valueOf(required);
                p.interfaces = ilist;
                currentPlugin = p;
            }
        }
        
        /**
         * 接收元素结尾的通知
         */
        public final void endElement(String uri, String localName, String qName) throws SAXException {
        	super.endElement(uri, localName, qName);
            if (qName.equals("plugin")) {
                // Adds the instance made at the matching start tag.
                plugins.add(currentPlugin);
            }
        }
        
        /**
         * Returns the parser's own list, not a copy.
         */
        final public ArrayList<PluginInfo> getPlugins() {
        	return this.plugins;
        }
		
	} // end of inner class XmlPluginParser with override SAX Methods
}
