/*
 * Defines the Category C position group as a branch element whose child fields come from its own
 * FXML. Calling the no-argument constructor gives the default names, so facts go under
 * "tns:ReportableTaxPositionCategoryC" in the "RP" context that the report root builds.
 */
package au.com.zalrotro.trn;

import javafx.fxml.FXMLLoader;

public class RPTTAXPOS0001ReportableTaxPositionCategoryC extends ZalrotroAbstractFXMLBranchElement {

	public RPTTAXPOS0001ReportableTaxPositionCategoryC() throws Exception {
		this("http://www.zalrotro.com.au/", "RPTTAXPOS0001ReportableTaxPositionCategoryC",
				"http://www.sbr.gov.au/ato/rpttaxpos", "tns:ReportableTaxPositionCategoryC", "RP");

	}

	public RPTTAXPOS0001ReportableTaxPositionCategoryC(String namespace, String name, String sbrNamespace, 
			String sbrName, String sbrContext) throws Exception {
		this.name = name;
		this.namespace = namespace;
		this.sbrNamespace = sbrNamespace;
		this.sbrName = sbrName;
		this.sbrContext = sbrContext;

		// The identity fields are set first, so they are in place while the FXML loads the
		// children.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("rpttaxpos0001CategoryC.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);

		fxmlLoader.load();
		// Child lists are indexed by name after load, which is what fills children.
		for (ZalrotroElementChildList gecl : children) {
			childrenAndMeta.put(gecl.getName(), gecl);
		}
	}
	

}
