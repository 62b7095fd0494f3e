// Stand-in for RxHttp (not served by any registry): only the members this app calls.
package rxhttp.wrapper.param;

import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/**
 * A request without a body (GET).
 */
public class RxHttpNoBodyParam extends RxHttp {

    RxHttpNoBodyParam(String method, String path) {
        super(method, path);
    }

    public RxHttpNoBodyParam addHeader(String key, String value) {
        header(key, value);
        return this;
    }

    public RxHttpNoBodyParam subscribeOnIo() {
        scheduler = Schedulers.io();
        return this;
    }

    @Override
    RequestBody body() {
        return null;
    }
}
