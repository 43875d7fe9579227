package au.com.zalrotro.trn;

// Not normalised, the value is stored as given, empty values are not turned into null.
public class ZalrotroStringElementNN extends ZalrotroStringElement 
{
	public ZalrotroStringElementNN(String _namespace, String _name, String _sbrNamespace, String _sbrName, String _sbrContext) 
	{
		super(_namespace, _name, _sbrNamespace, _sbrName, _sbrContext);
	}
	public ZalrotroStringElementNN(String _namespace, String _name, String _sbrNamespace, String _sbrName, String _sbrContext, String _value) 
	{ 
		super(_namespace, _name, _sbrNamespace, _sbrName, _sbrContext, _value);
	}
	
	@Override
	public void setZalrotroElementValue(String _value) 
	{
		// Skips the empty-to-null conversion, so an empty string stays distinct from null. A DOM
		// load of an empty element stores "".
		this.value.setValue(_value);
	}
}
