/*
 * Groups small callback interfaces that callers implement as listeners: clicks by position or
 * title, single results, success-or-failure results with a message, value transforms, bitmap
 * hand-off or rewriting, view builders, a boolean text check, and download progress that reports
 * the total size first, then a path or an error code and message.
 */
package com.cw.hichange.interfaces;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

public interface MyOnClick {
    /**
     * 点击事件
     */
    public interface position {
        void OnClick(int position);
    }

    public interface title {
        void OnClick(String title);
    }

    public interface next<T> {
        void call(T t);
    }

    public interface next2<T> {
        void success(T t);//成功回调

        void failure(String message);//失败回调
    }

    public interface transform<T, T1> {
        T1 call(T t);
    }

    public interface bitmapSet {
        Bitmap get(Bitmap bitmap);
    }

    public interface bitmap {
        void get(Bitmap bitmap);
    }

    public interface setViewData {
        View initView(int position, ViewGroup parent);//初始化接口
    }

    public interface getView {
        View initView(String s, int position);
    }

    public interface validate {
        boolean isBoolean(CharSequence s);
    }

    public interface download {//下载接口回调

        void start(long maxSize);//开始下载
        void success(String path);//成功回调

        void fail(int code, String message);//失败回调
    }


}
