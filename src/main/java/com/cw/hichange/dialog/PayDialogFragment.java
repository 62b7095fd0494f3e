/*
 * Fragment form of the pay-details dialog. The title travels in the arguments bundle under the key
 * "tittle", and onViewCreated looks up the views by id, writes the title and picks the Alipay or
 * bank field layout by comparing it with the Cash_to_Alipay string. Confirming validates the
 * visible fields in order and calls the two- or three-argument doConfirm, while cancel calls
 * doCancel. Create it through newInstance so the arguments exist, and register a listener with
 * setClicklistener before the user can tap.
 */
package com.cw.hichange.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cw.hichange.R;
import com.cw.hichange.utils.ToastUtils;

public class PayDialogFragment extends DialogFragment {
    private TextView titleText;
    private EditText nameEdit;
    private EditText accountEdit;
    private EditText numberEdit;
    private TextView cancelView;
    private TextView confirmView;

    /**
     * The listener is a plain field rather than part of the arguments, so an instance the system
     * recreates comes back with it null until it is set again.
     */
    private PayDialogFragment.ClickListenerInterface clickListenerInterface;

    public static PayDialogFragment newInstance(String title) {

        PayDialogFragment dialogFragment = new PayDialogFragment();
        Bundle bundle = new Bundle();
        // This key spelling must match the one read in onViewCreated.
        bundle.putString("tittle", title);
        dialogFragment.setArguments(bundle);
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the DialogFragment places the returned view
        // in its dialog.
        View rootView = inflater.inflate(R.layout.dialog_pay, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // A null title passed to newInstance makes the equals check below throw.
        String tittle = getArguments().getString("tittle");
        titleText = view.findViewById(R.id.dialog_pay_text);
        titleText.setText(tittle);
        cancelView = view.findViewById(R.id.dialog_pay_tv);
        cancelView.setOnClickListener(new clickListener());
        confirmView = view.findViewById(R.id.dialog_pay_tv2);
        confirmView.setOnClickListener(new clickListener());
        nameEdit = view.findViewById(R.id.dialog_pay_et);
        accountEdit = view.findViewById(R.id.dialog_pay_et1);
        numberEdit = view.findViewById(R.id.dialog_pay_et2);

        // getString resolves the resource against the attached context, which holds during
        // onViewCreated.
        if (tittle.equals(getString(R.string.Cash_to_Alipay))) {
            nameEdit.setHint(R.string.Enter_your_Alipay_name);
            accountEdit.setHint(R.string.Enter_Alipay_account_number);
            nameEdit.setVisibility(View.VISIBLE);
            accountEdit.setVisibility(View.VISIBLE);
            numberEdit.setVisibility(View.GONE);
        } else {
            nameEdit.setHint(getString(R.string.Enter_account_holder));
            accountEdit.setHint(getString(R.string.click_this_input_Opening_bank));
            nameEdit.setVisibility(View.VISIBLE);
            accountEdit.setVisibility(View.VISIBLE);
            numberEdit.setVisibility(View.VISIBLE);
            numberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    public void setClicklistener(PayDialogFragment.ClickListenerInterface clicklistener) {

        this.clickListenerInterface = clicklistener;

    }

    private class clickListener implements
            View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_pay_tv:
                    // Only the listener is notified; this class does not dismiss the fragment.
                    clickListenerInterface.doCancel();
                    break;
                case R.id.dialog_pay_tv2:
                    // The mode comes from the displayed title, which equals the argument written
                    // above, so this check agrees with the layout choice as long as nothing
                    // rewrites titleText.
                    if (titleText.getText().equals(getString(R.string.Cash_to_Alipay))) {
                        if (nameEdit.getText().length() > 0) {
                            if (accountEdit.getText().length() > 0) {
                                clickListenerInterface.doConfirm(nameEdit.getText().toString(), accountEdit.getText().toString());
                            } else {
                                ToastUtils.showToast(getContext(), getString(R.string.Please_input_your_Alipay_account));
                            }
                        } else {
                            ToastUtils.showToast(getContext(), getString(R.string.Please_input_your_Alipay_account_name));
                        }
                    } else {
                        // Bank mode checks holder, bank and card number in that order, and the
                        // first empty one picks the toast. For example, a filled holder with an
                        // empty bank shows the bank prompt even if the card number is also empty.
                        if (nameEdit.getText().length() > 0) {
                            if (accountEdit.getText().length() > 0) {
                                if (numberEdit.getText().length() > 0) {
                                    clickListenerInterface.doConfirm(nameEdit.getText().toString(), accountEdit.getText().toString(), numberEdit.getText().toString());
                                } else {
                                    ToastUtils.showToast(getContext(), getString(R.string.Please_enter_your_bank_card_number));
                                }
                            } else {
                                ToastUtils.showToast(getContext(), getString(R.string.Please_enter_your_bank));
                            }
                        } else {
                            ToastUtils.showToast(getContext(), getString(R.string.Please_enter_the_name_of_your_account_holder));
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    public interface ClickListenerInterface {

        public void doConfirm(String pay_et1, String pay_et2);

        public void doConfirm(String pay_et1, String pay_et2, String pay_et3);

        public void doCancel();

    }
}
