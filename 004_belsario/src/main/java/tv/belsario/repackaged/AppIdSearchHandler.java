/*
 * SAX handler that looks for an app element, matched by local or qualified name ignoring case,
 * whose id attribute equals the given id ignoring case. On a match it sets found and throws the
 * success interruption exception from AsyncXMLHttpResponseHandler. That stops the caller's parse
 * early, and the exception itself signals the hit. The other callbacks do nothing.
 */
package tv.belsario.repackaged;

import android.text.TextUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import tv.belsario.utils.Async.AsyncXMLHttpResponseHandler;
import tv.belsario.utils.Logger;

/*
 * SAXParser Handler instance
 * Looking for an app element with the given id
 */

public class AppIdSearchHandler extends DefaultHandler {

	public static String TAG = "tv.belsario.repackaged.c4";
	
	Boolean found = false;
    String appId;
    
    public AppIdSearchHandler(String appId) {
    	this.appId = appId;
    }
    // Event Handlers
    @Override
    public void startDocument() throws SAXException {
    }

    @Override
    public void endDocument() throws SAXException {
    	
    }

    @Override
    public void startElement(String uri, String localName, String qName, 
                Attributes attributes) throws SAXException {
        // Either name can be empty, depending on whether the parser is namespace-aware, so both
        // are checked.
        if (!TextUtils.isEmpty(localName) && localName.equalsIgnoreCase("app")  
        		|| (!TextUtils.isEmpty(qName) && qName.equalsIgnoreCase("app")) 
        		) 
        {
			String idAttr = attributes.getValue("id");
			// Calling equalsIgnoreCase on appId means an element without an id attribute (null)
			// simply fails the match.
			if (appId.equalsIgnoreCase(idAttr))
			{
				Logger.d(TAG, "Found app with id " + appId);
				
				// Report stop parsing as soon as we have what we want
				found = true;
	            throw new AsyncXMLHttpResponseHandler.SAXParserSuccessInterruptionException();
			}
        }    
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException 
	{
        // EMPTY
    }

    @Override
    public void characters(char ch[], int start, int length) throws SAXException 
	{
        // EMPTY
    }
}
