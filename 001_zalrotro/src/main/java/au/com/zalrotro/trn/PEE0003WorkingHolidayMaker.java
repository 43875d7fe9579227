/*
 * Same element as PEE0003VoluntaryAgreement, with the GrossA and TaxWithheldA slots, under its own
 * type; the constructor only delegates to super.
 */
package au.com.zalrotro.trn;

public class PEE0003WorkingHolidayMaker extends PEE0003VoluntaryAgreement {
  public PEE0003WorkingHolidayMaker(String namespace,
								 String name,
								 String sbrNamespace,
								 String sbrName,
								 String sbrContext) throws Exception {
	super(namespace, name, sbrNamespace, sbrName, sbrContext);
  }
}
