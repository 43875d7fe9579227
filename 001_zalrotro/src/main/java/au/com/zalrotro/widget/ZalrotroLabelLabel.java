/*
 * Text display built on a single styled Label that the constructor adds as a child. The element
 * value reads and writes that label's text, and initialize and the XBRL enable/disable hooks do
 * nothing. Spacing and text width live on inherited fields, and the PDF helpers take the width
 * ratio and font size from the label.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.property.StringProperty;
import javafx.scene.control.Control;
import javafx.scene.control.Label;

/**
 * Acts as both pane and controller, so getZalrotroController returns this.
 */
public class ZalrotroLabelLabel extends ZalrotroLabelAbstractPane implements ZalrotroController
{
	protected Label zalrotroText = new Label();

    public ZalrotroLabelLabel()
    {
    	super();
    	zalrotroText.getStyleClass().add("zalrotroPaneLabel");
        getChildren().add(zalrotroText);
    }
    
    @Override
    public Control getControl()
    {
    	return zalrotroText;
    }

	@Override
	public void initialize(URL url, ResourceBundle rb)
	{
		// do nothing
	}

	@Override
	public void setSpacing(int spacing)
	{
		this.spacing = spacing;
	}
	
	@Override
	public int getSpacing()
	{
		return spacing;
	}
	
	@Override
	public void setTextWidth(int textWidth)
	{
		this.textWidth = textWidth;
	}
	
	@Override
	public int getTextWidth()
	{
		return textWidth;
	}

	@Override
	public ZalrotroController getZalrotroController()
	{
		return this;
	}

	public String getText()
	{
		return zalrotroText.getText();
	}

	public void setText(String value)
	{
		zalrotroText.setText(value);
	}
	
	public StringProperty textProperty()
	{
		return zalrotroText.textProperty();
	}
	
	/**
	 * Unlike the setter, this ignores any immutable value and reports what the label shows.
	 */
	@Override
	public String getZalrotroElementValue()
	{
		return getText();
	}

	@Override
	public void setZalrotroElementValue(String zalrotroElementValue)
	{
    	// immutable option
    	String im = getZalrotroElementImmutableValue();
    	// An immutable value blocks every update.
    	if (im != null)
    		return;

		setText(zalrotroElementValue);
	}

    @Override
	public Double getPDFValueWidthRatio()
	{
    	// a text width between 0 and 100 is taken as a percentage
		int tw = getTextWidth();
		if (tw >= 0 && tw <= 100)
			return tw/100.0;
		
    	// With no label the value takes the full width.
    	if (zalrotroLabel == null)
    		return 1.0;
    	// Otherwise the label's share of the text width is removed, e.g. label 30 and text 120
    	// give 0.75; results outside 0 to 1 are clamped.
    	Double result = 1.0 - zalrotroLabel.getWidth()/zalrotroText.getWidth();
    	if (result < 0)
    		return 0.0;
    	else if (result > 1.0)
    		return 1.0;
    	else
    		return result;
	}
    
    @Override
    public Double getFontSize()
    {
    	if (zalrotroText != null)
    		return zalrotroText.getFont().getSize();
    	else
    		return zalrotroLabel.getFont().getSize();
    }

	@Override
	public void disableZalrotroXBRL()
	{
		// do nothing
	}

	@Override
	public void enableZalrotroXBRL()
	{
		// do nothing
	}
}
