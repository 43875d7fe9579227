/*
 * Represents a super contribution whose slots are defined in superContribution.fxml. The file is
 * loaded with this object as both root and controller, and each loaded list is then registered in
 * childrenAndMeta by name. Getters and setters reach fixed keys through the inherited
 * getChildValue, setChildValue and getChild. The date getters parse the stored text as ISO dates,
 * and the sender, employer and payer are cast from their slots. Loading and registration finish in
 * the constructor, so every accessor sees the FXML-defined slots.
 */
package au.com.zalrotro.trn;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import javafx.fxml.FXMLLoader;

public class SuperContribution extends ZalrotroAbstractFXMLBranchElement {
    public SuperContribution() throws Exception {
        name = "superContribution";
        namespace = "http://www.zalrotro.com.au/";
        sbrNamespace = "http://www.xbrl.org/2003/instance";
        sbrName = null;
        sbrContext = null;

        // Read the FXML
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("superContribution.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);

        fxmlLoader.load();

        // Add the loaded elements to childrenAndMeta
        for (ZalrotroElementChildList gecl : children) {
            childrenAndMeta.put(gecl.getName(), gecl);
        }
    }

    public String getSuperContributionIdentifier() {
        return getChildValue("superContributionIdentifier");
    }

    /**
     * Assigns the identifier only when it is null or empty, so a second call keeps the first UUID.
     * If the slot has an element, that element's value is replaced; otherwise a new child is added
     * with the UUID text.
     */
    public void assignUUIDToSuperContributionIdentifier() throws Exception {
        String id = getSuperContributionIdentifier();

        // If no value currently exists, assign a UUID
        if (id == null || id.isEmpty()) {
            ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("superContributionIdentifier");

            UUID uuid = UUID.randomUUID();
            String uuidString = uuid.toString();
            if (zalrotroElementChildList != null && zalrotroElementChildList.getChildCount() > 0) {
                // The first element is expected to be a ZalrotroStringElement; any other type
                // throws ClassCastException.
                ZalrotroStringElement gse = (ZalrotroStringElement) zalrotroElementChildList.getChild(0);
                gse.setZalrotroElementValue(uuidString);
            }
            else {
                zalrotroElementChildList.addChild(uuidString);
            }
        }
    }
    public void setSuperContributionIdentifier(String value) throws Exception {
        setChildValue("superContributionIdentifier", value);
    }

    public String getSuperContributionStatus() {
        return getChildValue("superContributionStatus");
    }

    public String getSuperContributionDateTime() {
        return getChildValue("superContributionDateTime");
    }

    public String getSuperContributionStartDate() {
        return getChildValue("superContributionStartDate");
    }

    public String getSuperContributionEndDate() {
        return getChildValue("superContributionEndDate");
    }

    public String getSenderFileReference() {
        return getChildValue("SenderFileReference");
    }

    public void setSuperContributionStatus(String value) throws Exception {
        setChildValue("superContributionStatus", value);
    }

    public void setSuperContributionDateTime(String value) throws Exception {
        setChildValue("superContributionDateTime", value);
    }

    public void setSuperContributionStartDate(String value) throws Exception {
        setChildValue("superContributionStartDate", value);
    }

    public void setSuperContributionEndDate(String value) throws Exception {
        setChildValue("superContributionEndDate", value);
    }

    /**
     * Only null is screened. An empty or non-ISO string makes LocalDate.parse throw
     * DateTimeParseException.
     */
    public LocalDate getSuperContributionStartDateAsDate() {
        String adatestr = getSuperContributionStartDate();
        if (adatestr == null) {
            return null;
        }
        else {
            return LocalDate.parse(adatestr, DateTimeFormatter.ISO_DATE);
        }
    }

    public LocalDate getSuperContributionEndDateAsDate() {
        String adatestr = getSuperContributionEndDate();
        if (adatestr == null) {
            return null;
        }
        else {
            return LocalDate.parse(adatestr, DateTimeFormatter.ISO_DATE);
        }
    }

    /**
     * Whatever getChild returns is cast here: null passes through the cast, while any other
     * element type throws ClassCastException.
     */
    public SuperContributionSender getSuperContributionSender() {
        return (SuperContributionSender) getChild("superContributionSender");
    }

    public SuperContributionEmployer getSuperContributionEmployer() {
        return (SuperContributionEmployer) getChild("superContributionEmployer");
    }

    public SuperContributionPayer getSuperContributionPayer() {
        return (SuperContributionPayer) getChild("superContributionPayer");
    }
}
