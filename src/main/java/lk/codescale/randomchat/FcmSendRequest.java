/*
 * Volley JSON request used by MainActivity.sendFcmRequest to send notification payloads, adding
 * the same Authorization and JSON content-type headers to every send.
 */
package lk.codescale.randomchat;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FcmSendRequest extends JsonObjectRequest {

    public FcmSendRequest(MainActivity activity, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Volley's method codes are 0 for GET and 1 for POST, so a null body sends a GET and any
        // body a POST.
        super(jsonRequest == null ? 0 : 1, url, jsonRequest, listener, errorListener);
    }


    @Override
    public Map<String, String> getHeaders()  {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "key=YOUR_FCM_SERVER_KEY");
        headers.put("Content-Type", "application/json");
        return headers;
    }
}
