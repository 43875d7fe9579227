/*
 * Controller for a non-negative four-decimal field. A text listener undoes edits that break the
 * edit pattern and passes accepted, changed text to changeListener. A focus listener drops the
 * point from incomplete values, and formatCorrectDp formats through a four-place DecimalFormat.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

public class ZalrotroLabelFourDecimalPositiveNumberController extends ZalrotroLabelTwoDecimalNumberController
{
	private NumberFormat format4dp = new DecimalFormat("#0.0000");
	/**
	 * Last text passed to changeListener, so a repeat of it is not passed again; starting at null
	 * lets the first non-null accepted text through.
	 */
	private String lastValidatedValue = null;

	@Override
	public String getEditRegexPattern()
	{
		return "^[0-9]*(\\.[0-9]{0,4})?$";
	}

	@Override
	public String getFinalRegexPattern()
	{
		return "^[0-9]*(\\.[0-9]{1,4})?$";
	}
	
	@Override
	public void initialize(URL url, ResourceBundle rb)
	{
		// Undoing an edit re-enters this listener with the old text, normally the last accepted
		// value, so nothing is forwarded twice.
		zalrotroText.textProperty().addListener(new ChangeListener<String>()
		{
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue)
			{
				// compare the property value against the regex pattern
				if (newValue != null && !newValue.matches("^[0-9]*(\\.[0-9]{0,4})?$"))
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
					// Example: "3." becomes "3"; the text is not padded to four places here.
					String textValue = zalrotroText.getText();
					// strip decimal point if no decimals exist
					if (textValue != null && !textValue.matches("^[0-9]*(\\.[0-9]{1,4})?$"))
						zalrotroText.setText(textValue.replace(".", ""));
				}
			}
		});
	}
	
    @Override
    protected String formatCorrectDp(String text)
    {
    	return formatFourDp(text);
    }

    /**
     * Example: "2.5" reprints as "2.5000"; null, empty or unparseable text gives null.
     */
    protected String formatFourDp(String text)
    {
    	if (text != null && !text.isEmpty())
    	{
    		try
    		{
    			Number number = format4dp.parse(text);
    			return format4dp.format(number);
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
