/*
 * Defines the Category A and B position group as a branch element whose child fields come from its
 * own FXML. Calling the no-argument constructor gives the default names, so facts go under
 * "tns:ReportableTaxPositionCategoryAAndB" in the "RP" context that the report root builds.
 */
package au.com.zalrotro.trn;

import javafx.fxml.FXMLLoader;

public class RPTTAXPOS0001ReportableTaxPositionCategoryAAndB extends ZalrotroAbstractFXMLBranchElement {

	public RPTTAXPOS0001ReportableTaxPositionCategoryAAndB() throws Exception {
		this("http://www.zalrotro.com.au/", "RPTTAXPOS0001ReportableTaxPositionCategoryAAndB",
				"http://www.sbr.gov.au/ato/rpttaxpos", "tns:ReportableTaxPositionCategoryAAndB", "RP");

	}

	public RPTTAXPOS0001ReportableTaxPositionCategoryAAndB(String namespace, String name, String sbrNamespace, 
			String sbrName, String sbrContext) throws Exception {
		this.name = name;
		this.namespace = namespace;
		this.sbrNamespace = sbrNamespace;
		this.sbrName = sbrName;
		this.sbrContext = sbrContext;

		// The identity fields are set before load, so they are already in place while the FXML
		// builds the children.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("rpttaxpos0001CategoryAAndB.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);

		fxmlLoader.load();
		// Each child list is indexed by its name once load has filled children.
		for (ZalrotroElementChildList gecl : children) {
			childrenAndMeta.put(gecl.getName(), gecl);
		}
	}
	

}
