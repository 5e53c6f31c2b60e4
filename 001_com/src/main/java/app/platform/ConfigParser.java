/*
 * Reads a package's compiled service declaration XML and turns each declared service into a
 * ServiceHolder. parse records the package name and hands the parser to parseDocument, which walks
 * the children of the root element. Each child of the services element goes to parseService, which
 * fills a PlatformInfo from its child tags and passes it to the platform factory. Elements it does
 * not handle are passed over by skipElement, which counts nesting depth. Results collect in the
 * public services list, and the accepted ids are gathered into serviceNames for one summary log
 * line per document.
 */
package app.platform;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.amazon.whisperlink.internal.Identified;
import com.amazon.whisperlink.internal.ServiceHolder;
import com.amazon.whisperlink.platform.PlatformFactory;
import com.amazon.whisperlink.platform.PlatformInfo;
import com.amazon.whisperlink.service.Visibility;
import com.amazon.whisperlink.service.ConnectionFlags;
import com.amazon.whisperlink.service.EncryptionType;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.StringUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Xml file parser for listing the services declared for a package.
 *
 */
public class ConfigParser {
    private final static String TAG = "WhisperlinkConfig";
    public static final String WHISPERPLAY_NAMESPACE = "whisperplay";

    private static final String ROOT_TAG = WHISPERPLAY_NAMESPACE;

    private final static String START_ACTION_TAG = "startAction";
    private final static String STOP_ACTION_TAG = "stopAction";

    private final static String SERVICES_TAG = "services";
    private final static String SERVICE_TAG = "service";
    private final static String SID_TAG = "sid";
    private final static String ACCESS_LEVELS_TAG = "accessLevels";
    private final static String ACCESS_LEVEL_TAG = "accessLevel";
    private final static String SECURITIES_TAG = "securities";
    private final static String SECURITY_TAG = "security";
    private final static String FLAGS_TAG = "flags";
    private final static String START_SERVICE_TAG = "startService";
    private final static String VERSION_TAG = "version";
    private final static String APP_DATA_TAG = "appData";
    private final static String DIAL_TAG = "dial";
    private final static String APPLICATION_TAG = "application";
    private final static String DIAL_ID_TAG = "dialid";
    private final static String OPTIONAL_INFO_TAG = "optionalInfo";
    private final static String AUTHORIZED_DOMAIN_TAG = "authorizedDomain";
    /**
     * Receives every filled PlatformInfo and builds the ServiceHolder that parseService returns.
     */
    private final PlatformFactory serviceFactory;
    private final Context context;

    /**
     * Set by parse before any parsing starts; parseService copies it into each PlatformInfo's
     * accountId.
     */
    private String packageName;
    /**
     * Comma-joined ids of the current document's accepted services. It is reset at the start of
     * parseDocument, so for ids a and b it reads "a, b, ".
     */
    private String serviceNames;
    /**
     * Substrings that containsAny looks for in the package name; a match suppresses the summary
     * log of found services.
     */
    private final List<String> streamingApps = Arrays.asList("netflix","hulu","youtube","facebook");

    /**
     * Holders built by parseService are appended here. Nothing in this class clears it, so each
     * further parse call adds to what earlier calls found.
     */
    public List<ServiceHolder> services = new LinkedList<ServiceHolder>();
    public List<Identified> extraRecords = new LinkedList<Identified>();

    /**
     * Constructor
     *
     * @param context The context to use
     * @param serviceFactory The platform factory to use when creating the service holders.
     */
    public ConfigParser(Context context, PlatformFactory serviceFactory) {
        // Stored for parseService, which puts it into every PlatformInfo it creates.
        this.context = context;
        this.serviceFactory = serviceFactory;
    }

