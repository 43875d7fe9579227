package au.com.zalrotro;

import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.util.Callback;

/**
 * A table column's value: the subject of the row's certificate (the file access page's name
 * column). Reflection, as PropertyValueFactory uses, can't reach the JDK's certificate class.
 */
public class X509CertificateSubjectValueFactory
		implements Callback<CellDataFeatures<X509Certificate, X500Principal>, ObservableValue<X500Principal>> {

	@Override
	public ObservableValue<X500Principal> call(CellDataFeatures<X509Certificate, X500Principal> features) {
		return new ReadOnlyObjectWrapper<X500Principal>(features.getValue().getSubjectX500Principal());
	}
}
