// Stand-in for RxHttp (not served by any registry): only the members this app calls.
package rxhttp.wrapper.param;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A request whose parameters travel as one JSON object (numbers stay numbers).
 */
public class RxHttpJsonParam extends RxHttp {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Map<String, Object> params = new LinkedHashMap<>();

    RxHttpJsonParam(String method, String path) {
        super(method, path);
    }

    public RxHttpJsonParam addHeader(String key, String value) {
        header(key, value);
        return this;
    }

    public RxHttpJsonParam add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    @Override
    RequestBody body() {
        return RequestBody.create(JSON, GSON.toJson(params));
    }
}
