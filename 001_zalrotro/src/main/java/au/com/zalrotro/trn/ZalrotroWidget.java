/*
 * Contract for a widget whose value is read and written as text.
 */
package au.com.zalrotro.trn;

public interface ZalrotroWidget 
{
	public abstract String getZalrotroWidgetValue();
	public abstract void setZalrotroWidgetValue(String value) throws Exception;
}
