/*
 * Limits an Android text field to a money amount: digits and a single point, at most two decimals,
 * no leading point, nothing but a point after a lone "0", and a value no higher than
 * Integer.MAX_VALUE. In filter(), returning dest.subSequence(dstart, dend) keeps the text as it
 * was, returning "" drops the typed text, and returning the source accepts it.
 */
package com.cw.hichange.inputFilter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashierInputFilter implements InputFilter {
    /**
     * 正则表达式：暂定只有数字和点可以输入，点只能有一个。
     * 后面的小数点数要根据需求做调整。
     */
    private static final int MAX_VALUE = Integer.MAX_VALUE;//金额最大值
    private static final int POINTER_LENGTH = 2;//小数点位数
    private static final String POINTER = ".";
    private static final String ZERO = "0";

    /**
     * matches() needs the whole source to be digits and points, so a paste such as "1.2.3" passes
     * here and is caught only by the parse below.
     */
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String sourceText = source.toString();//当前输入的内容
        String destText = dest.toString();//当前已经输入的内容


        //验证输入的内容（sourceText）是否为空，以及通过正则匹配输入的内容是不是规定的内容
        if (TextUtils.isEmpty(sourceText))  {
            // A deletion arrives as an empty source, so returning "" lets it remove the span as
            // asked.
            return "";
        }
        Matcher matcher = mPattern.matcher(source);
        if (destText.contains(POINTER)) {//当前内容如果已存在一个点
            if (!matcher.matches()) {//如果输入的内容之前验证不通过，直接返回空
                return "";
            } else {
                if (POINTER.equals(source.toString())) {//再次输入"."无效，返回空
                    return "";
                }
                //如果小数点后面有俩位数字则不让输入
                int index = destText.indexOf(POINTER);
                // Counts from the point to the end of the replaced span: with dest "12.34" and the
                // cursor at the end, 5 minus 2 is 3, so a third decimal is refused, while typing
                // before the point still works.
                int length = dend - index;
                if (length > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {//当前没有点
            if (!matcher.matches()) {//如果输入的内容之前验证不通过，直接返回空
                return "";
            } else {
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {//第一次输入就是这个"."，返回空
                    return "";
                } else if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {//当前内容为"0"时只允许输入"."，否则返回空
                    return "";
                }
            }
        }


        // The input takes the place of the replaced span, and then the ceiling is checked on the
        // result; a result that is no number (a second point) is refused.
        double sumText;
        try {
            sumText = Double.parseDouble(destText.substring(0, dstart) + sourceText + destText.substring(dend));
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        if (sumText > MAX_VALUE) {//输入的数字超过规定最大值，返回第一次调用的时候结果
            return dest.subSequence(dstart, dend);
        }

        return sourceText;
    }
}
