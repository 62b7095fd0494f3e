/*
 * Shows a return-result screen built from a JSON ReturnBean passed in the launching intent.
 * initView parses that extra and fills the duration along with its unit label. It then shows or
 * hides a discount row and fills three price texts, adding the cost price to two of them when the
 * status is 3. FormatRunTime turns a count of seconds into the HH:MM:SS duration text, and
 * onViewClicked handles the back and home buttons.
 */
package com.cw.hichange.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cw.hichange.R;
import com.cw.hichange.base.BaseActivity;
import com.cw.hichange.bean.ReturnBean;
import com.cw.hichange.utils.DateTimeUtil;
import com.google.gson.Gson;

import java.text.DecimalFormat;

public class ReturnActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.img)
    RelativeLayout img;
    @BindView(R.id.return_text1)
    TextView returnText1;
    @BindView(R.id.return_text2)
    TextView returnText2;
    @BindView(R.id.return_text3)
    TextView returnText3;
    @BindView(R.id.return_text4)
    TextView returnText4;
    @BindView(R.id.return_text5)
    TextView returnText5;
    @BindView(R.id.return_tv)
    TextView returnTv;
    @BindView(R.id.return_ll)
    LinearLayout returnLl;

    @Override protected int getLayoutId() {
        return R.layout.activity_return;
    }

    @Override protected void initData() {

    }

    @Override protected void initView() {
        // bringToFront raises img above its siblings in the parent's drawing order.
        img.bringToFront();
        initTitle(title, getString(R.string.return_succeeded));
        Gson gson = new Gson();

        // The "returnbean" extra must be present and hold a data object: Gson returns null for a
        // null string, and the lines below call getData on the result without a check.
        ReturnBean returnBean = gson.fromJson(getIntent().getStringExtra("returnbean"), ReturnBean.class);
        Log.e("TAG", "---------这里 通知bean" + returnBean);
        Log.e("TWT", "---------这里 通知bean" + returnBean);

        // Billing unit 1 labels the duration in hours and 2 in minutes; both show the same
        // HH:MM:SS text, and any other unit leaves returnText1 and returnText5 as the layout set
        // them.
        switch (returnBean.getData().getBillingunit()) {
            case 1:
                returnText5.setText(getString(R.string.hour));
                // starttime and endtime go through Long.valueOf, so both must be numeric strings;
                // their difference is handed to FormatRunTime, which reads it as seconds.
                returnText1.setText(FormatRunTime(DateTimeUtil.getTimeDifference(Long.valueOf(returnBean.getData().getStarttime()), Long.valueOf(returnBean.getData().getEndtime()))));
                Log.e("TAG", "---------这里 通知bean" + FormatRunTime(DateTimeUtil.getTimeDifference(Long.valueOf(returnBean.getData().getStarttime()), Long.valueOf(returnBean.getData().getEndtime()))));
                Long runSeconds = DateTimeUtil.getTimeDifference(Long.valueOf(returnBean.getData().getStarttime()), Long.valueOf(returnBean.getData().getEndtime()));

                FormatRunTime(runSeconds);
                break;
            case 2:
                returnText5.setText(getString(R.string.minute));
                returnText1.setText(FormatRunTime(DateTimeUtil.getTimeDifference(Long.valueOf(returnBean.getData().getStarttime()), Long.valueOf(returnBean.getData().getEndtime()))));

                break;
        }

        // A non-null coupon number alone decides whether the discount row shows; the discount
        // amount itself is not checked.
        if (returnBean.getData().getCoupons_no() != null) {
            returnLl.setVisibility(View.VISIBLE);
            returnTv.setText(returnBean.getData().getDiscountamount());
        } else {
            returnLl.setVisibility(View.GONE);
        }

        // For status 3, the shown amount and real amount each include cost_price and are formatted
        // to two decimals; e.g. amount "10.5" with cost_price "2" shows "12.50".
        // Double.parseDouble throws on a non-numeric string, so all three values must parse. Other
        // statuses show the three strings unchanged.
        if (returnBean.getData().getStatus()== 3) {
            returnText4.setText(returnBean.getData().getPer_price());
            Double amount = Double.parseDouble(returnBean.getData().getAmount());
            Double costPrice = Double.parseDouble(returnBean.getData().getCost_price());
            Double realAmount = Double.parseDouble(returnBean.getData().getReal_amount());
            double amountWithCost = amount + costPrice;
            double realAmountWithCost = costPrice + realAmount;
            String amountText = "" + new DecimalFormat("#0.00").format(amountWithCost);
            String realAmountText = "" + new DecimalFormat("#0.00").format(realAmountWithCost);
            returnText2.setText(amountText);
            returnText3.setText(realAmountText);
        }else {
            returnText4.setText(returnBean.getData().getPer_price());
            returnText2.setText(returnBean.getData().getAmount());
            returnText3.setText(returnBean.getData().getReal_amount());
        }

    }



    /**
     * Returns "00:00:00" for a negative count. For 3725 seconds: hour is 3725/3600 = 1, minute is
     * (3725 % 3600)/60 = 125/60 = 2, and seconds are 3725 % 60 = 5, giving "01:02:05". Hours do
     * not wrap at 24, so 90000 gives "25:00:00".
     */
    public static String FormatRunTime(long second) {
        if(second<0){return "00:00:00";}
        // 将秒数转换为时分秒
        StringBuilder result = new StringBuilder();
        long secondsPerHour = 3600;
        //小时
        long hour = second / 3600;
        //分钟
        long minute=(second%secondsPerHour)/60;
        //秒
        long miao=second%60;
        result.append(unitTimeFormat(hour)).append(":").append(unitTimeFormat(minute)).append(":").append(unitTimeFormat(miao));
        return result.toString();
    }
    private static String unitTimeFormat(long time) {
        // %02d pads to at least two digits but never truncates, so an hour count of 100 prints as
        // "100".
        return String.format("%02d", time);
    }
    @OnClick({ R.id.back, R.id.img_home })
    public void onViewClicked(View view) {
        // Any id other than back, which here means img_home, goes to MainsActivity through
        // jumpActivityFinish.
        if (view.getId() == R.id.back) {
            finish();
        } else {
            jumpActivityFinish(MainsActivity.class);
        }
    }
}
