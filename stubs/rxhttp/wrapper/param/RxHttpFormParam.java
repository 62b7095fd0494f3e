// Stand-in for RxHttp (not served by any registry): only the members this app calls.
package rxhttp.wrapper.param;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A form request; with files it goes as multipart/form-data.
 */
public class RxHttpFormParam extends RxHttp {

    private final List<Object[]> files = new ArrayList<>();

    RxHttpFormParam(String method, String path) {
        super(method, path);
    }

    public RxHttpFormParam addHeader(String key, String value) {
        header(key, value);
        return this;
    }

    public RxHttpFormParam addFile(String key, File file) {
        files.add(new Object[]{key, file});
        return this;
    }

    @Override
    RequestBody body() {
        if (files.isEmpty()) {
            return new FormBody.Builder().build();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Object[] entry : files) {
            File file = (File) entry[1];
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
            builder.addFormDataPart((String) entry[0], file.getName(), RequestBody.create(mediaType, file));
        }
        return builder.build();
    }
}
