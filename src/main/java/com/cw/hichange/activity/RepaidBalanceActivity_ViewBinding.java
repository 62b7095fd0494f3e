/*
 * Binds the views of RepaidBalanceActivity's layout into that activity's fields and sends clicks
 * on seven of them to its onViewClicked method. The constructor looks up each view by id and casts
 * it to the field's type. For each clickable view it also keeps a private reference and attaches a
 * debouncing listener. unbind reverses this by clearing the activity's fields and then detaching
 * each stored listener, and it may run only once per binding.
 */
package com.cw.hichange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cw.hichange.R;

public class RepaidBalanceActivity_ViewBinding implements Unbinder {
   /**
    * The activity being bound; the constructor sets it and unbind nulls it, and that null is how a
    * repeat unbind call is detected.
    */
   private RepaidBalanceActivity target;

   /**
    * This and the other private View fields below are kept only so unbind can remove the listeners
    * attached to them; the activity's own fields are cleared separately.
    */
   private View backView;

   private View rechargeView;

   private View payView;

   private View wexinView;

   private View card1View;

   private View card2View;

   private View paypalView;

   @UiThread
   public RepaidBalanceActivity_ViewBinding(RepaidBalanceActivity target) {
      // Binds against the window's decor view, so lookups cover the whole content hierarchy; the
      // activity's layout must already be set when this runs, or the required views will not be
      // found.
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public RepaidBalanceActivity_ViewBinding(final RepaidBalanceActivity target, View source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws IllegalStateException, naming the field from the quoted
      // string, if the id is missing under source, so every id bound here must exist in the
      // layout.
      target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
      // Looked up as a plain View first so the same reference can be cast into the field, kept for
      // unbind, and given the click listener.
      view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
      target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
      backView = view;
      // The debouncing listener drops a click that follows another too quickly, so a rapid double
      // tap reaches onViewClicked once; all seven listeners forward to that one method, which must
      // tell them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      view = Utils.findRequiredView(source, R.id.recharge, "field 'recharge' and method 'onViewClicked'");
      target.recharge = Utils.castView(view, R.id.recharge, "field 'recharge'", TextView.class);
      rechargeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
      target.pay = Utils.castView(view, R.id.pay, "field 'pay'", RelativeLayout.class);
      payView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.wexin, "field 'wexin' and method 'onViewClicked'");
      target.wexin = Utils.castView(view, R.id.wexin, "field 'wexin'", RelativeLayout.class);
      wexinView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.card1, "field 'card1' and method 'onViewClicked'");
      target.card1 = Utils.castView(view, R.id.card1, "field 'card1'", RelativeLayout.class);
      card1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.card2, "field 'card2' and method 'onViewClicked'");
      target.card2 = Utils.castView(view, R.id.card2, "field 'card2'", RelativeLayout.class);
      card2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      // These images, the list and payLl are bound without listeners, so unbind only nulls their
      // fields and has nothing to detach.
      target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
      target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
      target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
      target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
      target.repaidRv = Utils.findRequiredViewAsType(source, R.id.repaid_rv, "field 'repaidRv'", RecyclerView.class);
      target.img5 = Utils.findRequiredViewAsType(source, R.id.img5, "field 'img5'", ImageView.class);
      view = Utils.findRequiredView(source, R.id.paypal, "field 'paypal' and method 'onViewClicked'");
      target.paypal = Utils.castView(view, R.id.paypal, "field 'paypal'", RelativeLayout.class);
      paypalView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      target.payLl = Utils.findRequiredViewAsType(source, R.id.pay_ll, "field 'payLl'", LinearLayout.class);
      // Bound as a plain View with no cast, so any view type at that id satisfies the field.
      target.navigatePlaceholder = Utils.findRequiredView(source, R.id.navigate_placeholder, "field 'navigatePlaceholder'");
   }

   @Override
   @CallSuper
   public void unbind() {
      RepaidBalanceActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Nulling the reference first marks the binding as spent, so a second unbind call throws at
      // the check above.
      this.target = null;

      target.titleRl = null;
      target.back = null;
      target.title = null;
      target.recharge = null;
      target.pay = null;
      target.wexin = null;
      target.card1 = null;
      target.card2 = null;
      target.img1 = null;
      target.img2 = null;
      target.img3 = null;
      target.img4 = null;
      target.repaidRv = null;
      target.img5 = null;
      target.paypal = null;
      target.payLl = null;
      target.navigatePlaceholder = null;

      // Detaching the listeners drops their hold on the activity, which each anonymous listener
      // captured as target; each stored view reference is nulled right after its listener is
      // removed.
      backView.setOnClickListener(null);
      backView = null;
      rechargeView.setOnClickListener(null);
      rechargeView = null;
      payView.setOnClickListener(null);
      payView = null;
      wexinView.setOnClickListener(null);
      wexinView = null;
      card1View.setOnClickListener(null);
      card1View = null;
      card2View.setOnClickListener(null);
      card2View = null;
      paypalView.setOnClickListener(null);
      paypalView = null;
   }
}
