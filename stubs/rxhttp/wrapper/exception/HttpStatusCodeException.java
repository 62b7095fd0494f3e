// Stand-in for RxHttp (not served by any registry): only the members this app calls.
package rxhttp.wrapper.exception;

import java.io.IOException;

/**
 * Raised for a response whose status is not 2xx.
 */
public class HttpStatusCodeException extends IOException {

    private final String statusCode;
    private final String result;

    public HttpStatusCodeException(int code, String result) {
        super("HTTP " + code);
        this.statusCode = String.valueOf(code);
        this.result = result;
    }

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * The raw body of the response.
     */
    public String getResult() {
        return result;
    }
}
