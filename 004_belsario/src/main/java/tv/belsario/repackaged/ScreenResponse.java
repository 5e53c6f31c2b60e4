package tv.belsario.repackaged;

import java.util.Date;

import org.json.JSONObject;

/**
 * Read-only view of one reply from a screen device: message text, time of the reply and its JSON
 * payload.
 */
public interface ScreenResponse 
{
    /*
     * Get message field
     */
    public String getMessage();
    
    /*
     * Get timestamp of the response
     */
    public Date getTimestamp();
    
    /*
     * Get the payload of the response
     */
    public JSONObject getPayload();
}
