package au.com.zalrotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.security.cert.X509Certificate;

import javafx.collections.FXCollections;
import javafx.scene.control.TableView;

import org.junit.jupiter.api.Test;

/**
 * The messages part's pages, opened from the main window with a business file open.
 */
class MessagesTest {

	@Test
	void theMessagesPagesOpenFromTheMainWindow() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			c.gotoBusinessMessageListE();
			assertInstanceOf(BusinessMessageListVBox.class, c.getCurrentPage());
			c.gotoFileAccessE();
			assertInstanceOf(FileAccessVBox.class, c.getCurrentPage());
			c.gotoFileAccessAddCertificateE();
			assertInstanceOf(FileAccessAddCertificateVBox.class, c.getCurrentPage());
			c.gotoTaxServicesOrderFormBMFE();
			assertInstanceOf(TaxServicesOrderFormBMFVBox.class, c.getCurrentPage());
			c.gotoTaxServicesOrderFormMessage();
			assertInstanceOf(TaxServicesOrderFormMessageVBox.class, c.getCurrentPage());
		});
	}

	@Test
	void aCertificateIsAddedViewedAndDeletedOnTheFileAccessPage() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		ZalrotroAUSKey other = new ZalrotroAUSKey();
		other.generateKeyPair("Bob Roe", "Other-Pass1".toCharArray());
		Fx.run(() -> {
			c.addPublicKeyPem(other.getPublicCertificatePEM());
			c.gotoFileAccessE();
			@SuppressWarnings("unchecked")
			TableView<X509Certificate> table = (TableView<X509Certificate>) c.getCurrentPage().lookup("#certificate_table");
			assertEquals(1, table.getItems().size());
			X509Certificate x = table.getItems().get(0);
			assertEquals("Bob Roe", c.getX509CertificateCommonNameUnverified(x));
			assertFalse(c.x509CertificateIsSignedBoolean(x));
			c.gotoFileAccessViewCertificateE(x);
			assertInstanceOf(FileAccessViewCertificateVBox.class, c.getCurrentPage());
			c.deleteZalrotroCertificatesX509(FXCollections.observableArrayList(x));
			c.gotoFileAccessE();
			table = (TableView<X509Certificate>) c.getCurrentPage().lookup("#certificate_table");
			assertTrue(table.getItems().isEmpty());
		});
	}
}
