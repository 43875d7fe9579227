/*
 * A JavaFX VBox whose layout comes from taxReturnTaxReturn.fxml, with the box itself as the FXML
 * root and a TaxReturnTaxReturnController as the FXML controller. The constructor runs the load,
 * and getZalrotroController creates the controller on first use and stores it in the inherited
 * controller field before load() injects into it. Every other public method is a one-line forward
 * to that controller: XBRL load and clear, a family of setModel methods that each pair a TaxReturn
 * with one element type, and the business and profile detail setters. No forwarding method checks
 * for a null controller, so they rely on construction having completed.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.CGLS0006;
import au.com.zalrotro.trn.CGNFT0002;
import au.com.zalrotro.trn.CGTS0006;
import au.com.zalrotro.trn.CTR0009;
import au.com.zalrotro.trn.CTR0010;
import au.com.zalrotro.trn.DDCTNS0001;
import au.com.zalrotro.trn.DIDS0002;
import au.com.zalrotro.trn.DIS0003;
import au.com.zalrotro.trn.FTER0002;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.IDS0006;
import au.com.zalrotro.trn.IDS0007;
import au.com.zalrotro.trn.IEE0003;
import au.com.zalrotro.trn.IITR0005;
import au.com.zalrotro.trn.IITR0006;
import au.com.zalrotro.trn.LS0006;
import au.com.zalrotro.trn.NRFI0002;
import au.com.zalrotro.trn.PSS0002;
import au.com.zalrotro.trn.PTR0007;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.RDTIS0003;
import au.com.zalrotro.trn.RPTTAXPOS0001;
import au.com.zalrotro.trn.RS0002;
import au.com.zalrotro.trn.SMSF0008;
import au.com.zalrotro.trn.SMSF0009;
import au.com.zalrotro.trn.TRT0007;
import au.com.zalrotro.trn.TaxReturn;
import au.com.zalrotro.trn.WRE0003;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Callers work only with this box; the controller instance stays behind the inherited field and is
 * reached through the forwarding methods.
 */
public class TaxReturnTaxReturnVBox extends ZalrotroNCVBox {

	public TaxReturnTaxReturnVBox(ApplicationController xbrlFileController) throws Exception {
		setFXMLLoader(xbrlFileController);
	}

