package lk.codescale.randomchat;

import c.a.c.q;
import c.a.c.x.g;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FcmSendRequest extends g {

    public FcmSendRequest(MainActivity activity, String url, JSONObject jsonRequest, q.b_2<JSONObject> listener, q.a_2 errorListener) {
        super(jsonRequest == null ? 0 : 1, url, jsonRequest, listener, errorListener);
    }


    @Override
    public Map<String, String> u()  {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "key=YOUR_FCM_SERVER_KEY");
        headers.put("Content-Type", "application/json");
        return headers;
    }
}
