/*
 * Pane that places up to four optional sections of a line editor, amount, time, quantity and
 * comment, in rows according to its inner width. layoutChildren picks one of three width bands,
 * hides the time and quantity sections where they do not fit, and lays out the rest from the left
 * edge; computePrefHeight reports the amount row plus the comment row. Sections are registered
 * through the setters, which also add them as children.
 */
package au.com.zalrotro;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.layout.Pane;

public class TransactionLineEditShortFlowPane extends Pane {

  /**
   * Any section may be null; layout and height computation skip null ones.
   */
  protected Node amountSection;
  protected Node timeSection;
  protected Node quantitySection;
  protected Node commentSection;

  public Node getAmountSection() {
    return amountSection;
  }

  public Node getTimeSection() {
    return timeSection;
  }

  public Node getQuantitySection() {
    return quantitySection;
  }

  public Node getCommentSection() {
    return commentSection;
  }

  /**
   * Each setter appends the node to the children; a second call for the same section adds another
   * child and keeps the earlier one.
   */
  public void setAmountSection(Node value) {
    amountSection = value;
    getChildren().add(amountSection);
  }

  public void setTimeSection(Node value) {
    timeSection = value;
    getChildren().add(timeSection);
  }

  public void setQuantitySection(Node value) {
    quantitySection = value;
    getChildren().add(quantitySection);
  }

  public void setCommentSection(Node value) {
    commentSection = value;
    getChildren().add(commentSection);
  }

  @Override
  protected void layoutChildren() {
    double width = getWidth();
    Insets ins = getInsets();
    // Only the left and right insets are subtracted; x positions below still start at 0.
    double realwidth = width - ins.getLeft() - ins.getRight();
    // Narrow band, e.g. inner width 600: time and quantity are taken out of layout, the amount
    // fills the width and the comment starts at the amount's preferred height.
    if (realwidth < 650) {
      // Narrow: amount above comment
      if (timeSection != null) {
        timeSection.setManaged(false);
        timeSection.setVisible(false);
      }
      if (quantitySection != null) {
        quantitySection.setManaged(false);
        quantitySection.setVisible(false);
      }
      double curx = 0;
      double cury = 0;
      double height;

      if (amountSection != null) {
        height = amountSection.prefHeight(realwidth);
        layoutInArea(amountSection, curx, cury, realwidth, height, getBaselineOffset(), HPos.LEFT, VPos.TOP);
        cury += height;
      }
      if (commentSection != null) {
        height = commentSection.prefHeight(realwidth);
        layoutInArea(commentSection, 0, cury, realwidth, height, getBaselineOffset(), HPos.LEFT, VPos.TOP);
      }
    } else if (realwidth < 1000) {
      // Medium: amount and quantity side by side, comment below
      if (timeSection != null) {
        timeSection.setManaged(false);
        timeSection.setVisible(false);
      }
      if (quantitySection != null) {
        quantitySection.setManaged(true);
        quantitySection.setVisible(true);
      }
      double curx = 0;
      double cury = 0;
      double height;
      // With inner width 800 the amount gets 560 and the quantity the remaining 240, starting at x
      // 560.
      double amtwidth = realwidth * 0.7;

      if (amountSection != null) {
        height = amountSection.prefHeight(amtwidth);
        layoutInArea(amountSection, curx, 0, amtwidth, height, getBaselineOffset(), HPos.LEFT, VPos.TOP);
        cury += height;
        curx += amtwidth;
      }
      if (quantitySection != null) {
        height = quantitySection.prefHeight(realwidth - amtwidth);
        layoutInArea(quantitySection, curx, 0, realwidth - amtwidth, height, getBaselineOffset(), HPos.LEFT, VPos.TOP);
      }
      // The comment row begins below the amount only; the quantity's height does not move it.
      if (commentSection != null) {
        height = commentSection.prefHeight(realwidth);
        layoutInArea(commentSection, 0, cury, realwidth, height, getBaselineOffset(), HPos.LEFT, VPos.TOP);
      }
    } else {
      // Wide: amount, time and quantity side by side, comment below
      if (timeSection != null) {
        timeSection.setManaged(true);
        timeSection.setVisible(true);
      }
      if (quantitySection != null) {
        quantitySection.setManaged(true);
        quantitySection.setVisible(true);
      }
      double curx = 0;
      double cury = 0;
      double height;
      // With inner width 1000: amount 450, time 350 at x 450, quantity 200 at x 800; the quantity
      // takes the remainder so the three widths always add up to the inner width.
      double amtwidth = realwidth * 0.45;
      double timewidth = realwidth * 0.35;
      double qtywidth = realwidth - amtwidth - timewidth;

      if (amountSection != null) {
        height = amountSection.prefHeight(amtwidth);
        layoutInArea(amountSection, curx, 0, amtwidth, height, getBaselineOffset(), HPos.LEFT, VPos.TOP);
        cury += height;
      }
      if (timeSection != null) {
        height = timeSection.prefHeight(timewidth);
        layoutInArea(timeSection, amtwidth, 0, timewidth, height, getBaselineOffset(), HPos.LEFT, VPos.TOP);
      }
      if (quantitySection != null) {
        height = quantitySection.prefHeight(qtywidth);
        layoutInArea(quantitySection, amtwidth + timewidth, 0, qtywidth, height, getBaselineOffset(), HPos.LEFT, VPos.TOP);
      }
      if (commentSection != null) {
        height = commentSection.prefHeight(realwidth);
        layoutInArea(commentSection, 0, cury, realwidth, height, getBaselineOffset(), HPos.LEFT, VPos.TOP);
      }
    }
  }

  /**
   * Sums only the amount and comment heights, both at the given width, since time and quantity
   * share the amount's row; with neither section set the result is 0.
   */
  @Override
  protected double computePrefHeight(double forWidth) {
    double total = 0;
    if (amountSection != null) {
      total += amountSection.prefHeight(forWidth);
    }
    if (commentSection != null) {
      total += commentSection.prefHeight(forWidth);
    }
    return total;
  }

}
