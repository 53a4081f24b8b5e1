package unnamed;

import org.json.JSONObject;

/** Receives a request's outcome on the main thread. */
public interface ResponseListener {
    void onResponse(JSONObject response);

    void onError(ResponseError error);
}
