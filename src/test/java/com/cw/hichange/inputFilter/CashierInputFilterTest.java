/*
 * Feeds keystrokes and edits through CashierInputFilter on a bare EditText to check which amounts
 * it lets through: digits, one point, at most two decimals, no leading point and no digit after a
 * lone zero.
 */
package com.cw.hichange.inputFilter;

import android.app.Application;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CashierInputFilterTest {

    private String type(String keys) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{new CashierInputFilter()});
        // Appending one character at a time makes each key pass the filter on its own, as typing
        // does.
        for (char c : keys.toCharArray()) {
            field.getText().append(String.valueOf(c));
        }
        return field.getText().toString();
    }

    @Test
    public void keepsDigitsOnePointAndTwoDecimals() {
        assertEquals("12.34", type("12.345"));
        assertEquals("1.5", type("1..5"));
        assertEquals("15", type("1a5"));
    }

    @Test
    public void aPasteOrATypedOverSelectionIsCheckedAsTheAmountItMakes() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{new CashierInputFilter()});
        field.getText().append("1.2.3");
        // "1.2.3" pasted at once is dropped whole, not trimmed.
        assertEquals("", field.getText().toString());
        field.getText().append("123");
        // Replacing all three digits with "5" is checked as the amount "5" it leaves.
        field.getText().replace(0, 3, "5");
        assertEquals("5", field.getText().toString());
    }

    @Test
    public void refusesALeadingPointAndDigitsAfterASingleZero() {
        assertEquals("5", type(".5"));
        assertEquals("0", type("05"));
        assertEquals("0.5", type("0.5"));
    }
}
