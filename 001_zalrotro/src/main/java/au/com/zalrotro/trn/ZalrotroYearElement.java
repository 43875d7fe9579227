/*
 * A string element emitted with unitRef Y and decimals 0 in activity statement output; the parent
 * writes decimals only when the value is non-empty, while unitRef is written regardless.
 */
package au.com.zalrotro.trn;

// Representing a year, unit Y with no decimals
public class ZalrotroYearElement extends ZalrotroStringElement
{
	public ZalrotroYearElement(String _namespace, String _name, String _sbrNamespace, String _sbrName, String _sbrContext) 
	{
		super(_namespace, _name, _sbrNamespace, _sbrName, _sbrContext);		
	}
	public ZalrotroYearElement(String _namespace, String _name, String _sbrNamespace, String _sbrName, String _sbrContext, String value) 
	{
		super(_namespace, _name, _sbrNamespace, _sbrName, _sbrContext, value);		
	}
	
	@Override
	public String getSBRUnitRef()
	{
		return "Y";
	}
	@Override
	public String getSBRDecimals()
	{
		return "0";
	}
}
