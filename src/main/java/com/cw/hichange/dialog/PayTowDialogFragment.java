/*
 * Shows a confirmation summary for a withdrawal and echoes the shown values back to the caller.
 * The two newInstance overloads pack title, money and account strings into the arguments bundle.
 * onViewCreated compares the title with the Alipay string to pick a layout and fills the labels
 * and value views from the bundle. The confirm button reads those values back from the views into
 * the matching doConfirm overload, and cancel calls doCancel. A listener has to be registered
 * through setClicklistener before either button is tapped.
 */
package com.cw.hichange.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.hichange.R;

public class PayTowDialogFragment extends DialogFragment {
    private TextView titleText;
    private LinearLayout linearLayout;
    private TextView text1;
    private TextView nameLabel;
    private TextView accountLabel;
    private TextView text4;
    private TextView moneyText;
    private TextView text6;
    private TextView text7;
    private TextView text8;
    private TextView cancelTv;
    private TextView confirmTv;

    private PayTowDialogFragment.ClickListenerInterface clickListenerInterface;
    private String tittle;

    /**
     * Alipay variant: name is stored under "name" and the account under "number", which
     * onViewCreated shows in text6 and text7.
     */
    public static PayTowDialogFragment newInstance(String title, String money, String name, String number) {

        PayTowDialogFragment dialogFragment = new PayTowDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tittle", title);
        bundle.putString("money", money);
        bundle.putString("name", name);
        bundle.putString("number", number);
        dialogFragment.setArguments(bundle);
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    /**
     * Bank variant key mapping: bank is stored under "number", subBranch under "name" and number
     * under "number2". In bank mode onViewCreated shows "number", "name" and "number2" in text6,
     * text7 and text8, so bank lands in text6, subBranch in text7 and number in text8.
     */
    public static PayTowDialogFragment newInstance(String title, String money, String bank, String subBranch, String number) {

        PayTowDialogFragment dialogFragment = new PayTowDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tittle", title);
        bundle.putString("money", money);
        bundle.putString("number", bank);
        bundle.putString("name", subBranch);
        bundle.putString("number2", number);
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Asks the dialog for no title bar. This has to happen here, before the dialog gets its
        // content view, because requestWindowFeature is rejected after that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.dialog_pay_tow, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        titleText = view.findViewById(R.id.dialog_pay_tow_text);
        text1 = view.findViewById(R.id.dialog_pay_tow_text1);
        nameLabel = view.findViewById(R.id.dialog_pay_tow_text2);
        accountLabel = view.findViewById(R.id.dialog_pay_tow_text3);
        text4 = view.findViewById(R.id.dialog_pay_tow_text4);
        moneyText = view.findViewById(R.id.dialog_pay_tow_text5);
        text6 = view.findViewById(R.id.dialog_pay_tow_text6);
        text7 = view.findViewById(R.id.dialog_pay_tow_text7);
        text8 = view.findViewById(R.id.dialog_pay_tow_text8);
        cancelTv = view.findViewById(R.id.dialog_pay_tow_tv);
        cancelTv.setOnClickListener(new clickListener());
        confirmTv = view.findViewById(R.id.dialog_pay_tow_tv2);
        confirmTv.setOnClickListener(new clickListener());
        linearLayout = view.findViewById(R.id.dialog_pay_tow_ll);

        // The visible title is always the fixed confirmation string; the "tittle" argument only
        // selects the mode.
        titleText.setText(R.string.Information_confirmation);
        String title = getArguments().getString("tittle");

        // A title equal to the Alipay string hides linearLayout and fills three values; any other
        // title shows it and fills four.
        if (title.equals(getString(R.string.Alipay))) {
            linearLayout.setVisibility(View.GONE);
            nameLabel.setText(R.string.Alipay_name);
            accountLabel.setText(R.string.Alipay_account);
            moneyText.setText(getArguments().getString("money"));
            text6.setText(getArguments().getString("name"));
            text7.setText(getArguments().getString("number"));
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            nameLabel.setText(R.string.Name_of_account_holder);
            accountLabel.setText(R.string.Opening_bank);
            moneyText.setText(getArguments().getString("money"));
            // Compared with the Alipay branch, bank mode swaps which keys feed text6 and text7, so
            // what appears where depends on the key mapping in the five-argument newInstance.
            text6.setText(getArguments().getString("number"));
            text7.setText(getArguments().getString("name"));
            text8.setText(getArguments().getString("number2"));
        }

        super.onViewCreated(view, savedInstanceState);
    }

    public void setClicklistener(PayTowDialogFragment.ClickListenerInterface clicklistener) {

        this.clickListenerInterface = clicklistener;

    }

    private class clickListener implements
            View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_pay_tow_tv:
                    clickListenerInterface.doCancel();
                    break;
                case R.id.dialog_pay_tow_tv2:
                    // Re-reads the title argument rather than the view, because the title view
                    // holds the fixed confirmation text.
                    String title = getArguments().getString("tittle");
                    if (title.equals(getString(R.string.Alipay))) {
                        // Values come back from the views, not the bundle. For example, an Alipay
                        // instance built with money "100", name "A" and number "B" yields
                        // doConfirm("100", "A", "B").
                        clickListenerInterface.doConfirm(moneyText.getText().toString(), text6.getText().toString(), text7.getText().toString());
                    } else {
                        clickListenerInterface.doConfirm(moneyText.getText().toString(), text6.getText().toString(), text7.getText().toString(), text8.getText().toString());
                    }
                    break;
                default:
                    break;
            }
        }

    }

    public interface ClickListenerInterface {

        public void doConfirm(String pay_money, String pay_et1, String pay_et2);

        public void doConfirm(String pay_money, String pay_et1, String pay_et2, String pay_et3);

        public void doCancel();

    }
}
