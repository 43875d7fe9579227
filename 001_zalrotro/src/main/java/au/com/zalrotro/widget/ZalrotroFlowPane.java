/*
 * Lays out managed children in a grid of equal-width columns, filling each row left to right
 * before starting the next. The column count is the usable width divided by a preferred column
 * width, which is scaled from the font size of the first managed TitledPane. layoutChildren forces
 * each managed Region child to the column width and places it. computePrefHeight repeats the same
 * row walk to report the height the rows need, taking its width from the argument, a set wrap
 * width or the current width.
 */
package au.com.zalrotro.widget;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;

/**
 * Custom FlowPane that mostly pretends to flow pane. The main
 * exception is that the items are laid out in equal sized
 * columns of children instead of being flowed as independent items.
 */
public class ZalrotroFlowPane extends Pane {

    /**
     * Row spacing (vgap) and column spacing (hgap). The no-argument constructor sets both to 10.
     */
    protected int vgap = 10;
    protected int hgap = 10;

    public ZalrotroFlowPane() {
        this(10, 10);
    }

    /**
     * The vertical gap comes first, then the horizontal gap.
     */
    public ZalrotroFlowPane(int vertical, int horizontal) {
        super();
        vgap = vertical;
        hgap = horizontal;
    }

    protected int calcColumns(double realwidth) {
        // 13pt is assumed when there is no managed TitledPane.
        Double font_size = 13.0;
        for (Node n : getChildren()) {
            if (n.isManaged()) {
                if (n instanceof TitledPane) {
                    // this presumes that they are all the same size...
                    font_size = ((TitledPane) n).getFont().getSize();
                    break;
                }
            }
        }
        // preferred column width is 400 when running at 13pt
        int preferred_column_width = 400 * (font_size.intValue() - (13 - font_size.intValue())) / 13;
        // The preferred width is 400*(2f-13)/13 in integer math, where f is the integer part of
        // the font size. 13pt gives 400 and 16pt gives 7600/13 = 584, so a usable width of 1200
        // yields 3 columns at 13pt and 2 at 16pt. At 6pt or below the width is negative, and the
        // clamp turns that into one column.
        int columns = (int) Math.floor(realwidth / preferred_column_width);
        // make sure they have at least one column...
        if (columns < 1) {
            columns = 1;
        }
        return columns;
    }

    protected void layoutChildren() {
        double width = getWidth();
        Insets ins = getInsets();
        double realwidth = width - ins.getLeft() - ins.getRight();
        // With hgap 10 and a usable width of 1220, this gives 3 columns. The next line makes each
        // column (1220 - 20) / 3 = 400 wide, counting gaps only between columns.
        int columns = calcColumns(realwidth);
        // width of each column
        int colwidth = (int) (realwidth - ((columns - 1) * hgap)) / columns;

        int currcol = 0;
        double curx = ins.getLeft();
        double maxh = 0.0;
        double totalh = 0.0;
        for (Node n : getChildren()) {
            // Unmanaged children take no cell and do not advance the column count.
            if (n.isManaged()) {
                // override the managed width and make them all consistent.
                if (n instanceof Region) {
                    ((Region) n).setPrefWidth(colwidth);
                    ((Region) n).setMaxWidth(colwidth);
                }
                // Each child is measured at the column width. maxh keeps the tallest child in the
                // current row so the next row starts below it.
                double height = n.prefHeight(colwidth);
                if (currcol == 0) {
                    maxh = height;
                } else {
                    maxh = Math.max(maxh, height);
                }
                // The layout area is as high as the child itself, not as high as the row's tallest
                // child.
                layoutInArea(n, curx, totalh, colwidth, height, getBaselineOffset(), HPos.LEFT, VPos.TOP);
                currcol += 1;

                curx += colwidth + hgap;

                // After the last column, x returns to the left inset and y drops by the row height
                // plus vgap.
                if (currcol == columns) {
                    // top of new row...
                    totalh += maxh;
                    currcol = 0;
                    maxh = 0.0;
                    totalh += vgap;
                    curx = ins.getLeft();
                }
            }
        }
    }

    /**
     * Not positive means unset, in which case computePrefHeight falls back to the current width.
     */
    protected double wrapWidth = -1;

    public void setWrapWidth(double width) {
        wrapWidth = width;
    }

    protected double computePrefHeight(double forWidth) {
        // Fallback order: a positive forWidth, else wrapWidth, else the current width, else
        // USE_COMPUTED_SIZE. In the last case there is one column, and -1 is passed to each
        // child's prefHeight.
        double usewidth = forWidth;
        if (usewidth <= 0) {
            usewidth = wrapWidth;
        }
        if (usewidth <= 0) {
            usewidth = getWidth();
        }
        if (usewidth <= 0) {
            usewidth = Region.USE_COMPUTED_SIZE;
        }
        Insets ins = getInsets();
        double realwidth = Region.USE_COMPUTED_SIZE;
        int columns = 1;
        // width of each column
        int colwidth = -1;
        if (usewidth > 0) {
            realwidth = usewidth - ins.getLeft() - ins.getRight();
            columns = calcColumns(realwidth);
            // Here a gap is subtracted for every column: a usable width of 1220 with hgap 10 and 3
            // columns gives (1220 - 30) / 3 = 396.
            colwidth = (int) (realwidth - (columns * hgap)) / columns;
        }

        int currcol = 0;
        double maxh = 0.0;
        double totalh = 0;
        for (Node n : getChildren()) {
            if (n.isManaged()) {
                if (currcol == 0) {
                    maxh = n.prefHeight(colwidth);
                } else {
                    maxh = Math.max(maxh, n.prefHeight(colwidth));
                }
                currcol += 1;
                if (currcol == columns) {
                    // top of new row...
                    totalh += maxh;
                    currcol = 0;
                    maxh = 0.0;
                    totalh += vgap;
                }
            }
        }
        // Adds the unfinished last row. Five children 100 high in 3 columns with vgap 10 give 110
        // after the first row, then 100 + 10 for the partial row, 220 in total. A full last row
        // has already added its gap and reset maxh to 0, so nothing more is added.
        totalh += maxh;
        if (maxh > 0) {
            totalh += vgap;
        }
        return totalh;
    }
}
