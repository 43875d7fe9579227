/*
 * Validates the new-business form, turns it into an XBRL document and saves it as a business
 * master file together with its license fee details. Each required field is checked first, so
 * every missing field is marked in a single pass. If any field is missing, nothing is built or
 * saved. On success the form is serialized into a fresh document and loaded into the held master
 * file. The license fee is then filled from the same field values, the file is saved through
 * xbrlFileController and the saved copy moves on to the next step. Any failure ends in the catch
 * block, which shows its message in the form and in the status bar.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.BusinessMasterFileController;
import au.com.zalrotro.tr2018.ZalrotroLabelCountryCombo;
import au.com.zalrotro.tr2018.ZalrotroLabelServiceLineCodeCombo;
import au.com.zalrotro.tr2018.ZalrotroLabelStateCombo;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.LicenseFee;
import au.com.zalrotro.widget.ZalrotroLabelABN;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroLabelWPN;

import javafx.fxml.FXML;

import org.w3c.dom.Document;

public class CloudNewFileController extends BusinessMasterFileController {

	@FXML protected ZalrotroLabelABN businessABN;
	@FXML protected ZalrotroLabelWPN businessWPN;
	@FXML protected ZalrotroLabelText businessLegalName;
	@FXML protected ZalrotroLabelText PersonUnstructuredNameFullNameT;
	@FXML protected ZalrotroLabelServiceLineCodeCombo ElectronicContact_Telephone_ServiceLine_Code;
	@FXML protected ZalrotroLabelText TelephoneAreaC;
	@FXML protected ZalrotroLabelText TelephoneMinimalN;
	@FXML protected ZalrotroLabelText ElectronicMailAddressT;
	@FXML protected ZalrotroLabelText Line1T_POS;
	@FXML protected ZalrotroLabelText Line2T_POS;
	@FXML protected ZalrotroLabelText LocalityNameT_POS;
	@FXML protected ZalrotroLabelStateCombo StateOrTerritoryC_POS;
	@FXML protected ZalrotroLabelText PostcodeT_POS;
	@FXML protected ZalrotroLabelCountryCombo CountryC_POS;
	@FXML protected ZalrotroLabelLicenseFeeLevelCombo licensefee;

	public CloudNewFileController(CloudApplicationController cloudApplicationController) {
		super(cloudApplicationController);
	}

	@Override
	@FXML
	protected void saveBusinessMasterFile() {
		try {
			// Set by any failed required-field check below and tested only once all fields have
			// been checked.
			boolean error = false;
			
			String businessLegalNameStr = businessLegalName.getZalrotroElementValue();
			// A field passes when its value is non-null and non-empty; passing clears its error
			// display, and failing sets a non-null error display and flags the error.
			if(businessLegalNameStr != null && ! businessLegalNameStr.isEmpty()) {
				businessLegalName.setErrorDisplay(null);
			} else {
				businessLegalName.setErrorDisplay("anything");
				error = true;
			}
			String PersonUnstructuredNameFullNameTStr = PersonUnstructuredNameFullNameT.getZalrotroElementValue();
			if(PersonUnstructuredNameFullNameTStr != null && ! PersonUnstructuredNameFullNameTStr.isEmpty()) {
				PersonUnstructuredNameFullNameT.setErrorDisplay(null);
			} else {
				PersonUnstructuredNameFullNameT.setErrorDisplay("anything");
				error = true;
			}
			ElectronicContact_Telephone_ServiceLine_Code.getZalrotroElementValue();
			String TelephoneAreaCStr = TelephoneAreaC.getZalrotroElementValue();
			if(TelephoneAreaCStr != null && ! TelephoneAreaCStr.isEmpty()) {
				TelephoneAreaC.setErrorDisplay(null);
			} else {
				TelephoneAreaC.setErrorDisplay("anything");
				error = true;
			}
			String TelephoneMinimalNStr = TelephoneMinimalN.getZalrotroElementValue();
			if(TelephoneMinimalNStr != null && ! TelephoneMinimalNStr.isEmpty()) {
				TelephoneMinimalN.setErrorDisplay(null);
			} else {
				TelephoneMinimalN.setErrorDisplay("anything");
				error = true;
			}
			String ElectronicMailAddressTStr = ElectronicMailAddressT.getZalrotroElementValue();
			if(ElectronicMailAddressTStr != null && ! ElectronicMailAddressTStr.isEmpty()) {
				ElectronicMailAddressT.setErrorDisplay(null);
			} else {
				ElectronicMailAddressT.setErrorDisplay("anything");
				error = true;
			}
			
			String Line1T_POSStr = Line1T_POS.getZalrotroElementValue();
			if(Line1T_POSStr != null && ! Line1T_POSStr.isEmpty()) {
				Line1T_POS.setErrorDisplay(null);
			} else {
				Line1T_POS.setErrorDisplay("anything");
				error = true;
			}
			
			String Line2T_POSStr = Line2T_POS.getZalrotroElementValue();
			
			String LocalityNameT_POSStr = LocalityNameT_POS.getZalrotroElementValue();
			if(LocalityNameT_POSStr != null && ! LocalityNameT_POSStr.isEmpty()) {
				LocalityNameT_POS.setErrorDisplay(null);
			} else {
				LocalityNameT_POS.setErrorDisplay("anything");
				error = true;
			}
			String StateOrTerritoryC_POSStr = StateOrTerritoryC_POS.getZalrotroElementValue();
			String PostcodeT_POSStr = PostcodeT_POS.getZalrotroElementValue();
			String CountryC_POSStr = CountryC_POS.getZalrotroElementValue();
			
			// The license fee level is required like the text fields, although it comes from a
			// combo box.
			String licenseFeeStr = licensefee.getZalrotroElementValue();
			if(licenseFeeStr != null && ! licenseFeeStr.isEmpty()) {
				licensefee.setErrorDisplay(null);
			} else {
				licensefee.setErrorDisplay("anything");
				error = true;
			}
			
			// The message thrown here reaches the catch block below, which shows it in the form
			// and the status bar.
			if(error) {
				throw new Exception("Error, some required fields are not entered/selected");
			}
			
			// The base class supplies dBuilder and buildZalrotroXBRL; passing null as the second
			// argument builds into the empty document from its top.
			Document resultDoc = dBuilder.newDocument();
			buildZalrotroXBRL(resultDoc, null);
			
			// The first save creates a new master file through the application controller, and
			// later saves reuse the held one, so submitting again updates the same record.
			if(businessMasterFile == null) {
				businessMasterFile = xbrlFileController.addBusinessMasterFile();
			}
			businessMasterFile.loadDocumentElement(resultDoc, resultDoc.getDocumentElement());
			LicenseFee licenseFee = null;
			if(businessMasterFile != null) {
				licenseFee = businessMasterFile.getOrAddLicenseFee();
			}
			if(licenseFee != null) {
				licenseFee.setLicenseFeeLevel(licenseFeeStr);
				licenseFee.setLicenseFeeToABN(businessABN.getZalrotroElementValue());
				licenseFee.setLicenseFeeToName(businessLegalNameStr);
				licenseFee.setLicenseFeeToContactName(PersonUnstructuredNameFullNameTStr);
				// The phone number is the area code, a space, then the number; for example "02"
				// and "12345678" give "02 12345678".
				licenseFee.setLicenseFeeToContactPhone(TelephoneAreaCStr+" "+TelephoneMinimalNStr);
				licenseFee.setLicenseFeeToEmail(ElectronicMailAddressTStr);
				licenseFee.setLicenseFeeToLine1(Line1T_POSStr);
				licenseFee.setLicenseFeeToLine2(Line2T_POSStr);
				licenseFee.setLicenseFeeToLocalityName(LocalityNameT_POSStr);
				licenseFee.setLicenseFeeToStateOrTerritory(StateOrTerritoryC_POSStr);
				licenseFee.setLicenseFeeToPostcode(PostcodeT_POSStr);
				licenseFee.setLicenseFeeToCountry(CountryC_POSStr);
			}
	
			businessMasterFile.setSoftwareInformationBusinessManagementSystemId("1");
			// A null result means the save failed, and the held master file is left as it was.
			BusinessMasterFile newbmf = xbrlFileController.saveBusinessMasterFile(businessMasterFile);
			if (newbmf == null) {
				throw new Exception("Error, could not save business master file");
			} else {
				// The saved copy replaces the held one, and its identifier becomes the selected
				// business before moving on, so the next step works on the stored record.
				setBusinessMasterFile(newbmf);
				String bi = newbmf.getBusinessIdentifier();
				xbrlFileController.setSelectedBusinessIdentifier(bi);
				xbrlFileController.gotoNewFilePartTwoE(newbmf);
			}
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}
}
