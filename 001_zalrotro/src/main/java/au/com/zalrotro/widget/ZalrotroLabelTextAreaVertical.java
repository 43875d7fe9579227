package au.com.zalrotro.widget;

import javafx.application.Platform;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.Control;
import javafx.scene.control.TextArea;

/**
 * A label above a wrapping text area: the label, guidance and tax return label share one row
 * across the top and the text area takes the full width beneath it.
 */
public class ZalrotroLabelTextAreaVertical extends ZalrotroLabelAbstractPane  {
	protected TextArea zalrotroTextArea;
	/**
	 * These two fields are not read or written by any method in this class.
	 */
	Double oldHeight = 0.0;
	Double oldWidth = 0.0; 

	public ZalrotroLabelTextAreaVertical() {
		zalrotroTextArea = new TextArea();
		zalrotroTextArea.getStyleClass().add( "zalrotroPaneTextArea" );
		zalrotroTextArea.setWrapText( true );
		getChildren().add(zalrotroTextArea);

		// add a listener to feed through actual changes to the text field
		zalrotroTextArea.textProperty().addListener(new ChangeListener<String>() {
			@Override public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				// changeListener is inherited, so a single listener set on the pane hears every
				// text change; a null listener is skipped.
				if ( changeListener != null ) {
					changeListener.changed(observable, oldValue, newValue);
				}
			}});

	}


	public boolean getEditable() {
		return zalrotroTextArea.isEditable();
	}
	
	public void setEditable( boolean editable ) {
		zalrotroTextArea.setEditable( editable );
	}
	
	public Control getControl() {
		return zalrotroTextArea;
	}

	public String getText() {
		return zalrotroTextArea.getText();
	}

	public void setText(String value) {
		zalrotroTextArea.setText(value);
	}

	public StringProperty textProperty() {
		return zalrotroTextArea.textProperty();
	}

	public String getZalrotroElementValue() {
		return getText();
	}
	public void setZalrotroElementValue(String zalrotroElementValue) {
		setText( zalrotroElementValue );
	}
	public void addTextChangeListener(ChangeListener<String> changeListener) {
		zalrotroTextArea.textProperty().addListener(changeListener);
	}
	public boolean zalrotroTextIsFocused() {
		return zalrotroTextArea.isFocused();
	}

	//	*********************************
	//	layout / resizing routines
	/**
	 * Lay out the child nodes of this pane. Generally only called by the layout() or requestLayout()
	 * functions of a node, or by the node when it is resized.
	 */
	@Override 
	protected void layoutChildren() {

		//	get the total width for this guy
		double width = getWidth();
		Insets ins = getInsets();
		double realwidth = width - ins.getLeft() - ins.getRight();

		//
		//	hgap
		//
		int hgap = spacing;
		// A negative spacing, or one wider than half the usable width, falls back to 5 pixels so
		// the label still gets most of the row.
		if (hgap < 0 || hgap > ( realwidth / 2 ) ) {
			hgap = 5;
		}

		//	font details
		int fontsize = (int) zalrotroLabel.getFont().getSize();
		// A zero or negative font size falls back to 13. Any positive size is at least 1, so the
		// branch to 4 only catches sizes that truncate below 4.
		if (fontsize <= 0) {
			fontsize = 13;
		}
		else if (fontsize < 4) {
			fontsize = 4;
		}

		//	guidewidth must be set off font size
		int guidewidth = 0;
		int sumhgap = 0;
		if ( zalrotroGuidance != null ) {
			// Guidance and tax return widths scale with the font: at size 13 guidance gets 19
			// pixels and the tax return label 26, and each present item adds one hgap.
			guidewidth = (int) (fontsize * 1.5);
			sumhgap += hgap;
		}

		int trlabelwidth = 0;
		if ( taxReturnLabel != null ) {
			trlabelwidth = fontsize * 2;
			sumhgap += hgap;
		}

		int twp = textWidth; 
		// textWidth is treated as a percentage and is reset to 40 when it falls outside 0..100;
		// twp is not used further in this method.
		if ( twp > 100 || twp < 0) {
			twp = 40;
		}
		
		int text_width = (int) realwidth;
		// Example: a 300 pixel inner width with guidance and tax label at font 13 and hgap 5
		// leaves 300-19-26-10 = 245 for the label.
		int labelwidth = (int) realwidth - guidewidth - trlabelwidth - sumhgap;
		//
		// get max height over the for things (text field component, label, helplabel...)
		// 
		double maxh = 0.0;
		String desc = getZalrotroElementDescription();
		if ( desc != null && !desc.isEmpty() ) {
			// The label row only gets height when a description exists; hgap is added below it to
			// separate it from the text area.
			maxh = zalrotroLabel.prefHeight(labelwidth) + hgap;
		}
		
		if ( zalrotroGuidance != null ) {
			double tmph = zalrotroGuidance.prefHeight(guidewidth);
			if ( tmph > maxh ) {
				maxh = tmph;
			}
		}

		if ( taxReturnLabel != null ) {
			double tmph = taxReturnLabel.prefHeight(trlabelwidth);
			if ( tmph > maxh ) {
				maxh = tmph;
			}
		}

		Control control = getControl();
			
			// The height comes from the ".text" node inside the text area's skin, plus 10 pixels
			// of padding, with a 60 pixel minimum. Before the skin exists the minimum is used,
			// as in computePrefHeight.
			Node n = control.lookup(".text");
		    double controlprefh = 0;
		    if ( n != null && n.getBoundsInLocal() != null ) {
		    	controlprefh = n.getBoundsInLocal().getHeight() + 10.0;
		    }
		    if ( controlprefh < 60 ) {
		    	controlprefh = 60;
		    }

		control.setPrefHeight( controlprefh );
		control.setMaxHeight( controlprefh );
		//	re-run the layout if the control has not yet reached its preferred height
		if ( Math.abs( controlprefh - control.getHeight() ) > 5.0 ) {
			Platform.runLater( () -> requestLayout() );
		}
		
		//
		//	perform layout for each item, do this by maximum line height, which items to place
		//	if they exist
		//

		int sumx = 0;
		if ( desc != null && !desc.isEmpty() ) {
			layoutInArea( zalrotroLabel, 0, 0, labelwidth, maxh, getBaselineOffset(), HPos.LEFT, VPos.CENTER );
			sumx = labelwidth + hgap;
		}

		if ( zalrotroGuidance != null ) {
			layoutInArea( zalrotroGuidance, sumx, 0, guidewidth, maxh, getBaselineOffset(), HPos.LEFT, VPos.CENTER );
			sumx += guidewidth + hgap;
		}

		if ( taxReturnLabel != null ) {
			layoutInArea( taxReturnLabel, sumx, 0, trlabelwidth, maxh, getBaselineOffset(), HPos.LEFT, VPos.CENTER );
			sumx += trlabelwidth + hgap;
		}

		// The control sits under the top row at y = maxh and spans the full inner width.
		layoutInArea( control, 0, maxh, text_width, controlprefh, getBaselineOffset(), HPos.LEFT, VPos.TOP );
	}

	@Override
	protected double computePrefHeight( double forWidth ) {

		//
		//	we accept a width input
		//
		double usewidth = forWidth;
		// A non-positive requested width falls back to the current width, and to -1 (unknown) if
		// that is also non-positive.
		if ( usewidth <= 0.0 ) {
			usewidth = getWidth();
		}
		//
		if ( usewidth <= 0.0 ) {
			usewidth = -1.0;
		}
		
		//
		//	try to get a real width if we can
		//
		Insets ins = getInsets();
		double realwidth = -1.0;
		if ( usewidth > 0.0 ) {
			realwidth = usewidth - ins.getLeft() - ins.getRight();
		}

		//
		//	for the various elements widths, -1.0 means value not set, i.e. use default max
		//

		//	hgap
		int hgap = spacing;
		// With an unknown width, realwidth is -1, so realwidth/2 is negative and any spacing falls
		// back to 5.
		if (hgap < 0 || hgap > ( realwidth / 2 ) ) {
			hgap = 5;
		}
		
		//
		//	font details
		//
		int fontsize = (int) zalrotroLabel.getFont().getSize();
		if (fontsize <= 0) {
			fontsize = 13;
		}
		else if (fontsize < 4) {
			fontsize = 4;
		}

		//	guidewidth must be set off font size
		int guidewidth = 0;
		int sumhgap = 0;
		if ( zalrotroGuidance != null ) {
			guidewidth = (int) (fontsize * 1.5);
			sumhgap += hgap;
		}

		int trlabelwidth = 0;
		if ( taxReturnLabel != null ) {
			trlabelwidth = fontsize * 2;
			sumhgap += hgap;
		}

		int textwidth = (int) realwidth;
		int labelwidth = (int) realwidth - guidewidth - trlabelwidth - sumhgap;

		//	set to -1.0 for default width calc, if typical width values of <= 0 occur
		if ( textwidth <= 0 ) {
			textwidth = -1;
		}
		if ( labelwidth <= 0 ) {
			labelwidth = -1;
		}
		if ( guidewidth <= 0 ) {
			guidewidth = -1;
		}
		if ( trlabelwidth <= 0 ) {
			trlabelwidth = -1;
		}

		//
		// get max height over the for things (text field component, label, helplabel...)
		// 
		double maxh = 0.0;
		String desc = getZalrotroElementDescription();
		if ( desc != null && !desc.isEmpty() ) {
			maxh = zalrotroLabel.prefHeight(labelwidth) + hgap;
		}
		
		if ( zalrotroGuidance != null ) {
			double tmph = zalrotroGuidance.prefHeight(guidewidth);
			if ( tmph > maxh ) {
				maxh = tmph;
			}
		}	

		if ( taxReturnLabel != null ) {
			double tmph = taxReturnLabel.prefHeight(trlabelwidth);
			if ( tmph > maxh ) {
				maxh = tmph;
			}
		}

		Control control = getControl();
		
		Node n = control.lookup(".text");
		double controlprefh = 0;
	    // Before the skin exists there is no ".text" node, and the height stays at the 60 pixel
	    // minimum.
	    if ( n != null && n.getBoundsInLocal() != null ) {
	    	controlprefh = n.getBoundsInLocal().getHeight() + 10.0;
	    }
	    if ( controlprefh < 60 ) {
	    	controlprefh = 60;
	    }
		
		// Same arithmetic as layoutChildren: the header row height plus the text area height.
		double totalh = maxh + controlprefh;
		return totalh;
	}


}
