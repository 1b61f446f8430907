/*
 * Wraps a JSONArray of error data, returned unchanged by getmArray.
 */
package library.net.retrofit.entity;

import org.json.JSONArray;

public class ErrorArrayInfo {

    private JSONArray array;

    public ErrorArrayInfo(JSONArray array) {
        this.array = array;
    }

    public JSONArray getmArray() {
        return array;
    }


}
