/*
 * Builds a calculator keypad into the dialog from KEYS and keeps the typed expression in a
 * StringBuilder that each key press edits and echoes to the display. press keeps a light grammar
 * as keys come in: one operator between numbers, only a minus at the start, one dot per number.
 * evaluate splits the text into numbers and operators and works it out with BigDecimal. The
 * constructor shows the dialog itself, so callers only hook Ok() and read getResult().
 */
package com.nornemex.app.Tools.DiaLog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.UIUtil;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

/**
 * A calculator for number fields, shown at once and opened on the field's number. The caller
 * reads getResult() when OK is tapped: the value of the expression as plain digits (e.g. "12.5"),
 * or "error" when it can't be worked out (a division by zero, an expression ending in an operator).
 */
public class CalculatorDialag extends Dialog {

    /**
     * The button grid, row by row; each button gets an equal share of its row's width, so the two
     * keys of the last row are wider.
     */
    private static final String[][] KEYS = {
            {"7", "8", "9", "÷"},
            {"4", "5", "6", "×"},
            {"1", "2", "3", "-"},
            {"C", "0", ".", "+"},
            {"⌫", "="}};
    /**
     * Operator characters; indexOf on this string tells whether a character is an operator.
     */
    private static final String OPERATORS = "+-×÷";

    private TextView display;
    private Button ok;
    /**
     * The expression as typed; the display mirrors it after each key, except right after an "="
     * that gave an error.
     */
    private StringBuilder expression = new StringBuilder();

    public CalculatorDialag(Activity activity, int theme, String numberStr) {
        super(activity, theme);
        setContentView(R.layout.utils_calculator_dialog);
        display = (TextView) findViewById(R.id.utils_calc_display);
        ok = (Button) findViewById(R.id.utils_calc_ok);
        LinearLayout keys = (LinearLayout) findViewById(R.id.utils_calc_keys);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(activity);
            line.setOrientation(LinearLayout.HORIZONTAL);
            for (final String key : row) {
                Button button = new Button(activity);
                button.setText(key);
                button.setTextSize(20);
                button.setBackgroundResource(R.drawable.utils_key_bg);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        press(key);
                    }
                });
                // Zero width with weight 1 splits the row evenly; each key is 52dp high.
                line.addView(button, new LinearLayout.LayoutParams(0, UIUtil.dp(activity, 52), 1));
            }
            keys.addView(line);
        }
        // Only a plain decimal such as "-3" or "12.50" becomes the starting expression; anything
        // else opens an empty calculator.
        if (numberStr != null && numberStr.trim().matches("-?\\d+(\\.\\d+)?")) {
            expression.append(numberStr.trim());
        }
        display.setText(expression);

        Window window = getWindow();
        if (window != null) {
            // The dialog takes 90% of the screen width.
            window.setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        show();
    }

    /** The OK button. */
    public Button Ok() {
        return ok;
    }

    public void Dismiss() {
        dismiss();
    }

    /** The value of what the calculator shows: "0" when empty, "error" when it can't be worked out. */
    public String getResult() {
        // After "=" gave an error the display reads "error", which evaluate cannot parse, so the
        // result is "error" again.
        return evaluate(display.getText().toString());
    }

    private void press(String key) {
        switch (key) {
            case "C":
                expression.setLength(0);
                break;
            case "⌫":
                if (expression.length() > 0) {
                    expression.deleteCharAt(expression.length() - 1);
                }
                break;
            // On error the expression is cleared, but the display keeps "error" until the next key
            // redraws it from the empty expression.
            case "=":
                String result = evaluate(expression.toString());
                expression.setLength(0);
                if (!result.equals("error")) {
                    expression.append(result);
                } else {
                    display.setText(result);
                    return;
                }
                break;
            default:
                char c = key.charAt(0);
                // An empty expression yields char 0, which matches no operator.
                char last = expression.length() == 0 ? 0 : expression.charAt(expression.length() - 1);
                if (OPERATORS.indexOf(c) >= 0) {
                    if (OPERATORS.indexOf(last) >= 0) {
                        // A second operator replaces the first.
                        expression.setCharAt(expression.length() - 1, c);
                        break;
                    }
                    // On an empty expression only a minus may start, as a sign.
                    if (last == 0 && c != '-') {
                        break;
                    }
                } else if (c == '.' && currentNumber().contains(".")) {
                    break;
                }
                expression.append(c);
        }
        display.setText(expression);
    }

    /**
     * The text after the last operator; for "12×3.4" it is "3.4", and for "-3" it is "3".
     */
    private String currentNumber() {
        int i = expression.length();
        while (i > 0 && OPERATORS.indexOf(expression.charAt(i - 1)) < 0) {
            i--;
        }
        return expression.substring(i);
    }

    /** Works out +, -, × and ÷ with × and ÷ first, left to right. */
    static String evaluate(String text) {
        if (text.length() == 0) {
            return "0";
        }
        List<BigDecimal> numbers = new ArrayList<BigDecimal>();
        List<Character> operators = new ArrayList<Character>();
        StringBuilder number = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A minus is a sign when it starts the text or directly follows another operator, e.g.
            // "-2+3" or "2×-3"; it then becomes part of the number.
            boolean sign = c == '-' && number.length() == 0 && (i == 0 || OPERATORS.indexOf(text.charAt(i - 1)) >= 0);
            if (OPERATORS.indexOf(c) >= 0 && !sign) {
                // An operator with no number before it, e.g. "+5" or "5+×2", gives error.
                if (number.length() == 0) {
                    return "error";
                }
                numbers.add(parse(number.toString()));
                operators.add(c);
                number.setLength(0);
            } else {
                number.append(c);
            }
        }
        // A trailing operator such as "5+", or a lone minus, gives error.
        if (number.length() == 0 || number.toString().equals("-")) {
            return "error";
        }
        numbers.add(parse(number.toString()));
        // A piece BigDecimal cannot read, such as a lone ".", gives error.
        if (numbers.contains(null)) {
            return "error";
        }
        try {
            // × and ÷ first, folding into the number on their left.
            List<BigDecimal> terms = new ArrayList<BigDecimal>();
            List<Character> signs = new ArrayList<Character>();
            // Example "2+3×4": numbers [2, 3, 4], operators [+, ×]; the + stores 2 and starts over
            // at 3, × makes 12, so terms are [2, 12] and the sum is 14.
            BigDecimal current = numbers.get(0);
            for (int i = 0; i < operators.size(); i++) {
                char op = operators.get(i);
                BigDecimal next = numbers.get(i + 1);
                if (op == '×') {
                    current = current.multiply(next);
                } else if (op == '÷') {
                    // Division rounds to 16 significant digits (DECIMAL64); a zero divisor throws
                    // ArithmeticException, which becomes error.
                    current = current.divide(next, MathContext.DECIMAL64);
                } else {
                    terms.add(current);
                    signs.add(op);
                    current = next;
                }
            }
            terms.add(current);
            BigDecimal result = terms.get(0);
            for (int i = 0; i < signs.size(); i++) {
                result = signs.get(i) == '+' ? result.add(terms.get(i + 1)) : result.subtract(terms.get(i + 1));
            }
            // Trailing zeros are stripped, so 2.50 is shown as 2.5, and toPlainString writes the
            // value without an exponent; zero is answered as "0" directly.
            result = result.round(MathContext.DECIMAL64).stripTrailingZeros();
            return result.signum() == 0 ? "0" : result.toPlainString();
        } catch (ArithmeticException e) {
            return "error";
        }
    }

    /**
     * Returns null for text BigDecimal rejects, which evaluate turns into error.
     */
    private static BigDecimal parse(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
