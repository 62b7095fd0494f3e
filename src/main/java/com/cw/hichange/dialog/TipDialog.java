package com.cw.hichange.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.cw.hichange.R;
import com.cw.hichange.base.BaseDialog;

/**
 * Edit one value (nickname or e-mail): title, an EditText holding the current text, cancel and
 * confirm. Confirm hands the EditText to the listener and does not dismiss: the caller checks the
 * input and dismisses after the server accepted it.
 */
public class TipDialog extends BaseDialog {

    private String title;
    private String text;
    private OnConfirmListener onConfirmListener;

    public TipDialog(@NonNull Context context, String title, String text, OnConfirmListener onConfirmListener) {
        super(context);
        this.title = title;
        this.text = text;
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_tip;
    }

    @Override
    protected void init() {
        setCanceledOnTouchOutside(false);
        TextView tipTitle = findViewById(R.id.tip_title);
        EditText tipEt = findViewById(R.id.tip_et);
        tipTitle.setText(title);
        // Same limits as the profile screen: nickname 11, e-mail 32 characters
        if (getContext().getString(R.string.Modify_mailbox).equals(title)) {
            tipEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            tipEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        } else {
            tipEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }
        tipEt.setText(text);
        tipEt.setSelection(tipEt.getText().length());
        findViewById(R.id.tip_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tip_confirm).setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(tipEt);
            }
        });
    }

    public interface OnConfirmListener {
        void onConfirm(EditText editText);
    }
}
