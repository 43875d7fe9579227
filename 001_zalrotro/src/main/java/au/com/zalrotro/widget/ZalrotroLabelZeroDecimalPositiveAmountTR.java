/*
 * Non-negative whole-number amount field that adds a dollar-sign label, a ".00" label and a cross
 * region as children, each with style classes, and supplies them to the parent through the
 * indicator and zero-cross-out getters. PDF output formats the number as currency with thousands
 * separators and two decimals, e.g. 5000 becomes $5,000.00, and returns null when there is no
 * number.
 */
package au.com.zalrotro.widget;

import java.text.DecimalFormat;

import javafx.scene.control.Label;
import javafx.scene.layout.Region;

public class ZalrotroLabelZeroDecimalPositiveAmountTR extends ZalrotroLabelZeroDecimalPositiveNumber {

    protected Label dollarSign;
    protected Region zeroCrossOutCross;
    protected Label zeroCrossOutLabel;

    public ZalrotroLabelZeroDecimalPositiveAmountTR() throws Exception {
        super();
        dollarSign = new Label();
        dollarSign.setText("$");
        getChildren().add(dollarSign);

        zeroCrossOutLabel = new Label();
        zeroCrossOutLabel.setText(".00");
        zeroCrossOutLabel.getStyleClass().add("zeroCrossOutLabel");
        getChildren().add(zeroCrossOutLabel);

        zeroCrossOutCross = new Region();
        zeroCrossOutCross.getStyleClass().add("zeroCrossOutCross");
        getChildren().add(zeroCrossOutCross);

        // Adds the zalrotroNoCents class to the whole control on top of the parent's classes.
        getStyleClass().add("zalrotroNoCents");

    }

    @Override
    protected Region getIndicatorDollar() {
        return dollarSign;
    }

    @Override
    public Region getZeroCrossOutLabel() {
        return zeroCrossOutLabel;
    }

    @Override
    protected Region getZeroCrossOutCross() { return zeroCrossOutCross; }

    DecimalFormat amountFormat = new DecimalFormat("$#,##0.00");

    @Override
    public String getPDFValue(){
        Double d = getDouble();
        if (d == null) return null;
        return amountFormat.format(d);
    }

}