	/**
	 * Creates the controller once and caches it in the inherited field; later calls return the
	 * cached instance and ignore their argument, so the ApplicationController passed on the first
	 * call is the one the controller keeps.
	 */
	public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
		if (controller != null) {
			return controller;
		} 
		return controller = new au.com.zalrotro.TaxReturnTaxReturnController(xbrlFileController);
	}
	
	protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
		// getResource resolves the name relative to the package of the runtime class, so the fxml
		// file has to sit beside that class on the classpath.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnTaxReturn.fxml"));
		// Root and controller have to be set before load(), because load() is where the fxml
		// content is attached to this box and the controller's @FXML fields are injected.
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController(xbrlFileController));
		fxmlLoader.load();
	}
	
	/**
	 * Every forwarding method casts the inherited controller to TaxReturnTaxReturnController. That
	 * cast holds only because getZalrotroController never creates any other type.
	 */
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).loadZalrotroXBRL(loadDoc, loadElement);
	}

	public void clearZalrotroXBRL() {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).clearZalrotroXBRL();
	}

	/**
	 * Takes the base ZalrotroElement type, while the setModel methods below take specific element
	 * classes; which method the caller picks decides which controller method handles the element.
	 */
	public void setModel(TaxReturn taxReturn, ZalrotroElement zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModel(taxReturn, zalrotroElement);
	}
	
	/**
	 * Each typed setModel method passes both arguments through unchanged and lets any exception
	 * from the controller propagate; none adds checks of its own.
	 */
	public void setModelCGNFT0002(TaxReturn taxReturn, CGNFT0002 zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModelCGNFT0002(taxReturn, zalrotroElement);
	}

	public void setModelCTR0009(TaxReturn taxReturn, CTR0009 zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModelCTR0009(taxReturn, zalrotroElement);
	}	

	public void setModelCTR0010(TaxReturn taxReturn, CTR0010 zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModelCTR0010(taxReturn, zalrotroElement);
	}	

	public void setModelIITR0005(TaxReturn taxReturn, IITR0005 zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModelIITR0005(taxReturn, zalrotroElement);
	}	

	public void setModelIITR0006(TaxReturn taxReturn, IITR0006 zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModelIITR0006(taxReturn, zalrotroElement);
	}
	
	public void setModelPTR0007(TaxReturn taxReturn, PTR0007 zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModelPTR0007(taxReturn, zalrotroElement);
	}	

	public void setModelTRT0007(TaxReturn taxReturn, TRT0007 zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModelTRT0007(taxReturn, zalrotroElement);
	}
	
	public void setModelSMSF0008(TaxReturn taxReturn, SMSF0008 zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModelSMSF0008(taxReturn, zalrotroElement);
	}

	public void setModelSMSF0009(TaxReturn taxReturn, SMSF0009 zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModelSMSF0009(taxReturn, zalrotroElement);
	}

	public void setModelRS0002(TaxReturn taxReturn, RS0002 zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModelRS0002(taxReturn, zalrotroElement);
	}	
		
	public void setModelCGTS0006(TaxReturn taxReturn, CGTS0006 zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModelCGTS0006(taxReturn, zalrotroElement);
	}

	public void setModelDIDS0002(TaxReturn taxReturn, DIDS0002 zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModelDIDS0002(taxReturn, zalrotroElement);
		
	}

	public void setModelNRFI0002(TaxReturn taxReturn, NRFI0002 zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModelNRFI0002(taxReturn, zalrotroElement);
		
	}

	public void setModelPSS0002(TaxReturn taxReturn, PSS0002 zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModelPSS0002(taxReturn, zalrotroElement);
		
	}

	public void setModelWRE0003(TaxReturn taxReturn, WRE0003 zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModelWRE0003(taxReturn, zalrotroElement);
		
	}
	
	public void setModelIDS0006(TaxReturn taxReturn, IDS0006 zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModelIDS0006(taxReturn, zalrotroElement);
	}

	public void setModelIDS0007(TaxReturn taxReturn, IDS0007 zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModelIDS0007(taxReturn, zalrotroElement);
	}

	public void setModelCGLS0006(TaxReturn taxReturn, CGLS0006 zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModelCGLS0006(taxReturn, zalrotroElement);
	}

	public void setModelDIS0003(TaxReturn taxReturn, DIS0003 zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModelDIS0003(taxReturn, zalrotroElement);
	}

	public void setModelLS0006(TaxReturn taxReturn, LS0006 zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModelLS0006(taxReturn, zalrotroElement);
	}

	public void setModelRDTIS0003(TaxReturn taxReturn, RDTIS0003 zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModelRDTIS0003(taxReturn, zalrotroElement);
	}

	public void setModelIEE0003(TaxReturn taxReturn, IEE0003 zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModelIEE0003(taxReturn, zalrotroElement);
	}

	public void setModelFTER0002(TaxReturn taxReturn, FTER0002 zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModelFTER0002(taxReturn, zalrotroElement);
	}
	
	public void setModelDDCTNS0001(TaxReturn taxReturn, DDCTNS0001 zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModelDDCTNS0001(taxReturn, zalrotroElement);
	}
	
	public void setModelRPTTAXPOS0001(TaxReturn taxReturn, RPTTAXPOS0001 zalrotroElement) throws Exception {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setModelRPTTAXPOS0001(taxReturn, zalrotroElement);
	}
	
	/**
	 * Unlike the setModel methods, this and setProfileDetails declare no checked exception, so the
	 * controller methods they call cannot declare one either.
	 */
	public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setBusinessDetails(businessMasterFile);
	}

	public void setProfileDetails(Profile profileXBRL) {
		((au.com.zalrotro.TaxReturnTaxReturnController)controller).setProfileDetails(profileXBRL);
	}

}
