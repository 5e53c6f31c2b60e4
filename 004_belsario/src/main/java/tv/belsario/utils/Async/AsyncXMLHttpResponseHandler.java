package tv.belsario.utils.Async;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParserFactory;

/**
 * Feeds a successful response body to a SAX handler, then reports onSuccess. The handler may end
 * the parse early by throwing SAXParserSuccessInterruptionException. A body that does not parse
 * is reported through onFailure with its status code.
 */
public abstract class AsyncXMLHttpResponseHandler<H extends DefaultHandler> extends AsyncHttpResponseHandler {

    /**
     * Thrown by a handler that has read all it needs; the parse counts as a success.
     */
    public static class SAXParserSuccessInterruptionException extends SAXException {
        public SAXParserSuccessInterruptionException() {
            super("Parsing ended by the handler");
        }
    }

    private final H handler;

    public AsyncXMLHttpResponseHandler(H handler) {
        this.handler = handler;
    }

    public abstract void onSuccess(int statusCode, Header[] headers);

    public abstract void onFailure(int statusCode, Header[] headers, Throwable throwable);

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            reader.setContentHandler(handler);
            reader.parse(new InputSource(new ByteArrayInputStream(
                    responseBody == null ? new byte[0] : responseBody)));
        } catch (SAXParserSuccessInterruptionException e) {
            // The handler has what it needs.
        } catch (Exception e) {
            onFailure(statusCode, headers, e);
            return;
        }
        onSuccess(statusCode, headers);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, headers, error);
    }
}
