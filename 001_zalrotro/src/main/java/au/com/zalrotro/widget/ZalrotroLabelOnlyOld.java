package au.com.zalrotro.widget;

import java.util.List;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.Label;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Label widget that loads its layout from FXML with itself as root; most values are stored both
 * here and in the controller.
 */
public class ZalrotroLabelOnlyOld extends Label implements ZalrotroPane
{
	protected ZalrotroController controller = null;
	 
	private String      zalrotroElementDescription    = null;    
	private String      zalrotroElementName          = null;      
	private String      zalrotroElementNamespace     = null; 
	private String      zalrotroElementDefaultValue  = null;   
	
	/**
	 * Constructor. 
	 */
	public ZalrotroLabelOnlyOld() throws Exception {
		super();
		setFXMLLoader();
	}

	/**
	 * Creates the controller lazily and reuses it, so the FXML loader and later calls share one
	 * instance.
	 */
	public ZalrotroController getZalrotroController() {
		if (controller != null)
			return controller;
		controller = new ZalrotroLabelOnlyController();
   		return controller;
	}
	
	/**
	 * The FXML loading here runs from the constructor, so the controller exists before any setter
	 * is called.
	 */
	protected void setFXMLLoader() throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(ZalrotroLabelBlankNoYesCombo.class.getResource("zalrotroLabelOnly.fxml"));
        fxmlLoader.setRoot( this );
        fxmlLoader.setController( getZalrotroController() );
        fxmlLoader.load();
	}

	/**
	 * Returns the description assigned to to this component.  This description is displayed to the user.
	 *
	 * @return String
	 */ 
	public String getZalrotroElementDescription()
	{
		return zalrotroElementDescription;
	}


	/**
	 * Set the description assigned to to this component.  This description is displayed to the user.
	 *
	 * @param zalrotroElementDescription
	 */
	public void setZalrotroElementDescription(String zalrotroElementDescription)
	{
		// The controller copy is updated first so that XBRL output, which reads from the
		// controller, matches the local field.
		if (controller != null)
			controller.setZalrotroElementDescription(zalrotroElementDescription);
		this.zalrotroElementDescription = zalrotroElementDescription;
	}

	/**
	 * Returns the name OR id assigned to to this component.  This name is for programmatic use.
	 * It is not related to the input fields name
	 *
	 * @return String
	 */ 
	public String getZalrotroElementName()
	{
		return zalrotroElementName;
	}


	/**
	 * Set the name OR id assigned to to this component.  This name is for programmatic use.
	 * It is not related to the input fields name
	 *
	 * @param zalrotroElementName
	 */               
	public void setZalrotroElementName(String zalrotroElementName)
	{
		if (controller != null)
			controller.setZalrotroElementName(zalrotroElementName);
		this.zalrotroElementName = zalrotroElementName;
	}

	/**
	 * Returns the namespace assigned to to this component.  This name is for programmatic use.
	 * It is not related to the input fields name
	 *
	 * @return String
	 */ 
	public String getZalrotroElementNamespace()
	{
		return zalrotroElementNamespace;
	}


	/**
	 * Set the namespace assigned to to this component.  This name is for programmatic use.
	 * It is not related to the input fields name
	 *
	 * @param zalrotroElementNamespace
	 */               
	public void setZalrotroElementNamespace(String zalrotroElementNamespace)
	{
		if (controller != null)
			controller.setZalrotroElementNamespace(zalrotroElementNamespace);
		this.zalrotroElementNamespace = zalrotroElementNamespace;
	}

	
	/**
	 * Retrieves the default value originally assigned to this component
	 *
	 * @return String
	 */ 
	public String getZalrotroElementDefaultValue()
	{
		return zalrotroElementDefaultValue;
	}


	/**
	 * Set the default value for this component
	 *
	 * @param zalrotroElementDefaultValue
	 */               
	public void setZalrotroElementDefaultValue(String zalrotroElementDefaultValue)
	{
		if (controller != null)
			controller.setZalrotroElementDefaultValue(zalrotroElementDefaultValue);
		this.zalrotroElementDefaultValue           = zalrotroElementDefaultValue;
	}
	
	/**
	 * Retrieves the immutable value held by the controller
	 *
	 * @return String
	 */ 
	public String getZalrotroElementImmutableValue()
	{
		// Unlike the other accessors, this has no null check; it relies on the controller created
		// during construction.
		return controller.getZalrotroElementImmutableValue();
	}


	/**
	 * Set the immutable value for this component
	 *
	 * @param zalrotroElementImmutableValue
	 */               
	public void setZalrotroElementImmutableValue(String zalrotroElementImmutableValue)
	{
		// The immutable value is kept only in the controller, with no local copy.
		if (controller != null)
			controller.setZalrotroElementImmutableValue(zalrotroElementImmutableValue);
	}


	@Override
	public void setZalrotroElementValue(String zalrotroElementValue) {
		if (controller != null)
			controller.setZalrotroElementValue(zalrotroElementValue);
	}

	@Override
	public String getZalrotroElementValue() {
		if (controller != null)
			return controller.getZalrotroElementValue();
		// Null means no controller exists yet, which is also how an empty value reads.
		return null;
	}
	
	@Override
	public void clearZalrotroXBRL() {
		ZalrotroController gc = getZalrotroController();
		if (gc != null)
			gc.clearZalrotroXBRL();
	}
	
	@Override
	public void loadZalrotroXBRL(Document doc, Element root) throws Exception {
		ZalrotroController gc = getZalrotroController();
		if (gc != null)
			gc.loadZalrotroXBRL(doc, root);
	}
	
	@Override
	public boolean hasPDFValue() {
		String val = getZalrotroElementValue();
		if (val != null && !val.isEmpty())
			return true;
		return false;
	}

	/**
	 * searchText is matched against lower-cased text, so callers must pass it in lower case for a
	 * match.
	 */
	@Override
	public boolean hasSearchText(String searchText) {
		String val = getZalrotroElementValue();
		if (val != null && !val.isEmpty() && val.toLowerCase().contains(searchText))
			return true;
		val = getZalrotroElementDescription();
		if (val != null && !val.isEmpty() && val.toLowerCase().contains(searchText))
			return true;
		return false;
	}
	
	/**
	 * With printblanks set, the label is always output, even when empty; otherwise only when it
	 * has a non-empty value.
	 */
	@Override
	public boolean doPDFOutput(boolean printblanks) {
		if (!printblanks) {
			return hasPDFValue();
		} else
			return true;
	}
	
	

	@Override
	public String getPDFValueImageRight() {
		return null;
	}
	
	@Override
	public String getPDFValueImageLeft() {
		return null;
	}
	
	@Override
	public String getPDFLabelLetter() {
		return null;
	}
	
	
	@Override
	public String getPDFValueAlignment() {
		return null;
	}
	
	
	@Override
	public String getPDFValue() {
		return getZalrotroElementValue();
	}
	
	
	@Override
	public String getPDFLabel() {
		return getZalrotroElementDescription();
	}

	@Override
	public List<Node> getPDFChildNodes() { 
		return null;
	}
	
	@Override

	public Double getPDFFontSize() {
		// Uses the label's own font size so the PDF output matches the on-screen size.
		return this.getFont().getSize();
	}
	
	@Override
	public Double getPDFValueWidthRatio() {
		return 0.0;
	}
	
    


}
