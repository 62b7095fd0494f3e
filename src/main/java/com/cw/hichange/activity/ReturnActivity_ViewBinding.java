/*
 * Binds ReturnActivity's layout views into its fields and sends clicks on back and img_home to
 * onViewClicked. The constructor finds each view by id, casts it to the field's type, and keeps
 * the two clickable views. unbind clears the activity's fields and then detaches those two
 * debouncing listeners. It may run only once, because a second call finds the target reference
 * already null and throws.
 */
package com.cw.hichange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cw.hichange.R;

public class ReturnActivity_ViewBinding implements Unbinder {
   private ReturnActivity target;

   private View backView;

   private View imgHomeView;

   @UiThread
   public ReturnActivity_ViewBinding(ReturnActivity target) {
      // Uses the decor view as the search root, so the activity's layout must be set before
      // binding.
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public ReturnActivity_ViewBinding(final ReturnActivity target, View source) {
      this.target = target;

      View view;
      // Each required lookup throws IllegalStateException, naming the quoted field, when the id is
      // absent from source.
      target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
      view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
      target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RelativeLayout.class);
      target.returnText1 = Utils.findRequiredViewAsType(source, R.id.return_text1, "field 'returnText1'", TextView.class);
      target.returnText2 = Utils.findRequiredViewAsType(source, R.id.return_text2, "field 'returnText2'", TextView.class);
      target.returnText3 = Utils.findRequiredViewAsType(source, R.id.return_text3, "field 'returnText3'", TextView.class);
      target.returnText4 = Utils.findRequiredViewAsType(source, R.id.return_text4, "field 'returnText4'", TextView.class);
      target.returnText5 = Utils.findRequiredViewAsType(source, R.id.return_text5, "field 'returnText5'", TextView.class);
      target.returnTv = Utils.findRequiredViewAsType(source, R.id.return_tv, "field 'returnTv'", TextView.class);
      target.returnLl = Utils.findRequiredViewAsType(source, R.id.return_ll, "field 'returnLl'", LinearLayout.class);
      // img_home has no field in the activity and is found only to attach the listener, which is
      // why its description names just the method.
      view = Utils.findRequiredView(source, R.id.img_home, "method 'onViewClicked'");
      imgHomeView = view;
      // Debounced like back, so both buttons share onViewClicked, which branches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      ReturnActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing the reference before anything else makes any later unbind call fail at the check
      // above.
      this.target = null;

      target.titleRl = null;
      target.back = null;
      target.title = null;
      target.img = null;
      target.returnText1 = null;
      target.returnText2 = null;
      target.returnText3 = null;
      target.returnText4 = null;
      target.returnText5 = null;
      target.returnTv = null;
      target.returnLl = null;

      // Removing the listeners releases the activity they captured; each stored view reference is
      // then nulled.
      backView.setOnClickListener(null);
      backView = null;
      imgHomeView.setOnClickListener(null);
      imgHomeView = null;
   }
}
