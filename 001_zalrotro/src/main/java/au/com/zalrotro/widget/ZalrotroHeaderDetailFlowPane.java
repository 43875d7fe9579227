package au.com.zalrotro.widget;

import javafx.application.Platform;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.layout.Region;

/**
 * A flow pane that lays out a normal label/text sized element on the left and a wider
 * detail element on the right
 */
public class ZalrotroHeaderDetailFlowPane extends ZalrotroFlowPane {

	public ZalrotroHeaderDetailFlowPane() {
		this(10, 10);
	}

	public ZalrotroHeaderDetailFlowPane(int vgap, int hgap) {
		super(vgap, hgap);
	}

	private double lastwidth = -1;

	@Override
	protected void layoutChildren() {
		double width = getWidth();
		Insets ins = getInsets();
		double realwidth = width - ins.getLeft() - ins.getRight();

		int columns = calcColumns(realwidth);

		int colwidth = (int) realwidth;
		if (columns > 1) {
			// Label column takes three quarters of an equal share of the gap-free width; e.g. 600
			// wide, 3 columns, hgap 10: (600-20)*3/(3*4) = 145.
			colwidth = (int) ((realwidth - (columns - 1) * hgap) * 3) / (columns * 4);
		}
		if (columns > 2) {
			columns = 2; // header detail should never have 3 columns - if it
							// requests it, it should get it in 2 column mode
		}

		int currcol = 0;
		double curx = ins.getLeft();
		double maxh = 0;
		double totalh = 0;
		double detailwidth = colwidth;
		// Detail takes the rest of the row after the label and one gap; with one column both use
		// the full width.
		if (realwidth > colwidth && columns > 1) {
			detailwidth = realwidth - colwidth - hgap;
		}
		// Children pair up in label/detail rows; unmanaged nodes are skipped and do not use a
		// slot.
		for (Node n : getChildren()) {
			if (n.isManaged()) {
				double height = -1;
				if (currcol == 0) {
					// Label case (first element)
					if (n instanceof Region) {
						((Region) n).setPrefWidth(colwidth);
						((Region) n).setMaxWidth(colwidth);
					}
					height = n.prefHeight(colwidth);
					maxh = height;
					layoutInArea(n, curx, totalh, colwidth, height, getBaselineOffset(),
							HPos.LEFT, VPos.TOP);
				} else {
					if (n instanceof Region) {
						((Region) n).setPrefWidth(detailwidth);
						((Region) n).setMaxWidth(detailwidth);
					}
					height = n.prefHeight(detailwidth);
					maxh = Math.max(maxh, height);
					layoutInArea(n, curx, totalh, detailwidth, height, getBaselineOffset(),
							HPos.LEFT, VPos.TOP);
				}
				currcol++;
				// Advances by colwidth even after a detail node, which only matters if more than
				// two slots per row were allowed.
				curx += colwidth + hgap;
				if (currcol == columns) {
					totalh += maxh;
					currcol = 0;
					maxh = 0;
					totalh += vgap;
					curx = ins.getLeft();
				}
			}
		}

		// lay out again once the width has changed
		if (width != lastwidth) {
			Platform.runLater(() -> {
				requestLayout();
			});
		}
		lastwidth = width;
	}

	@Override
	protected double computePrefHeight(double forWidth) {
		// Width falls back from forWidth to wrapWidth to the current width, and -1 if none is
		// positive.
		final double usewidth = ((forWidth <= 0.0) ? wrapWidth : forWidth) > 0.0 ? (forWidth <= 0.0) ? wrapWidth
				: forWidth
				: getWidth() > 0.0 ? getWidth() : -1;

		Insets ins = getInsets();
		double realwidth = usewidth - ins.getLeft() - ins.getRight();
		// Must compute columns and widths exactly as layoutChildren does, or the reported height
		// will not match the laid-out rows.
		int columns = calcColumns(realwidth);
		int colwidth = (int) realwidth;
		if (columns > 1) {
			colwidth = (int) ((realwidth - (columns - 1) * hgap) * 3) / (columns * 4);
		}
		if (columns > 2) {
			columns = 2; // header detail should never have 3 columns - if it
							// requests it, it should get it in 2 column mode
		}

		int currcol = 0;
		double maxh = 0;
		double totalh = 0;
		double detailwidth = colwidth;
		if (realwidth > colwidth && columns > 1) {
			detailwidth = realwidth - colwidth - hgap;
		}
		for (Node n : getChildren()) {
			if (n.isManaged()) {
				if (currcol == 0) {
					// Label case
					maxh = n.prefHeight(colwidth);
				} else {
					maxh = Math.max(maxh, n.prefHeight(detailwidth));
				}
				currcol++;
				if (currcol == columns) {
					totalh += maxh;
					currcol = 0;
					maxh = 0;
					totalh += vgap;
				}
			}
		}
		// Adds a trailing unfinished row (a label without detail) plus its gap; completed rows
		// already had theirs.
		totalh += maxh;
		if (maxh > 0) {
			totalh += vgap;
		}

		return totalh;
	}
}
