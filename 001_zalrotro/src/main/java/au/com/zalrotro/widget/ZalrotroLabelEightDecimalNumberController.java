/*
 * Controller for a signed eight-decimal field. A text listener undoes edits that break the edit
 * pattern and passes accepted ones on to changeListener. A focus listener strips the point from
 * incomplete values. loadZalrotroXBRL fills the field from a matching XBRL element and applies its
 * visibility and editability flags.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ZalrotroLabelEightDecimalNumberController extends ZalrotroLabelTwoDecimalNumberController
{
	private NumberFormat format8dp = new DecimalFormat("#0.00000000");
	/**
	 * Last text handed to changeListener, so repeats are not passed on; it starts null, so the
	 * first non-null accepted text always is.
	 */
	private String lastValidatedValue = null;

	@Override
	public String getEditRegexPattern()
	{
		return "^-?[0-9]*(\\.[0-9]{0,8})?$";
	}

	@Override
	public String getFinalRegexPattern()
	{
		return "^-?[0-9]*(\\.[0-9]{1,8})?$";
	}

	@Override
	public void initialize(URL url, ResourceBundle rb)
	{
		// An undone edit re-enters this listener with the old text, normally the last accepted
		// value, so it is not forwarded twice.
		zalrotroText.textProperty().addListener(new ChangeListener<String>()
		{
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue)
			{
				// compare the property value against the regex pattern
				if (newValue != null && !newValue.matches("^-?[0-9]*(\\.[0-9]{0,8})?$"))
				{
					// if the new value doesn't match, set back to previous
					// value
					zalrotroText.setText(oldValue);
				}
				else
				{
					// check if the value is really a new value
					if ((lastValidatedValue == null && newValue != null) || (lastValidatedValue != null && !lastValidatedValue.equals(newValue)))
					{
						lastValidatedValue = newValue;
						if (changeListener != null)
							changeListener.changed(observable, oldValue, newValue);
					}
				}
			}
		});

		// add new listener
		zalrotroText.focusedProperty().addListener(new ChangeListener<Boolean>()
		{
			@Override
			public void changed(final ObservableValue<? extends Boolean> observable, final Boolean oldValue, final Boolean newValue)
			{
				// check if losing focus
				if (!newValue)
				{
					// Example: "12." fails the final pattern and becomes "12"; no padding to eight
					// places happens here.
					String textValue = zalrotroText.getText();
					// strip decimal point if no decimals exist
					if (textValue != null && !textValue.matches("^-?[0-9]*(\\.[0-9]{1,8})?$"))
						zalrotroText.setText(textValue.replace(".", ""));
				}
			}
		});
	}
	
	@Override
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement)
	{
		// Only an element matching both this field's namespace and name is applied.
		if (loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals(getZalrotroElementNamespace()))
			if (loadElement.getLocalName() != null && loadElement.getLocalName().equals(getZalrotroElementName()))
			{
				setZalrotroElementValue(loadElement.getTextContent());
				// check for visibility
				String isVisible = loadElement.getAttributeNS("http://www.zalrotro.com.au/", "isVisible");
				// Only the exact text "false" hides the field and takes it out of layout; a
				// missing attribute leaves it shown.
				if (isVisible != null && isVisible.equals("false"))
				{
					pane.setManaged(false);
					pane.setVisible(false);
				}
				else
				{
					pane.setManaged(true);
					pane.setVisible(true);
				}
				// check for editable
				String isEditable = loadElement.getAttributeNS("http://www.zalrotro.com.au/", "isEditable");
				// Only "false" locks editing; anything else re-enables it.
				if (isEditable != null && isEditable.equals("false"))
				{
					zalrotroText.setEditable(false);
				}
				else
				{
					zalrotroText.setEditable(true);
				}
			}
	}

	@Override
	protected String formatCorrectDp(String text)
	{
		return formatEightDp(text);
	}

    /**
     * Reprints the parsed text with eight places, "0.1" giving "0.10000000"; null, empty or
     * unparseable text gives null.
     */
    protected String formatEightDp(String text)
    {
    	if (text != null && !text.isEmpty())
    	{
    		try
    		{
    			Number number = format8dp.parse(text);
    			return format8dp.format(number);
    		}
    		catch (Exception e)
    		{
    			return null;
    		}
    	}
    	else
    	{
    		return null;
    	}
    }
}