    private static boolean containsAny(List<String> list, String inputString)
    {
        // Stays false unless an item matches, so an empty list gives false.
        boolean result = false;

        for(String item : list) {
            // Both sides are lowercased, so this is case-insensitive substring containment: the
            // list ["ab"] with input "xAbc" gives true.
            if(inputString.toLowerCase().contains(item.toLowerCase()))
            {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Parses the Provided XmlResourceParser
     *
     * @param parser The parser to load.
     * @throws XmlPullParserException
     * @throws IOException
     */
    private void parseDocument(XmlResourceParser parser) throws XmlPullParserException, IOException {
        // Discards one event so that the following next() should land on the root start tag.
        parser.next();
        serviceNames = "";
        if (parser.next() == XmlPullParser.START_TAG && parser.getName().equals(ROOT_TAG)) {
            // Stops at the first event that is not a start tag. That is normally the root's end
            // tag, which the check below inspects.
            while (parser.next() == XmlPullParser.START_TAG) {
                if (parser.getName().equals(SERVICES_TAG)) {
                    // parseService leaves the parser on each service's end tag, so this next()
                    // reaches either the following service or the end of services.
                    while (parser.next() == XmlPullParser.START_TAG && parser.getName().equals(SERVICE_TAG)) {
                        ServiceHolder serviceHolder = parseService(parser);
                        // A null holder, from a missing id or from the factory, is left out of the
                        // list.
                        if (serviceHolder != null) services.add(serviceHolder);
                    }
                } else {
                    skipElement(parser);
                }
            }
            // Logs the gathered ids only when the package name contains none of the listed
            // substrings.
            if(!containsAny(streamingApps, packageName))WhisperLinkLog.info(TAG, "Found services: " + serviceNames + " for package: " + packageName);
            // Ending on the root's end tag means every child was consumed; the parser is closed in
            // both branches.
            if (parser.getEventType() == XmlPullParser.END_TAG && parser.getName().equals(ROOT_TAG)) {
                parser.close();
            } else {
                WhisperLinkLog.error(TAG, "Invalid Whisperplay XML, aborting");
                parser.close();
            }
        } else {
            WhisperLinkLog.error(TAG, "Invalid Whisperplay XML, aborting");
        }
    }

    /**
     * Parses the XMLResourceParser and load it into a service holder.
     * @param parser Parser to build the service holder from.
     * @return Built service holder, null if no service id was given.
     * @throws XmlPullParserException
     * @throws IOException
     */
    private ServiceHolder parseService(XmlResourceParser parser) throws XmlPullParserException, IOException {
        //we create a platform info record for our service
        PlatformInfo serviceInfo = new PlatformInfo();

        // Every service of the package shares the same context and account id.
        serviceInfo.context = context;
        serviceInfo.accountId = packageName;

        String tag;
        // Handles each child of the service element in turn and stops on the service end tag.
        while (parser.next() == XmlPullParser.START_TAG) {
            tag = parser.getName();
            //SERVICEIDS
            if (tag.equals(SID_TAG)) {
                // The sid text becomes appName, which must end up non-empty for the service to be
                // kept.
                serviceInfo.appName = parser.nextText();
                //ACCESSLEVELS
            } else if (tag.equals(ACCESS_LEVEL_TAG)) {
                Visibility service = Visibility.findByName(parser.nextText());
                if (service != null) {
                    serviceInfo.serviceInfos.add(service);
                } else {
                    WhisperLinkLog.error(TAG, "Invalid Whisperplay XML, Access Level Not Parsed");
                }

            } else if (tag.equals(ACCESS_LEVELS_TAG)) {
                // Each nested child is read with nextText, which leaves the parser on that child's
                // end tag. The child's name is not checked, and the loop ends at the accessLevels
                // end tag.
                while (parser.next() == XmlPullParser.START_TAG) {
                    Visibility flag = Visibility.findByName(parser.nextText());
                    if (flag != null) {
                        serviceInfo.serviceInfos.add(flag);
                    } else {
                        WhisperLinkLog.error(TAG, "Invalid Whisperplay XML, Access Level Not Parsed");
                    }
                }
                //SECURITIES
            } else if (tag.equals(SECURITY_TAG)) {
                EncryptionType flag = EncryptionType.findByName(parser.nextText());
                if (flag != null) {
                    serviceInfo.serviceEndpoints.add(flag);
                } else {
                    WhisperLinkLog.error(TAG, "Invalid Whisperplay XML, Security Level Not Parsed");
                }
            } else if (tag.equals(SECURITIES_TAG)) {
                // Same pattern as accessLevels: each nested child is read as an encryption type
                // name.
                while (parser.next() == XmlPullParser.START_TAG) {
                    EncryptionType flag = EncryptionType.findByName(parser.nextText());
                    if (flag != null) {
                        serviceInfo.serviceEndpoints.add(flag);
                    } else {
                        WhisperLinkLog.error(TAG, "Invalid Whisperplay XML, Security Level Not Parsed");
                    }
                }
            } else if (tag.equals(START_ACTION_TAG)) {
                serviceInfo.deviceId = parser.nextText();
            } else if (tag.equals(START_SERVICE_TAG)) {
                serviceInfo.displayName = parser.nextText();
            } else if (tag.equals(FLAGS_TAG)) {
                // Same pattern again: each nested child is read as a connection flag name, and
                // unknown names are only logged.
                while (parser.next() == XmlPullParser.START_TAG) {
                    ConnectionFlags flag = ConnectionFlags.findByName(parser.nextText());
                    if (flag != null) {
                        serviceInfo.serviceTypes.add(flag);
                    } else {
                        WhisperLinkLog.error(TAG, "Invalid Whisperplay XML, Flag Not Parsed");
                    }
                }
            } else if (tag.equals(VERSION_TAG)) {
                String version = parser.nextText();
                try {
                    // Short.valueOf accepts a decimal short: "3" gives 3, while "70000" or "1.0"
                    // throws. That is only logged, and port keeps its previous value.
                    serviceInfo.port = Short.valueOf(version);
                } catch (NumberFormatException e) {
                    WhisperLinkLog.error(TAG, "Invalid Whisperplay XML, Version Level Not Parsed:" + version);
                }
            } else if (tag.equals(APP_DATA_TAG)) {
                serviceInfo.token = parser.nextText();
            } else {
                WhisperLinkLog.error(TAG, "Imparseable Tag " +tag);
                // Consumes the unhandled element and all its children, so the loop resumes after
                // it.
                skipElement(parser);
            }
        }
        // When the id is null or empty, null is returned and serviceNames is left unchanged.
        if(StringUtils.isNullOrEmpty(serviceInfo.appName)) {
            WhisperLinkLog.error(TAG, "Invalid Whisperplay XML, Service ID must be specified");
            return null;
        }
        // Each accepted id adds its text and a trailing comma to the summary.
        serviceNames += serviceInfo.appName + ", ";
        // Whatever the factory returns is passed straight back, null included.
        return this.serviceFactory.createPlatform(serviceInfo);
    }

    /**
     * Skip the current element without have to parse it.
     * @param parser Parser being read from.
     * @throws XmlPullParserException
     * @throws IOException
     */
    private void skipElement(XmlResourceParser parser) throws XmlPullParserException, IOException {
        // Must be called while the parser sits on a start tag; depth counts that tag as 1.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        // Example: starting at <a> with the events <b>, </b>, </a>, depth goes 2, 1, 0 and stops
        // on </a>, so the caller's next() moves past the skipped element.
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

    /**
     * Parse function to validate and parse the configParser service specs files.
     * @param configParser configParser Spec to parse.
     * @param packageName Package of the XML load spec.
     * @throws android.content.res.Resources.NotFoundException
     * @throws android.content.pm.PackageManager.NameNotFoundException
     * @throws XmlPullParserException
     * @throws IOException
     */
    public void parse(XmlResourceParser configParser, String packageName)
            throws Resources.NotFoundException, PackageManager.NameNotFoundException, XmlPullParserException, IOException {

        // Stored first because parseService and the summary log both read it.
        this.packageName = packageName;
        parseDocument(configParser);
    }
}
