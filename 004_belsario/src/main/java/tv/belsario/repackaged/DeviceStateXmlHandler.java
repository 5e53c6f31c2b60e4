package tv.belsario.repackaged;

import android.text.TextUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import tv.belsario.utils.Async.AsyncXMLHttpResponseHandler;
import tv.belsario.utils.Logger;

/**
 * SAX handler for a device description: sets matched when the <name> text equals targetName,
 * ignoring case, and parses the <state> text, then ends the parse early.
 */
public class DeviceStateXmlHandler extends DefaultHandler
{
	public static String LOG_TAG = "tv.belsario.repackaged.s2";	
	public String targetName;
	
	public DeviceStateXmlHandler(String targetName)
	{
		this.targetName = targetName;
		nameBuffer = new StringBuilder();
		stateBuffer = new StringBuilder();
	}
	
	private StringBuilder nameBuffer;
	private boolean readingName = false;	
	
	private StringBuilder stateBuffer;
	private boolean readingState = false;	
	
	public Boolean matched = false;
	public DialState state = DialState.INVALID;
    public String stateParam = null;
	
	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {

		// Checks both localName and qName, ignoring case, because a parser fills only one of them
		// depending on whether it is namespace-aware.
		if ((!TextUtils.isEmpty(localName) && localName.equalsIgnoreCase("name"))
                ||
                (!TextUtils.isEmpty(qName) && qName.equalsIgnoreCase("name")))
		{
			readingName = true;
		}
		else if ((!TextUtils.isEmpty(localName) && localName.equalsIgnoreCase("state"))
                ||
                (!TextUtils.isEmpty(qName) && qName.equalsIgnoreCase("state")))
		{
			readingState = true;
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// As in startElement: a parser that is not namespace-aware fills only qName.
		String tag = TextUtils.isEmpty(localName) ? qName : localName;
		if (tag.equalsIgnoreCase("name") && readingName)
		{
			readingName = false;
			Logger.v(LOG_TAG, "Name = " + nameBuffer.toString());
			if (nameBuffer.toString().equalsIgnoreCase(this.targetName))
			{
				matched = true;
			}
		}
		else if (tag.equalsIgnoreCase("state"))
		{
			if (readingState)
			{
				readingState = false;
				state = parseState(stateBuffer.toString()); 
				Logger.v(LOG_TAG, "State = " + stateBuffer.toString() + " " + state.toString());
			}
			// The state is all that is needed, so parsing stops here
			throw new AsyncXMLHttpResponseHandler.SAXParserSuccessInterruptionException();
		}
		
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text can arrive in several chunks, so it is appended rather than assigned. If both flags
		// are set, the name wins.
		if (readingName)
		{
			nameBuffer.append(ch, start, length);
		}
		else if (readingState)
		{
			stateBuffer.append(ch, start, length);
		}
	}
	
    // Handles the "INSTALLABLE=<param>" state as well
    public DialState parseState(String stateString) {
        DialState state = DialState.INVALID;

        // "INSTALLABLE=abc" splits into ["INSTALLABLE", "abc"]; the parameter, a URL, may hold
        // '=' itself. The first part is upper-cased, so "running" maps to RUNNING. Text that names
        // no DialState constant yields INVALID.
        String[] splits = stateString.split("=", 2);
        try {
            state = DialState.valueOf(splits[0].toUpperCase());
        } catch (IllegalArgumentException e) {
            state = DialState.INVALID;
        }

        // stateParam is written only for INSTALLABLE with a parameter and otherwise keeps its
        // earlier value.
        if (state == DialState.INSTALLABLE && splits.length > 1) {
            this.stateParam = splits[1];
        }

        return state;
    }

}
