/*
 * Reuses PEE0003VoluntaryAgreement unchanged, forwarding all five identity values to its
 * constructor and adding no children.
 */
package au.com.zalrotro.trn;

public class PEE0003LabourHireArrangementPayment extends PEE0003VoluntaryAgreement {
	public PEE0003LabourHireArrangementPayment(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) throws Exception {
		super(namespace, name, sbrNamespace, sbrName, sbrContext);
	}
}
