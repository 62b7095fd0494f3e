/*
 * Shows a single message, with every value read from the launching Intent. An int type picks the
 * header text, a string icon code picks the drawable, and the title, message and time strings fill
 * three text views. initView does all of this work; initData is empty.
 */
package com.cw.hichange.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cw.hichange.R;
import com.cw.hichange.base.BaseActivity;

public class MessageDetailsActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.img)
    RelativeLayout img;
    @BindView(R.id.message_icon)
    ImageView messageIcon;
    @BindView(R.id.message_title)
    TextView messageTitle;
    @BindView(R.id.message_message)
    TextView messageMessage;
    @BindView(R.id.message_time)
    TextView messageTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_details;
    }

    @Override
    protected void initView() throws NullPointerException {
        // Raises img above its siblings in the parent's drawing order so overlapping views do not
        // hide it.
        img.bringToFront();
        // A missing type extra defaults to 0 and falls to the default case, which blanks the
        // header. Values 1 to 3 reuse the same three strings as the message centre tabs.
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                title.setText(getString(R.string.System_messages));
                break;
            case 2:
                title.setText(getString(R.string.Rental_message));
                break;
            case 3:
                title.setText(getString(R.string.Coupon_news));
                break;
            default:
                title.setText("");
                break;
        }
        setIcon();
        // These lines run after setIcon, so if setIcon throws, the three text views are never
        // filled.
        messageTitle.setText(getIntent().getStringExtra("title"));
        messageMessage.setText(getIntent().getStringExtra("message"));
        messageTime.setText(getIntent().getStringExtra("time"));
    }

    private void setIcon() throws NullPointerException {
        // A switch on a String calls hashCode on its value, so an Intent without an icon extra
        // throws NullPointerException here. Any other unmatched code leaves messageIcon unchanged.
        switch (getIntent().getStringExtra("icon")) {
            case "1000":
                messageIcon.setImageResource(R.drawable.a1000);
                break;
            case "2000":
                messageIcon.setImageResource(R.drawable.a2000);
                break;
            case "3000":
                messageIcon.setImageResource(R.drawable.a3000);
                break;
            case "4000":
                messageIcon.setImageResource(R.drawable.a4000);
                break;
            case "5000":
                messageIcon.setImageResource(R.drawable.a5000);
                break;
            case "6000":
                messageIcon.setImageResource(R.drawable.a6000);
                break;
            case "7000":
                messageIcon.setImageResource(R.drawable.a7000);
                break;
            case "8000":
                messageIcon.setImageResource(R.drawable.a8000);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
