// Stand-in for ShareSDK (not served by any registry): only the members this app calls.
package cn.sharesdk.line;

import cn.sharesdk.framework.Platform;

public class Line extends Platform {
    public static final String NAME = "Line";

    public Line() {
        super(NAME, "jp.naver.line.android");
    }
}
