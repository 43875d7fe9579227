/*
 * Root VBox for the single-certificate view. The constructor loads fileAccessViewCertificate.fxml
 * with this box as its root and a lazily created FileAccessViewCertificateController as its
 * controller. setModel passes the file model and the chosen certificate to that controller. The
 * controller is made once and reused, so the FXML bindings and later calls refer to the same
 * object.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.security.cert.X509Certificate;

import javafx.fxml.FXMLLoader;

public class FileAccessViewCertificateVBox extends ZalrotroNCVBox {
	
	private ApplicationController xbrlFileController;

	public FileAccessViewCertificateVBox(ApplicationController xbrlFileController) throws Exception {
		this.xbrlFileController = xbrlFileController;
		setFXMLLoader(xbrlFileController);
	}

	public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
		if (controller != null)  {
			return controller;
		}
		return controller = new FileAccessViewCertificateController(xbrlFileController);
	}
	

	protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception{
		// getClass() resolves relative to the runtime class, so a subclass would look for the FXML
		// in its own package.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("fileAccessViewCertificate.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController(xbrlFileController));
		fxmlLoader.load();
	}
	
	public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL, X509Certificate x509) throws Exception {
		((FileAccessViewCertificateController) controller).setModel(zalrotroTrnXBRL, x509);
	}
}
