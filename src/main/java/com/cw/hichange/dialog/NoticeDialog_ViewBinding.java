/*
 * Assigns NoticeDialog's four text view fields by looking each id up in a source view; unbind
 * nulls them all and drops its own reference to the dialog.
 */
package com.cw.hichange.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cw.hichange.R;

public class NoticeDialog_ViewBinding implements Unbinder {
  private NoticeDialog target;

  @UiThread
  public NoticeDialog_ViewBinding(NoticeDialog target) {
    // Defaults the lookup root to the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeDialog_ViewBinding(NoticeDialog target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or its view is not a
    // TextView, instead of leaving the field null.
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.noticeText2 = Utils.findRequiredViewAsType(source, R.id.notice_text2, "field 'noticeText2'", TextView.class);
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'noticeTv'", TextView.class);
    target.noticeTv1 = Utils.findRequiredViewAsType(source, R.id.notice_tv1, "field 'noticeTv1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDialog target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.noticeText2 = null;
    target.noticeTv = null;
    target.noticeTv1 = null;
  }
}
