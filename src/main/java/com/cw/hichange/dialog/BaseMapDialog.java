/*
 * Base for full-screen map dialogs. onCreate inflates the subclass layout, binds its ButterKnife
 * fields, sizes the window to the display and only then calls the subclass init, so bound views
 * are non-null inside init.
 */
package com.cw.hichange.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cw.hichange.R;

public abstract class BaseMapDialog extends Dialog {
  public BaseMapDialog(@NonNull Context context) {
    super(context, R.style.dialogTheme);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View view = View.inflate(getContext(), getLayout(), null);
    // Binding runs against the inflated view itself, before setContentView, so the fields are
    // ready before init runs.
    ButterKnife.bind(this, view);

    setContentView(view);

    Window dialogWindow = getWindow();
    dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    // Width and height come from the display metrics in pixels, so the window covers the whole
    // screen; lp.y then shifts it by 60 px.
    lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
    lp.height = getContext().getResources().getDisplayMetrics().heightPixels;
    lp.y=60;
    dialogWindow.setAttributes(lp);

    // Touching outside the content cancels the dialog.
    setCanceledOnTouchOutside(true);

    init();
  }
  protected void showToast(String text) {
    Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
  }
  protected abstract int getLayout();

  protected abstract void init();

}
