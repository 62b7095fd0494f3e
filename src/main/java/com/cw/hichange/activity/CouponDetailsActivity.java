/*
 * Shows one coupon's details from the launching Intent's extras: name, number, how it was
 * obtained, status and an expiry time. init fills in the text and picks the card background and
 * text colours by status. For an unused coupon, the "text" extra chooses between two backgrounds.
 * All of init runs inside one try, so an exception stops the rest of the setup and leaves the
 * screen filled only up to that point.
 */
package com.cw.hichange.activity;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cw.hichange.R;
import com.cw.hichange.base.BaseActivity;
import com.cw.hichange.utils.DateTimeUtil;

public class CouponDetailsActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.coupon_iscount)
    TextView couponIscount;
    @BindView(R.id.coupon_code)
    TextView couponCode;
    @BindView(R.id.coupon_code0)
    TextView couponCode0;
    @BindView(R.id.coupon_use)
    TextView couponUse;
    @BindView(R.id.coupon_rl)
    RelativeLayout couponRl;
    @BindView(R.id.details_effective)
    TextView detailsEffective;
    @BindView(R.id.details_obtain)
    TextView detailsObtain;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_details;
    }

    @Override
    protected void initData() {


    }


    @Override
    protected void initView() {
        initTitle(title, getString(R.string.Coupon_details));
        init();


    }

    private void init() {
        try {
            couponIscount.setText(getIntent().getStringExtra("name"));
            couponCode.setText(getIntent().getStringExtra("Coupons_no"));
            // Channel 1 shows the system-gift text. Any other value, including the default 3 when
            // the extra is missing, shows the exchange text.
            if (getIntent().getIntExtra("Channel", 3) == 1) {
                detailsObtain.setText(getString(R.string.System_gift));
            } else {
                detailsObtain.setText(getString(R.string.Obtained_by_exchange));
            }
            // Status defaults to 4 when the extra is missing. That lands in the default branch,
            // which blanks couponUse while detailsEffective keeps its layout text.
            switch (getIntent().getIntExtra("Status", 4)) {
                case 0:
                    //未使用
                    couponUse.setText(getString(R.string.Valid_until) + DateTimeUtil.getDateToString(getIntent().getIntExtra("time", 0), "yyyy-MM-dd"));
                    // Both validity lines show the same date, formatted from the int time extra as
                    // yyyy-MM-dd; a missing extra passes 0.
                    detailsEffective.setText(getString(R.string.Valid_until) + DateTimeUtil.getDateToString(getIntent().getIntExtra("time", 0), "yyyy-MM-dd"));
                    couponUse.setTextColor(Color.parseColor("#C37A44"));
                    couponCode.setTextColor(Color.parseColor("#FFDAA1"));
                    couponCode0.setTextColor(Color.parseColor("#FFDAA1"));

                    // If the text extra equals the debit_coupon_s string, the colours set above
                    // stay and the card uses coupon1. Any other text switches to coupon2 and
                    // overrides all three colours. A missing text extra throws here and ends init.
                    if (getIntent().getStringExtra("text").equals(getString(R.string.debit_coupon_s))) {
                        couponRl.setBackground(getResources().getDrawable(R.drawable.coupon1));

                    } else {
                        couponRl.setBackground(getResources().getDrawable(R.drawable.coupon2));
                        couponUse.setTextColor(Color.parseColor("#A9484D"));
                        couponCode.setTextColor(Color.parseColor("#FEB0B0"));
                        couponCode0.setTextColor(Color.parseColor("#FEB0B0"));

                    }
                    break;
                case 1:
                    //已使用
                    couponUse.setText(R.string.Used);
                    // Used, expired and status 3 all share the coupon0 card and the same grey
                    // colours, and differ only in the label shown.
                    couponRl.setBackground(getResources().getDrawable(R.drawable.coupon0));
                    detailsEffective.setText(R.string.Used);
                    couponUse.setTextColor(Color.parseColor("#8A8A8A"));
                    couponCode.setTextColor(Color.parseColor("#DFDFDF"));
                    couponCode0.setTextColor(Color.parseColor("#DFDFDF"));

                    break;
                case 2:
                    //已过期
                    couponUse.setText(R.string.Expired);
                    couponRl.setBackground(getResources().getDrawable(R.drawable.coupon0));
                    detailsEffective.setText(R.string.Expired);
                    couponUse.setTextColor(Color.parseColor("#8A8A8A"));
                    couponCode.setTextColor(Color.parseColor("#DFDFDF"));
                    couponCode0.setTextColor(Color.parseColor("#DFDFDF"));

                    break;
                case 3:
                    couponUse.setText(R.string.Setting_failure);
                    couponRl.setBackground(getResources().getDrawable(R.drawable.coupon0));
                    detailsEffective.setText(R.string.Setting_failure);
                    couponUse.setTextColor(Color.parseColor("#8A8A8A"));
                    couponCode.setTextColor(Color.parseColor("#DFDFDF"));
                    couponCode0.setTextColor(Color.parseColor("#DFDFDF"));

                    break;
                default:
                    couponUse.setText("");
                    break;
            }
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
