// Stand-in for RxHttp (not served by any registry): only the members this app calls.
package rxhttp.wrapper.param;

import com.cw.hichange.network.Api;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.exception.HttpStatusCodeException;

/**
 * One request: method, path, headers and (in the subclasses) a body. Nothing is sent until the
 * Observable from asString/asClass is subscribed; the call then runs on Schedulers.io().
 */
public abstract class RxHttp {

    static final Gson GSON = new Gson();
    private static OkHttpClient client;

    private final String method;
    private final String path;
    private final List<String[]> headers = new ArrayList<>();
    Scheduler scheduler = Schedulers.io();

    RxHttp(String method, String path) {
        this.method = method;
        this.path = path;
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam("GET", url);
    }

    public static RxHttpJsonParam postJson(String url) {
        return new RxHttpJsonParam("POST", url);
    }

    public static RxHttpJsonParam putJson(String url) {
        return new RxHttpJsonParam("PUT", url);
    }

    public static RxHttpJsonParam deleteJson(String url) {
        return new RxHttpJsonParam("DELETE", url);
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam("POST", url);
    }

    void header(String key, String value) {
        headers.add(new String[]{key, value});
    }

    /**
     * The request body, or null for a request without one.
     */
    abstract RequestBody body();

    public Observable<String> asString() {
        return Observable.<String>create(emitter -> {
            try {
                Call call = client.newCall(request());
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    ResponseBody responseBody = response.body();
                    String text = responseBody == null ? "" : responseBody.string();
                    if (!response.isSuccessful()) {
                        emitter.tryOnError(new HttpStatusCodeException(response.code(), text));
                        return;
                    }
                    emitter.onNext(text);
                    emitter.onComplete();
                }
            } catch (Throwable e) {
                // tryOnError drops the error quietly once the subscriber has gone.
                emitter.tryOnError(e);
            }
        }).subscribeOn(scheduler);
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return asString().map(text -> GSON.fromJson(text, type));
    }

    private Request request() {
        // Api.BASE_URL is read now, so a domain set at run time applies; the path is kept as written.
        String url = path.startsWith("http://") || path.startsWith("https://") ? path : Api.BASE_URL + path;
        Request.Builder builder = new Request.Builder().url(url).method(method, body());
        for (String[] header : headers) {
            builder.addHeader(header[0], header[1]);
        }
        return builder.build();
    }
}
