/*
 * Collects withdrawal details in one of two modes, chosen by comparing the title with the
 * Cash_to_Alipay string. In that mode two fields are shown, and confirming passes name and account
 * to the two-argument doConfirm. Any other title shows a third, numeric field, and confirming
 * passes all three values to the three-argument doConfirm. The title is set once in the
 * constructor, read in init to lay out the fields, and read again from the title view at confirm
 * time. An empty field stops confirmation with a toast instead of calling the listener.
 */
package com.cw.hichange.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cw.hichange.R;
import com.cw.hichange.base.BaseDialog;
import com.cw.hichange.utils.ToastUtils;

public class PayDialog extends BaseDialog {
    @BindView(R.id.dialog_pay_text)
    TextView dialogPayText;
    @BindView(R.id.dialog_pay_et)
    EditText dialogPayEt;
    @BindView(R.id.dialog_pay_et1)
    EditText dialogPayEt1;
    @BindView(R.id.dialog_pay_et2)
    EditText dialogPayEt2;
    @BindView(R.id.dialog_pay_tv)
    TextView dialogPayTv;
    @BindView(R.id.dialog_pay_tv2)
    TextView dialogPayTv2;
    @BindView(R.id.dialog_pay_visible)
    LinearLayout dialogPayVisible;

    private ClickListenerInterface clickListenerInterface;

    /**
     * Title string that also selects the mode; init calls equals on it, so it must not be null.
     */
    private String tittle;

    public PayDialog(@NonNull Context context, String tittle) {
        super(context);
        this.tittle = tittle;
    }

    @Override
    protected void init() {
        dialogPayText.setText(tittle);
        dialogPayTv.setOnClickListener(new clickListener());
        dialogPayTv2.setOnClickListener(new clickListener());
        // Exact, case-sensitive match against the localized resource. A title equal to that
        // resource string selects the two-field layout, while any other text, even a near match,
        // falls to the bank layout.
        if (tittle.equals(getContext().getString(R.string.Cash_to_Alipay))) {
            dialogPayEt.setHint(R.string.Enter_your_Alipay_name);
            dialogPayEt1.setHint(R.string.Enter_Alipay_account_number);
            dialogPayEt.setVisibility(View.VISIBLE);
            dialogPayEt1.setVisibility(View.VISIBLE);
            dialogPayEt2.setVisibility(View.GONE);
        } else {
            dialogPayEt.setHint(getContext().getString(R.string.Enter_account_holder));
            dialogPayEt1.setHint(getContext().getString(R.string.click_this_input_Opening_bank));
            dialogPayEt.setVisibility(View.VISIBLE);
            dialogPayEt1.setVisibility(View.VISIBLE);
            dialogPayEt2.setVisibility(View.VISIBLE);
            // Only the third field is limited to digits; the first two accept any text.
            dialogPayEt2.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }


    public void setClicklistener(ClickListenerInterface clicklistener) {
        this.clickListenerInterface = clicklistener;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_pay;
    }

    private class clickListener implements
            View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_pay_tv:
                    // This handler does not dismiss the dialog; it only calls the listener.
                    clickListenerInterface.doCancel();
                    break;
                case R.id.dialog_pay_tv2:
                    // Checks run top to bottom and stop at the first empty field. For example, an
                    // empty name with a filled account shows only the name toast.
                    if (dialogPayText.getText().equals(getContext().getString(R.string.Cash_to_Alipay))) {
                        if (dialogPayEt.getText().length() > 0) {
                            if (dialogPayEt1.getText().length() > 0) {
                                clickListenerInterface.doConfirm(dialogPayEt.getText().toString(), dialogPayEt1.getText().toString());
                            } else {
                                ToastUtils.showToast(getContext(), getContext().getString(R.string.Please_input_your_Alipay_account));
                            }
                        } else {
                            ToastUtils.showToast(getContext(), getContext().getString(R.string.Please_input_your_Alipay_account_name));
                        }
                    } else {
                        if (dialogPayEt.getText().length() > 0) {
                            if (dialogPayEt1.getText().length() > 0) {
                                // All three fields must be non-empty. Length counts characters, so
                                // a field holding only spaces passes.
                                if (dialogPayEt2.getText().length() > 0) {
                                    clickListenerInterface.doConfirm(dialogPayEt.getText().toString(), dialogPayEt1.getText().toString(), dialogPayEt2.getText().toString());
                                } else {
                                    ToastUtils.showToast(getContext(), getContext().getString(R.string.Please_enter_your_bank_card_number));
                                }
                            } else {
                                ToastUtils.showToast(getContext(), getContext().getString(R.string.Please_enter_your_bank));
                            }
                        } else {
                            ToastUtils.showToast(getContext(), getContext().getString(R.string.Please_enter_the_name_of_your_account_holder));
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Two doConfirm overloads let the caller tell the Alipay confirmation from the bank one by
     * argument count.
     */
    public interface ClickListenerInterface {

        public void doConfirm(String pay_et1, String pay_et2);

        public void doConfirm(String pay_et1, String pay_et2, String pay_et3);

        public void doCancel();

    }
}
