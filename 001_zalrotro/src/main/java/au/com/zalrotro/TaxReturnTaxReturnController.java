/*
 * Drives a JavaFX screen that edits one schedule of a tax return and sends the return for prelodge
 * validation or lodgement. A typed setModel method for a schedule kind fills the header fields
 * from the TaxReturn, puts the matching cached schedule pane into the placeholder, attaches event
 * item views, and records a ViewUpdater that can rebuild that same view later. Saving serialises
 * the pane's controller into a fresh XML document, overwrites the schedule element from it and
 * asks the application controller to persist the whole return. Prelodge and lodge first save, mark
 * the return as in progress, then run lodge on a background thread, which builds one attachment
 * per schedule present, checks usage, signs, sends and routes response parts back into the model
 * through MessageProcessor objects before saving and refreshing on the FX thread. The fields
 * taxReturn, scheduleElement, schedulePane and viewUpdater describe what is on screen, and each
 * typed setModel call replaces all four.
 */
package au.com.zalrotro;

import au.com.zalrotro.tr2018.ZalrotroSchedule;
import au.com.zalrotro.tr2018.TaxReturnCGLS0006VBox;
import au.com.zalrotro.tr2018.TaxReturnCGNFT0002VBox;
import au.com.zalrotro.tr2018.TaxReturnCGTS0006VBox;
import au.com.zalrotro.tr2018.TaxReturnCTR0009VBox;
import au.com.zalrotro.tr2018.TaxReturnDIDS0002VBox;
import au.com.zalrotro.tr2018.TaxReturnDIS0003VBox;
import au.com.zalrotro.tr2018.TaxReturnFTER0002VBox;
import au.com.zalrotro.tr2018.TaxReturnIDS0006VBox;
import au.com.zalrotro.tr2018.TaxReturnIEE0003VBox;
import au.com.zalrotro.tr2018.TaxReturnIITR0005VBox;
import au.com.zalrotro.tr2018.TaxReturnLS0006VBox;
import au.com.zalrotro.tr2018.TaxReturnNRFI0002VBox;
import au.com.zalrotro.tr2018.TaxReturnPSS0002VBox;
import au.com.zalrotro.tr2018.TaxReturnPTR0007VBox;
import au.com.zalrotro.tr2018.TaxReturnRDTIS0003VBox;
import au.com.zalrotro.tr2018.TaxReturnRS0002VBox;
import au.com.zalrotro.tr2018.TaxReturnSMSF0008VBox;
import au.com.zalrotro.tr2018.TaxReturnTRT0007VBox;
import au.com.zalrotro.tr2018.TaxReturnWRE0003VBox;
import au.com.zalrotro.tr2019.TaxReturnCTR0010VBox;
import au.com.zalrotro.tr2019.TaxReturnDDCTNS0001VBox;
import au.com.zalrotro.tr2019.TaxReturnIDS0007VBox;
import au.com.zalrotro.tr2019.TaxReturnIITR0006VBox;
import au.com.zalrotro.tr2019.TaxReturnRPTTAXPOS0001VBox;
import au.com.zalrotro.tr2019.TaxReturnSMSF0009VBox;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.CGLS0006;
import au.com.zalrotro.trn.CGNFT0002;
import au.com.zalrotro.trn.CGTS0006;
import au.com.zalrotro.trn.CTR0009;
import au.com.zalrotro.trn.CTR0010;
import au.com.zalrotro.trn.DDCTNS0001;
import au.com.zalrotro.trn.DIDS0002;
import au.com.zalrotro.trn.DIS0003;
import au.com.zalrotro.trn.EventItems;
import au.com.zalrotro.trn.FTER0002;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.ZalrotroResult;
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
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroLabelDate;
import au.com.zalrotro.widget.ZalrotroLabelDateTimeLabel;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelPassword;
import au.com.zalrotro.widget.ZalrotroLabelText;

import java.net.URL;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.UUID;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;
import javafx.util.Pair;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One controller serves every schedule kind; the schedule panes are built with this instance, and
 * it implements ErrorDisplay and SearchListener so panes and the two event item boxes can report
 * errors and search text back to it.
 */
public class TaxReturnTaxReturnController extends ZalrotroBranchController implements ErrorDisplay, SearchListener {

	/**
	 * Built once in initialize and then reused by saveTaxReturnE for each new empty document; if
	 * the factory setup fails there it stays null and a later save cannot create its document.
	 */
	private DocumentBuilder dBuilder;

	/**
	 * Return currently shown, set by setTaxReturn from each typed setModel method; it stays null
	 * until the first of them runs, which is why deleteThisSchedule and prelodgeLodgeTaxReturn
	 * test it before use.
	 */
	private TaxReturn taxReturn;

	/**
	 * Pane now in schedulePlaceholder; updateSchedule, saveTaxReturnE, setBusinessDetails and
	 * setProfileDetails all work through it, and each typed setModel method nulls it while the
	 * header is being refilled and assigns it again once the new pane has its model.
	 */
	private ZalrotroSchedule schedulePane;
	/**
	 * Model element for the schedule being edited; saveTaxReturnE overwrites its content,
	 * deleteThisScheduleE removes it from the return, and the lodge code compares it by identity
	 * to decide whether a refresh still matches the screen.
	 */
	private ZalrotroElement scheduleElement;

	/**
	 * Host for whichever schedule pane is active; typed setModel methods clear it before adding,
	 * so it holds one pane at a time.
	 */
	@FXML
	private VBox schedulePlaceholder;

	@FXML
	private Label error_message;

	@FXML
	private Label warning_message;

	@FXML
	private Label page_heading;

	/**
	 * Shows the overall event items of base schedules; it is set to null on each view change and
	 * only some schedule kinds give it a model again.
	 */
	@FXML
	private EventItemsVBox overalleventitemsvbox;

	/**
	 * Shows the business event items of the current schedule; like the overall box it is reset to
	 * null before each new schedule attaches its own items.
	 */
	@FXML
	private EventItemsVBox businesseventitemsvbox;

	@FXML
	private ZalrotroLabelLabel taxReturnNumber;

	/**
	 * The type and status combos feed updateSchedule through the listeners set in initialize, and
	 * the status combo value is what setBusinessDetails and setProfileDetails test for
	 * "lodge_complete".
	 */
	@FXML
	private ZalrotroLabelDocumentTypeCombo taxReturnType;

	@FXML
	private ZalrotroLabelDocumentStatusCombo taxReturnStatus;

	@FXML
	private ZalrotroLabelDateTimeLabel taxReturnDateTime;

	@FXML
	private ZalrotroLabelText year;

	@FXML
	private ZalrotroLabelDate startDate;

	@FXML
	private ZalrotroLabelDate endDate;

	/**
	 * Application level controller passed in by the constructor; this class relies on it for the
	 * status bar, persisting the return, navigation, AUS key credentials, digests, the usage check
	 * and the sending of documents.
	 */
	private ApplicationController xbrlFileController;

	/**
	 * Filled with the credential list by loadZalrotroDefaults; its selected value is stored as the
	 * return's cert alias on save and is the credential id handed to the lodge thread.
	 */
	@FXML
	private ZalrotroLabelAUSKeyCombo ausKeyCombo;

	@FXML
	private ZalrotroLabelPassword password;

	@FXML
	private Button prelodgeButton;

	@FXML
	private Button lodgeButton;

	/**
	 * Box for the AUS key inputs; disableLodge hides it and also stops it being managed, so it
	 * takes no space in the layout while lodging is off.
	 */
	@FXML
	private VBox auskeyvbox;

	public TaxReturnTaxReturnController(ApplicationController xbrlFileController) {
		this.xbrlFileController = xbrlFileController;
	}

	@Override
	public void initialize(URL url, ResourceBundle rb) {

		// A factory failure is reported to the label and status bar but not rethrown, so the
		// listeners below are still attached and the screen stays usable apart from saving.
		try {
			// The parser must be namespace aware. loadZalrotroXBRL matches elements by namespace URI
			// and local name, and both are null on nodes from a parser that is not namespace
			// aware.
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true);
			dBuilder = dbFactory.newDocumentBuilder();
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}

		// Every change to a header field pushes the full set of header values to the pane again;
		// while a typed setModel method refills these fields schedulePane is null, so any listener
		// call made then returns at once from updateSchedule.
		taxReturnType.setSingleComboChangeListener(new ChangeListener<Pair<String, String>>() {
			@Override
			public void changed(ObservableValue<? extends Pair<String, String>> observable, Pair<String, String> oldValue, Pair<String, String> newValue) {
				updateSchedule();
			}
		});

		taxReturnStatus.setSingleComboChangeListener(new ChangeListener<Pair<String, String>>() {
			@Override
			public void changed(ObservableValue<? extends Pair<String, String>> observable, Pair<String, String> oldValue, Pair<String, String> newValue) {
				updateSchedule();
			}
		});

		// The year listener reacts to text changes, but updateSchedule reads the field through
		// getZalrotroElementValue rather than using newValue, so the pane always gets the field's
		// current value.
		year.setSingleChangeListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				updateSchedule();
			}
		});

		// Both date listeners pass on LocalDate values through getLocalDate, while setTaxReturn
		// writes the same fields as strings.
		startDate.setSingleDateChangeListener(new ChangeListener<LocalDate>() {
			@Override
			public void changed(ObservableValue<? extends LocalDate> observable, LocalDate oldValue, LocalDate newValue) {
				updateSchedule();
			}
		});

		endDate.setSingleDateChangeListener(new ChangeListener<LocalDate>() {
			@Override
			public void changed(ObservableValue<? extends LocalDate> observable, LocalDate oldValue, LocalDate newValue) {
				updateSchedule();
			}
		});

		// Registering this controller on both event item boxes sends their search text to doSearch
		// and so to the application wide search.
		overalleventitemsvbox.setSearchListener(this);
		businesseventitemsvbox.setSearchListener(this);

	}

	/**
	 * Pushes type, status, year and both dates to the active pane and then titles the page from
	 * the pane's own description; with no pane yet it does nothing.
	 */
	public void updateSchedule() {
		if (schedulePane == null)
			return;
		schedulePane.setTaxReturnDetails(taxReturnType.getZalrotroElementValue(), taxReturnStatus.getZalrotroElementValue(), year.getZalrotroElementValue(), startDate.getLocalDate(), endDate.getLocalDate());
		String desc = schedulePane.getZalrotroElementDescription();
		// Fallback example: a pane returning null or "" leaves the heading as "Tax Return", while
		// any other text replaces it.
		if (desc != null && !desc.isEmpty())
			page_heading.setText(desc);
		else
			page_heading.setText("Tax Return");
	}

	/**
	 * Always throws, so callers must open a schedule through one of the typed setModel methods,
	 * which know how to build the matching pane.
	 */
	public void setModel(TaxReturn taxReturn, ZalrotroElement ge) throws Exception {
		throw new Exception("Error, schedule element must be a known tax return schedule");
	}

	/**
	 * Switches both buttons and the AUS key box together; true disables both buttons and hides the
	 * box, false enables the buttons and shows the box again.
	 */
	private void disableLodge(boolean disable) {
		prelodgeButton.disableProperty().set(disable);
		lodgeButton.disableProperty().set(disable);
		if (disable) {
			auskeyvbox.setManaged(false);
			auskeyvbox.setVisible(false);
		} else {
			auskeyvbox.setManaged(true);
			auskeyvbox.setVisible(true);
		}
	}

	/**
	 * Remembers the return and schedule behind the current view so it can be rebuilt later; each
	 * typed setModel method subclasses it anonymously so updateView calls that same method with
	 * the remembered pair.
	 */
	private class ViewUpdater {
		TaxReturn taxReturn;
		ZalrotroElement schedule;

		public ViewUpdater(TaxReturn taxReturn, ZalrotroElement schedule) {
			this.taxReturn = taxReturn;
			this.schedule = schedule;
		}

		/**
		 * The base version only prints a line; every instance the code creates overrides it.
		 */
		public void updateView() throws Exception {
			System.out.println("Update view override this method");
		}
	}

	/**
	 * Refresh hook for the view on screen, replaced by each typed setModel method;
	 * prelodgeLodgeTaxReturn and the lodge thread call it after a status change so the header and
	 * buttons show the new state.
	 */
	private ViewUpdater viewUpdater = null;

	/**
	 * Copies the return's header values into the header fields and decides the lodge button state
	 * from the stored status; year and start date fall back to the return's defaults when the
	 * stored text is null or empty.
	 */
	private void setTaxReturn(TaxReturn taxReturn) {
		this.taxReturn = taxReturn;
		taxReturnNumber.setZalrotroElementValue(taxReturn.getTaxReturnNumber());
		taxReturnType.setZalrotroElementValue(taxReturn.getTaxReturnType());
		String status = taxReturn.getTaxReturnStatus();
		taxReturnStatus.setZalrotroElementValue(status);
		String ausKeyId = taxReturn.getTaxReturnCertAlias();
		ausKeyCombo.setZalrotroElementValue(ausKeyId);
		taxReturnDateTime.setZalrotroElementValue(taxReturn.getTaxReturnDateTime());

		// Status example: "lodge_complete" disables the lodge button, while "created",
		// "prelodge_complete" or null enable it; the null test comes first so equals is never
		// called on null.
		if (status != null && status.equals("lodge_complete")) {
			lodgeButton.disableProperty().set(true);
		} else {
			lodgeButton.disableProperty().set(false);
		}

		// Year example: a stored value of "" or null shows getDefaultYear, while a stored "2019"
		// is shown as is.
		String yearStr = taxReturn.getYear();
		if (yearStr == null || yearStr.isEmpty()) {
			year.setZalrotroElementValue(taxReturn.getDefaultYear());
		} else {
			year.setZalrotroElementValue(yearStr);
		}

		// Start date follows the same rule, using getDefaultStartDate when nothing has been stored
		// yet.
		String startStr = taxReturn.getStartDate();
		if (startStr == null || startStr.isEmpty()) {
			startDate.setZalrotroElementValue(taxReturn.getDefaultStartDate());
		} else {
			startDate.setZalrotroElementValue(startStr);
		}

		String endStr = taxReturn.getEndDate();
		if (endStr == null || endStr.isEmpty()) {
			endDate.setZalrotroElementValue(taxReturn.getEndDate());
		} else {
			endDate.setZalrotroElementValue(endStr);
		}

	}

	/**
	 * Each schedule kind has one pane field like this, created on first use and reused on later
	 * opens, so the same pane object is shown again with a new model each time.
	 */
	private TaxReturnCGNFT0002VBox taxReturnCGNFT0002VBox = null;

	/**
	 * Opens a capital gains schedule of this kind for editing; the steps here are the pattern
	 * every typed setModel method follows, with only the schedule type, the event item boxes
	 * filled and the lodge rule changing between them.
	 */
	public void setModelCGNFT0002(TaxReturn taxReturn, CGNFT0002 cgnft0002) throws Exception {
		// Cleared first so that listener calls fired while setTaxReturn refills the header find no
		// pane and leave the old pane alone.
		schedulePane = null;
		// Loads the credential choices into the AUS key combo before setTaxReturn writes the
		// stored alias into it.
		loadZalrotroDefaults();
		// Header values come from the model before the pane is touched, so updateSchedule later
		// reads fields that already belong to this return.
		setTaxReturn(taxReturn);
		// A null schedule means a new one; addCGNFT0002 creates it on the return and this element
		// is then used for the pane, the ViewUpdater and scheduleElement, so a later refresh
		// reopens the same element instead of adding another.
		if (cgnft0002 == null) {
			cgnft0002 = taxReturn.addCGNFT0002();
		}
		// The anonymous updater captures this return and schedule, so calling updateView later
		// re-runs this method for exactly this pair.
		viewUpdater = new ViewUpdater(taxReturn, cgnft0002) {
			@Override
			public void updateView() throws Exception {
				setModelCGNFT0002(taxReturn, (CGNFT0002) schedule);
			}
		};
		// Recorded before the pane is shown, so save, delete and the lodge identity checks all
		// refer to this schedule.
		scheduleElement = cgnft0002;
		// Emptying the placeholder first keeps only one schedule pane visible.
		schedulePlaceholder.getChildren().clear();
		// Created lazily with this controller as owner, then kept for later opens of the same
		// schedule kind.
		if (taxReturnCGNFT0002VBox == null) {
			taxReturnCGNFT0002VBox = new TaxReturnCGNFT0002VBox(this);
		}
		// The pane gets its model before it is made current, so updateSchedule on the next lines
		// works on a filled pane.
		taxReturnCGNFT0002VBox.setModel(cgnft0002);
		schedulePlaceholder.getChildren().add(taxReturnCGNFT0002VBox);
		// Assigned only now, after the model is set, so the update below is the first one the new
		// pane receives.
		schedulePane = taxReturnCGNFT0002VBox;
		// Pushes header values into the pane and sets the page heading from its description.
		updateSchedule();

		// Both event boxes are cleared first so a schedule without event items never shows the
		// items of the previously opened schedule.
		businesseventitemsvbox.setEventItemsModel(null);
		overalleventitemsvbox.setEventItemsModel(null);

		// Business items go to the lower box and overall items to the upper one; either stays
		// empty when the schedule returns null for it.
		if (cgnft0002 != null) {
			EventItems eventItems = cgnft0002.getBusinessEventItems();
			if (eventItems != null) {
				businesseventitemsvbox.setEventItemsModel(eventItems);
			}
			eventItems = cgnft0002.getOverallEventItems();
			if (eventItems != null) {
				overalleventitemsvbox.setEventItemsModel(eventItems);
			}
		}

		// Lodging is enabled only when the return's type is "cgnft0002"; the constant is on the
		// left, so a null type compares false and lodging is disabled.
		if ("cgnft0002".equals(taxReturn.getTaxReturnType())) {
			disableLodge(false);
		} else {
			disableLodge(true);
		}

	}

	/**
	 * Cached pane for CTR0009 schedules, created on first open and reused after that.
	 */
	private TaxReturnCTR0009VBox taxReturnCTR0009VBox = null;

	/**
	 * Opens a CTR0009 schedule with both business and overall event items shown; lodge always
	 * sends this schedule as a BASE part when it is present.
	 */
	public void setModelCTR0009(TaxReturn taxReturn, CTR0009 schedule) throws Exception {
		schedulePane = null;
		loadZalrotroDefaults();
		setTaxReturn(taxReturn);
		if (schedule == null) {
			schedule = taxReturn.addCTR0009();
		}
		viewUpdater = new ViewUpdater(taxReturn, schedule) {
			@Override
			public void updateView() throws Exception {
				setModelCTR0009(taxReturn, (CTR0009) schedule);
			}
		};
		scheduleElement = schedule;
		schedulePlaceholder.getChildren().clear();
		if (taxReturnCTR0009VBox == null) {
			taxReturnCTR0009VBox = new TaxReturnCTR0009VBox(this);
		}
		taxReturnCTR0009VBox.setModel(schedule);
		schedulePlaceholder.getChildren().add(taxReturnCTR0009VBox);
		schedulePane = taxReturnCTR0009VBox;
		updateSchedule();

		businesseventitemsvbox.setEventItemsModel(null);
		overalleventitemsvbox.setEventItemsModel(null);

		if (schedule != null) {
			EventItems eventItems = schedule.getBusinessEventItems();
			if (eventItems != null) {
				businesseventitemsvbox.setEventItemsModel(eventItems);
			}
			eventItems = schedule.getOverallEventItems();
			if (eventItems != null) {
				overalleventitemsvbox.setEventItemsModel(eventItems);
			}
		}

		// Lodging is enabled without any type check for this schedule kind.
		disableLodge(false);

	}

	/**
	 * Cached pane for CTR0010 schedules, kept across opens like the other pane fields.
	 */
	private TaxReturnCTR0010VBox taxReturnCTR0010VBox = null;

	/**
	 * Same flow as setModelCTR0009 for the CTR0010 schedule, including both event boxes and
	 * lodging always enabled.
	 */
	public void setModelCTR0010(TaxReturn taxReturn, CTR0010 schedule) throws Exception {
		schedulePane = null;
		loadZalrotroDefaults();
		setTaxReturn(taxReturn);
		if (schedule == null) {
			schedule = taxReturn.addCTR0010();
		}
		viewUpdater = new ViewUpdater(taxReturn, schedule) {
			@Override
			public void updateView() throws Exception {
				setModelCTR0010(taxReturn, (CTR0010) schedule);
			}
		};
		scheduleElement = schedule;
		schedulePlaceholder.getChildren().clear();
		if (taxReturnCTR0010VBox == null) {
			taxReturnCTR0010VBox = new TaxReturnCTR0010VBox(this);
		}
		taxReturnCTR0010VBox.setModel(schedule);
		schedulePlaceholder.getChildren().add(taxReturnCTR0010VBox);
		schedulePane = taxReturnCTR0010VBox;
		updateSchedule();

		businesseventitemsvbox.setEventItemsModel(null);
		overalleventitemsvbox.setEventItemsModel(null);

		if (schedule != null) {
			EventItems eventItems = schedule.getBusinessEventItems();
			if (eventItems != null) {
				businesseventitemsvbox.setEventItemsModel(eventItems);
			}
			eventItems = schedule.getOverallEventItems();
			if (eventItems != null) {
				overalleventitemsvbox.setEventItemsModel(eventItems);
			}
		}

		disableLodge(false);

	}

	/**
	 * Cached pane for IITR0005 schedules.
	 */
	private TaxReturnIITR0005VBox taxReturnIITR0005VBox = null;

	/**
	 * Opens an IITR0005 schedule; it is a BASE part in lodge, both event boxes are filled when the
	 * schedule has items, and lodging is always enabled.
	 */
	public void setModelIITR0005(TaxReturn taxReturn, IITR0005 schedule) throws Exception {
		schedulePane = null;
		loadZalrotroDefaults();
		setTaxReturn(taxReturn);
		if (schedule == null) {
			schedule = taxReturn.addIITR0005();
		}
		viewUpdater = new ViewUpdater(taxReturn, schedule) {
			@Override
			public void updateView() throws Exception {
				setModelIITR0005(taxReturn, (IITR0005) schedule);
			}
		};
		scheduleElement = schedule;
		schedulePlaceholder.getChildren().clear();
		if (taxReturnIITR0005VBox == null) {
			taxReturnIITR0005VBox = new TaxReturnIITR0005VBox(this);
		}
		taxReturnIITR0005VBox.setModel(schedule);
		schedulePlaceholder.getChildren().add(taxReturnIITR0005VBox);
		schedulePane = taxReturnIITR0005VBox;
		updateSchedule();

		businesseventitemsvbox.setEventItemsModel(null);
		overalleventitemsvbox.setEventItemsModel(null);

		if (schedule != null) {
			EventItems eventItems = schedule.getBusinessEventItems();
			if (eventItems != null) {
				businesseventitemsvbox.setEventItemsModel(eventItems);
			}
			eventItems = schedule.getOverallEventItems();
			if (eventItems != null) {
				overalleventitemsvbox.setEventItemsModel(eventItems);
			}
		}

		disableLodge(false);

	}

	/**
	 * Cached pane for IITR0006 schedules.
	 */
	private TaxReturnIITR0006VBox taxReturnIITR0006VBox = null;

	/**
	 * Opens an IITR0006 schedule; besides the usual steps it also hands the pane the return's
	 * DDCTNS0001 model unless the return is already lodged.
	 */
	public void setModelIITR0006(TaxReturn taxReturn, IITR0006 schedule) throws Exception {
		schedulePane = null;
		loadZalrotroDefaults();
		setTaxReturn(taxReturn);
		if (schedule == null) {
			schedule = taxReturn.addIITR0006();
		}

		viewUpdater = new ViewUpdater(taxReturn, schedule) {
			@Override
			public void updateView() throws Exception {
				setModelIITR0006(taxReturn, (IITR0006) schedule);
			}
		};

		scheduleElement = schedule;
		schedulePlaceholder.getChildren().clear();
		if (taxReturnIITR0006VBox == null) {
			taxReturnIITR0006VBox = new TaxReturnIITR0006VBox(this);
		}

		taxReturnIITR0006VBox.setModel(schedule);

		// Status example: "created" or "prelodge_complete" passes the DDCTNS0001 model to the
		// pane, while "lodge_complete" or a null status skips it.
		if (taxReturn.getTaxReturnStatus() != null && !taxReturn.getTaxReturnStatus().equals("lodge_complete")) {
			DDCTNS0001 ddctns0001 = taxReturn.getDDCTNS0001();
			taxReturnIITR0006VBox.setModelDDCTNS0001(ddctns0001);
		}

		// The pane is added and made current only after both models are set, so updateSchedule
		// sees a complete pane.
		schedulePlaceholder.getChildren().add(taxReturnIITR0006VBox);
		schedulePane = taxReturnIITR0006VBox;
		updateSchedule();

		businesseventitemsvbox.setEventItemsModel(null);
		overalleventitemsvbox.setEventItemsModel(null);

		if (schedule != null) {
			EventItems eventItems = schedule.getBusinessEventItems();
			if (eventItems != null) {
				businesseventitemsvbox.setEventItemsModel(eventItems);
			}
			eventItems = schedule.getOverallEventItems();
			if (eventItems != null) {
				overalleventitemsvbox.setEventItemsModel(eventItems);
			}
		}

		disableLodge(false);

	}

	/**
	 * Cached pane for PTR0007 schedules.
	 */
	private TaxReturnPTR0007VBox taxReturnPTR0007VBox = null;

	/**
	 * Opens a PTR0007 schedule with both event boxes and lodging always enabled; in lodge its
	 * service depends on the return's year.
	 */
	public void setModelPTR0007(TaxReturn taxReturn, PTR0007 schedule) throws Exception {
		schedulePane = null;
		loadZalrotroDefaults();
		setTaxReturn(taxReturn);
		if (schedule == null) {
			schedule = taxReturn.addPTR0007();
		}
		viewUpdater = new ViewUpdater(taxReturn, schedule) {
			@Override
			public void updateView() throws Exception {
				setModelPTR0007(taxReturn, (PTR0007) schedule);
			}
		};
		scheduleElement = schedule;
		schedulePlaceholder.getChildren().clear();
		if (taxReturnPTR0007VBox == null) {
			taxReturnPTR0007VBox = new TaxReturnPTR0007VBox(this);
		}
		taxReturnPTR0007VBox.setModel(schedule);
		schedulePlaceholder.getChildren().add(taxReturnPTR0007VBox);
		schedulePane = taxReturnPTR0007VBox;
		updateSchedule();

		businesseventitemsvbox.setEventItemsModel(null);
		overalleventitemsvbox.setEventItemsModel(null);

		if (schedule != null) {
			EventItems eventItems = schedule.getBusinessEventItems();
			if (eventItems != null) {
				businesseventitemsvbox.setEventItemsModel(eventItems);
			}
			eventItems = schedule.getOverallEventItems();
			if (eventItems != null) {
				overalleventitemsvbox.setEventItemsModel(eventItems);
			}
		}

		disableLodge(false);

	}

	/**
	 * Cached pane for TRT0007 schedules.
	 */
	private TaxReturnTRT0007VBox taxReturnTRT0007VBox = null;

	/**
	 * Opens a TRT0007 schedule the same way as PTR0007, with both event boxes filled and lodging
	 * always enabled.
	 */
	public void setModelTRT0007(TaxReturn taxReturn, TRT0007 schedule) throws Exception {
		schedulePane = null;
		loadZalrotroDefaults();
		setTaxReturn(taxReturn);
		if (schedule == null) {
			schedule = taxReturn.addTRT0007();
		}
		viewUpdater = new ViewUpdater(taxReturn, schedule) {
			@Override
			public void updateView() throws Exception {
				setModelTRT0007(taxReturn, (TRT0007) schedule);
			}
		};
		scheduleElement = schedule;
		schedulePlaceholder.getChildren().clear();
		if (taxReturnTRT0007VBox == null) {
			taxReturnTRT0007VBox = new TaxReturnTRT0007VBox(this);
		}
		taxReturnTRT0007VBox.setModel(schedule);
		schedulePlaceholder.getChildren().add(taxReturnTRT0007VBox);
		schedulePane = taxReturnTRT0007VBox;
		updateSchedule();

		businesseventitemsvbox.setEventItemsModel(null);
		overalleventitemsvbox.setEventItemsModel(null);

		if (schedule != null) {
			EventItems eventItems = schedule.getBusinessEventItems();
			if (eventItems != null) {
				businesseventitemsvbox.setEventItemsModel(eventItems);
			}
			eventItems = schedule.getOverallEventItems();
			if (eventItems != null) {
				overalleventitemsvbox.setEventItemsModel(eventItems);
			}
		}

		disableLodge(false);

	}

	/**
	 * Cached pane for SMSF0008 schedules.
	 */
	private TaxReturnSMSF0008VBox taxReturnSMSF0008VBox = null;

	/**
	 * Opens an SMSF0008 schedule; it is a BASE part in lodge, so both event boxes are used and
	 * lodging is always enabled.
	 */
	public void setModelSMSF0008(TaxReturn taxReturn, SMSF0008 schedule) throws Exception {
		schedulePane = null;
		loadZalrotroDefaults();
		setTaxReturn(taxReturn);
		if (schedule == null) {
			schedule = taxReturn.addSMSF0008();
		}
		viewUpdater = new ViewUpdater(taxReturn, schedule) {
			@Override
			public void updateView() throws Exception {
				setModelSMSF0008(taxReturn, (SMSF0008) schedule);
			}
		};
		scheduleElement = schedule;
		schedulePlaceholder.getChildren().clear();
		if (taxReturnSMSF0008VBox == null) {
			taxReturnSMSF0008VBox = new TaxReturnSMSF0008VBox(this);
		}
		taxReturnSMSF0008VBox.setModel(schedule);
		schedulePlaceholder.getChildren().add(taxReturnSMSF0008VBox);
		schedulePane = taxReturnSMSF0008VBox;
		updateSchedule();

		businesseventitemsvbox.setEventItemsModel(null);
		overalleventitemsvbox.setEventItemsModel(null);

		if (schedule != null) {
			EventItems eventItems = schedule.getBusinessEventItems();
			if (eventItems != null) {
				businesseventitemsvbox.setEventItemsModel(eventItems);
			}
			eventItems = schedule.getOverallEventItems();
			if (eventItems != null) {
				overalleventitemsvbox.setEventItemsModel(eventItems);
			}
		}

		disableLodge(false);

	}

	/**
	 * Cached pane for SMSF0009 schedules.
	 */
	private TaxReturnSMSF0009VBox taxReturnSMSF0009VBox = null;

	/**
	 * Same flow as setModelSMSF0008 for SMSF0009, with both event boxes and lodging always
	 * enabled.
	 */
	public void setModelSMSF0009(TaxReturn taxReturn, SMSF0009 schedule) throws Exception {
		schedulePane = null;
		loadZalrotroDefaults();
		setTaxReturn(taxReturn);
		if (schedule == null) {
			schedule = taxReturn.addSMSF0009();
		}
		viewUpdater = new ViewUpdater(taxReturn, schedule) {
			@Override
			public void updateView() throws Exception {
				setModelSMSF0009(taxReturn, (SMSF0009) schedule);
			}
		};
		scheduleElement = schedule;
		schedulePlaceholder.getChildren().clear();
		if (taxReturnSMSF0009VBox == null) {
			taxReturnSMSF0009VBox = new TaxReturnSMSF0009VBox(this);
		}
		taxReturnSMSF0009VBox.setModel(schedule);
		schedulePlaceholder.getChildren().add(taxReturnSMSF0009VBox);
		schedulePane = taxReturnSMSF0009VBox;
		updateSchedule();

		businesseventitemsvbox.setEventItemsModel(null);
		overalleventitemsvbox.setEventItemsModel(null);

		if (schedule != null) {
			EventItems eventItems = schedule.getBusinessEventItems();
			if (eventItems != null) {
				businesseventitemsvbox.setEventItemsModel(eventItems);
			}
			eventItems = schedule.getOverallEventItems();
			if (eventItems != null) {
				overalleventitemsvbox.setEventItemsModel(eventItems);
			}
		}

		disableLodge(false);

	}

	/**
	 * Cached pane for RS0002 schedules.
	 */
	private TaxReturnRS0002VBox taxReturnRS0002VBox = null;

	/**
	 * Opens an RS0002 schedule; lodge always sends these as SCHEDULE parts with no overall
	 * processor, so only business items are shown and lodging is disabled from this view.
	 */
	public void setModelRS0002(TaxReturn taxReturn, RS0002 schedule) throws Exception {
		schedulePane = null;
		loadZalrotroDefaults();
		setTaxReturn(taxReturn);
		if (schedule == null) {
			schedule = taxReturn.addRS0002();
		}
		viewUpdater = new ViewUpdater(taxReturn, schedule) {
			@Override
			public void updateView() throws Exception {
				setModelRS0002(taxReturn, (RS0002) schedule);
			}
		};
		scheduleElement = schedule;
		schedulePlaceholder.getChildren().clear();
		if (taxReturnRS0002VBox == null) {
			taxReturnRS0002VBox = new TaxReturnRS0002VBox(this);
		}
		taxReturnRS0002VBox.setModel(schedule);
		schedulePlaceholder.getChildren().add(taxReturnRS0002VBox);
		schedulePane = taxReturnRS0002VBox;
		updateSchedule();

		businesseventitemsvbox.setEventItemsModel(null);
		overalleventitemsvbox.setEventItemsModel(null);

		// Only the business box is filled; the overall box stays cleared from the reset just
		// above.
		if (schedule != null) {
			EventItems eventItems = schedule.getBusinessEventItems();
			if (eventItems != null) {
				businesseventitemsvbox.setEventItemsModel(eventItems);
			}
		}

		// Lodge and prelodge are turned off and the AUS key box hidden for this schedule kind.
		disableLodge(true);

	}

	/**
	 * Cached pane for CGTS0006 schedules.
	 */
	private TaxReturnCGTS0006VBox taxReturnCGTS0006VBox = null;

	/**
	 * Opens a CGTS0006 schedule; it is sent only as a SCHEDULE part, so just business items are
	 * shown and lodging is disabled here.
	 */
	public void setModelCGTS0006(TaxReturn taxReturn, CGTS0006 schedule) throws Exception {
		schedulePane = null;
		loadZalrotroDefaults();
		setTaxReturn(taxReturn);
		if (schedule == null) {
			schedule = taxReturn.addCGTS0006();
		}
		viewUpdater = new ViewUpdater(taxReturn, schedule) {
			@Override
			public void updateView() throws Exception {
				setModelCGTS0006(taxReturn, (CGTS0006) schedule);
			}
		};
		scheduleElement = schedule;
		schedulePlaceholder.getChildren().clear();
		if (taxReturnCGTS0006VBox == null) {
			taxReturnCGTS0006VBox = new TaxReturnCGTS0006VBox(this);
		}
		taxReturnCGTS0006VBox.setModel(schedule);
		schedulePlaceholder.getChildren().add(taxReturnCGTS0006VBox);
		schedulePane = taxReturnCGTS0006VBox;
		updateSchedule();

		businesseventitemsvbox.setEventItemsModel(null);
		overalleventitemsvbox.setEventItemsModel(null);

		if (schedule != null) {
			EventItems eventItems = schedule.getBusinessEventItems();
			if (eventItems != null) {
				businesseventitemsvbox.setEventItemsModel(eventItems);
			}
		}

		disableLodge(true);

	}

	/**
	 * Cached pane for DIDS0002 schedules.
	 */
	private TaxReturnDIDS0002VBox taxReturnDIDS0002VBox = null;

	/**
	 * Opens a DIDS0002 schedule with business items only and lodging disabled; the return can hold
	 * several of these, each opened by passing that element.
	 */
	public void setModelDIDS0002(TaxReturn taxReturn, DIDS0002 schedule) throws Exception {
		schedulePane = null;
		loadZalrotroDefaults();
		setTaxReturn(taxReturn);
		if (schedule == null) {
			schedule = taxReturn.addDIDS0002();
		}
		viewUpdater = new ViewUpdater(taxReturn, schedule) {
			@Override
			public void updateView() throws Exception {
				setModelDIDS0002(taxReturn, (DIDS0002) schedule);
			}
		};
		scheduleElement = schedule;
		schedulePlaceholder.getChildren().clear();
		if (taxReturnDIDS0002VBox == null) {
			taxReturnDIDS0002VBox = new TaxReturnDIDS0002VBox(this);
		}
		taxReturnDIDS0002VBox.setModel(schedule);
		schedulePlaceholder.getChildren().add(taxReturnDIDS0002VBox);
		schedulePane = taxReturnDIDS0002VBox;
		updateSchedule();

		businesseventitemsvbox.setEventItemsModel(null);
		overalleventitemsvbox.setEventItemsModel(null);

		if (schedule != null) {
			EventItems eventItems = schedule.getBusinessEventItems();
			if (eventItems != null) {
				businesseventitemsvbox.setEventItemsModel(eventItems);
			}
		}

		disableLodge(true);

	}

	/**
	 * Cached pane for NRFI0002 schedules.
	 */
	private TaxReturnNRFI0002VBox taxReturnNRFI0002VBox = null;

	/**
	 * Opens an NRFI0002 schedule; like the other SCHEDULE-only kinds it shows business items only
	 * and disables lodging.
	 */
	public void setModelNRFI0002(TaxReturn taxReturn, NRFI0002 schedule) throws Exception {
		schedulePane = null;
		loadZalrotroDefaults();
		setTaxReturn(taxReturn);
		if (schedule == null) {
			schedule = taxReturn.addNRFI0002();
		}
		viewUpdater = new ViewUpdater(taxReturn, schedule) {
			@Override
			public void updateView() throws Exception {
				setModelNRFI0002(taxReturn, (NRFI0002) schedule);
			}
		};
		scheduleElement = schedule;
		schedulePlaceholder.getChildren().clear();
		if (taxReturnNRFI0002VBox == null) {
			taxReturnNRFI0002VBox = new TaxReturnNRFI0002VBox(this);
		}
		taxReturnNRFI0002VBox.setModel(schedule);
		schedulePlaceholder.getChildren().add(taxReturnNRFI0002VBox);
		schedulePane = taxReturnNRFI0002VBox;
		updateSchedule();

		businesseventitemsvbox.setEventItemsModel(null);
		overalleventitemsvbox.setEventItemsModel(null);

		if (schedule != null) {
			EventItems eventItems = schedule.getBusinessEventItems();
			if (eventItems != null) {
				businesseventitemsvbox.setEventItemsModel(eventItems);
			}
		}

		disableLodge(true);

	}

	/**
	 * Cached pane for PSS0002 schedules.
	 */
	private TaxReturnPSS0002VBox taxReturnPSS0002VBox = null;

	/**
	 * Opens a PSS0002 schedule with business items only and lodging disabled.
	 */
	public void setModelPSS0002(TaxReturn taxReturn, PSS0002 schedule) throws Exception {
		schedulePane = null;
		loadZalrotroDefaults();
		setTaxReturn(taxReturn);
		if (schedule == null) {
			schedule = taxReturn.addPSS0002();
		}
		viewUpdater = new ViewUpdater(taxReturn, schedule) {
			@Override
			public void updateView() throws Exception {
				setModelPSS0002(taxReturn, (PSS0002) schedule);
			}
		};
		scheduleElement = schedule;
		schedulePlaceholder.getChildren().clear();
		if (taxReturnPSS0002VBox == null) {
			taxReturnPSS0002VBox = new TaxReturnPSS0002VBox(this);
		}
		taxReturnPSS0002VBox.setModel(schedule);
		schedulePlaceholder.getChildren().add(taxReturnPSS0002VBox);
		schedulePane = taxReturnPSS0002VBox;
		updateSchedule();

		businesseventitemsvbox.setEventItemsModel(null);
		overalleventitemsvbox.setEventItemsModel(null);

		if (schedule != null) {
			EventItems eventItems = schedule.getBusinessEventItems();
			if (eventItems != null) {
				businesseventitemsvbox.setEventItemsModel(eventItems);
			}
		}

		disableLodge(true);

	}

	/**
	 * Cached pane for WRE0003 schedules.
	 */
	private TaxReturnWRE0003VBox taxReturnWRE0003VBox = null;

	/**
	 * Opens a WRE0003 schedule with business items only and lodging disabled.
	 */
	public void setModelWRE0003(TaxReturn taxReturn, WRE0003 schedule) throws Exception {
		schedulePane = null;
		loadZalrotroDefaults();
		setTaxReturn(taxReturn);
		if (schedule == null) {
			schedule = taxReturn.addWRE0003();
		}
		viewUpdater = new ViewUpdater(taxReturn, schedule) {
			@Override
			public void updateView() throws Exception {
				setModelWRE0003(taxReturn, (WRE0003) schedule);
			}
		};
		scheduleElement = schedule;
		schedulePlaceholder.getChildren().clear();
		if (taxReturnWRE0003VBox == null) {
			taxReturnWRE0003VBox = new TaxReturnWRE0003VBox(this);
		}
		taxReturnWRE0003VBox.setModel(schedule);
		schedulePlaceholder.getChildren().add(taxReturnWRE0003VBox);
		schedulePane = taxReturnWRE0003VBox;
		updateSchedule();

		businesseventitemsvbox.setEventItemsModel(null);
		overalleventitemsvbox.setEventItemsModel(null);

		if (schedule != null) {
			EventItems eventItems = schedule.getBusinessEventItems();
			if (eventItems != null) {
				businesseventitemsvbox.setEventItemsModel(eventItems);
			}
		}

		disableLodge(true);

	}

	/**
	 * Cached pane for IDS0006 schedules.
	 */
	private TaxReturnIDS0006VBox taxReturnIDS0006VBox = null;

	/**
	 * Opens an IDS0006 schedule with business items only and lodging disabled.
	 */
	public void setModelIDS0006(TaxReturn taxReturn, IDS0006 schedule) throws Exception {

		schedulePane = null;
		loadZalrotroDefaults();
		setTaxReturn(taxReturn);
		if (schedule == null) {
			schedule = taxReturn.addIDS0006();
		}
		viewUpdater = new ViewUpdater(taxReturn, schedule) {
			@Override
			public void updateView() throws Exception {
				setModelIDS0006(taxReturn, (IDS0006) schedule);
			}
		};
		scheduleElement = schedule;
		schedulePlaceholder.getChildren().clear();
		if (taxReturnIDS0006VBox == null) {
			taxReturnIDS0006VBox = new TaxReturnIDS0006VBox(this);
		}
		taxReturnIDS0006VBox.setModel(schedule);
		schedulePlaceholder.getChildren().add(taxReturnIDS0006VBox);
		schedulePane = taxReturnIDS0006VBox;
		updateSchedule();

		businesseventitemsvbox.setEventItemsModel(null);
		overalleventitemsvbox.setEventItemsModel(null);

		if (schedule != null) {
			EventItems eventItems = schedule.getBusinessEventItems();
			if (eventItems != null) {
				businesseventitemsvbox.setEventItemsModel(eventItems);
			}
		}

		disableLodge(true);

	}

	/**
	 * Cached pane for IDS0007 schedules.
	 */
	private TaxReturnIDS0007VBox taxReturnIDS0007VBox = null;

	/**
	 * Opens an IDS0007 schedule with business items only and lodging disabled.
	 */
	public void setModelIDS0007(TaxReturn taxReturn, IDS0007 schedule) throws Exception {

		schedulePane = null;
		loadZalrotroDefaults();
		setTaxReturn(taxReturn);
		if (schedule == null) {
			schedule = taxReturn.addIDS0007();
		}
		viewUpdater = new ViewUpdater(taxReturn, schedule) {
			@Override
			public void updateView() throws Exception {
				setModelIDS0007(taxReturn, (IDS0007) schedule);
			}
		};
		scheduleElement = schedule;
		schedulePlaceholder.getChildren().clear();
		if (taxReturnIDS0007VBox == null) {
			taxReturnIDS0007VBox = new TaxReturnIDS0007VBox(this);
		}
		taxReturnIDS0007VBox.setModel(schedule);
		schedulePlaceholder.getChildren().add(taxReturnIDS0007VBox);
		schedulePane = taxReturnIDS0007VBox;
		updateSchedule();

		businesseventitemsvbox.setEventItemsModel(null);
		overalleventitemsvbox.setEventItemsModel(null);

		if (schedule != null) {
			EventItems eventItems = schedule.getBusinessEventItems();
			if (eventItems != null) {
				businesseventitemsvbox.setEventItemsModel(eventItems);
			}
		}

		disableLodge(true);

	}

	/**
	 * Cached pane for CGLS0006 schedules.
	 */
	private TaxReturnCGLS0006VBox taxReturnCGLS0006VBox = null;

	/**
	 * Opens a CGLS0006 schedule with business items only and lodging disabled.
	 */
	public void setModelCGLS0006(TaxReturn taxReturn, CGLS0006 schedule) throws Exception {
		schedulePane = null;
		loadZalrotroDefaults();
		setTaxReturn(taxReturn);
		if (schedule == null) {
			schedule = taxReturn.addCGLS0006();
		}
		viewUpdater = new ViewUpdater(taxReturn, schedule) {
			@Override
			public void updateView() throws Exception {
				setModelCGLS0006(taxReturn, (CGLS0006) schedule);
			}
		};
		scheduleElement = schedule;
		schedulePlaceholder.getChildren().clear();
		if (taxReturnCGLS0006VBox == null) {
			taxReturnCGLS0006VBox = new TaxReturnCGLS0006VBox(this);
		}
		taxReturnCGLS0006VBox.setModel(schedule);
		schedulePlaceholder.getChildren().add(taxReturnCGLS0006VBox);
		schedulePane = taxReturnCGLS0006VBox;
		updateSchedule();

		businesseventitemsvbox.setEventItemsModel(null);
		overalleventitemsvbox.setEventItemsModel(null);

		if (schedule != null) {
			EventItems eventItems = schedule.getBusinessEventItems();
			if (eventItems != null) {
				businesseventitemsvbox.setEventItemsModel(eventItems);
			}
		}

		disableLodge(true);
	}

	/**
	 * Cached pane for DIS0003 schedules.
	 */
	private TaxReturnDIS0003VBox taxReturnDIS0003VBox = null;

	/**
	 * Opens a DIS0003 schedule; it can be a BASE or a SCHEDULE part in lodge, so both event boxes
	 * are filled and lodging depends on the return type.
	 */
	public void setModelDIS0003(TaxReturn taxReturn, DIS0003 schedule) throws Exception {
		schedulePane = null;
		loadZalrotroDefaults();
		setTaxReturn(taxReturn);
		if (schedule == null) {
			schedule = taxReturn.addDIS0003();
		}
		viewUpdater = new ViewUpdater(taxReturn, schedule) {
			@Override
			public void updateView() throws Exception {
				setModelDIS0003(taxReturn, (DIS0003) schedule);
			}
		};
		scheduleElement = schedule;
		schedulePlaceholder.getChildren().clear();
		if (taxReturnDIS0003VBox == null) {
			taxReturnDIS0003VBox = new TaxReturnDIS0003VBox(this);
		}
		taxReturnDIS0003VBox.setModel(schedule);
		schedulePlaceholder.getChildren().add(taxReturnDIS0003VBox);
		schedulePane = taxReturnDIS0003VBox;
		updateSchedule();

		businesseventitemsvbox.setEventItemsModel(null);
		overalleventitemsvbox.setEventItemsModel(null);

		if (schedule != null) {
			EventItems eventItems = schedule.getBusinessEventItems();
			if (eventItems != null) {
				businesseventitemsvbox.setEventItemsModel(eventItems);
			}
			eventItems = schedule.getOverallEventItems();
			if (eventItems != null) {
				overalleventitemsvbox.setEventItemsModel(eventItems);
			}
		}

		// Lodging is enabled only for a return of type "dis0003"; any other type, or null,
		// disables it.
		if ("dis0003".equals(taxReturn.getTaxReturnType())) {
			disableLodge(false);
		} else {
			disableLodge(true);
		}

	}

	/**
	 * Cached pane for LS0006 schedules.
	 */
	private TaxReturnLS0006VBox taxReturnLS0006VBox = null;

	/**
	 * Opens an LS0006 schedule with business items only and lodging disabled.
	 */
	public void setModelLS0006(TaxReturn taxReturn, LS0006 schedule) throws Exception {
		schedulePane = null;
		loadZalrotroDefaults();
		setTaxReturn(taxReturn);
		if (schedule == null) {
			schedule = taxReturn.addLS0006();
		}
		viewUpdater = new ViewUpdater(taxReturn, schedule) {
			@Override
			public void updateView() throws Exception {
				setModelLS0006(taxReturn, (LS0006) schedule);
			}
		};
		scheduleElement = schedule;
		schedulePlaceholder.getChildren().clear();
		if (taxReturnLS0006VBox == null) {
			taxReturnLS0006VBox = new TaxReturnLS0006VBox(this);
		}
		taxReturnLS0006VBox.setModel(schedule);
		schedulePlaceholder.getChildren().add(taxReturnLS0006VBox);
		schedulePane = taxReturnLS0006VBox;
		updateSchedule();

		businesseventitemsvbox.setEventItemsModel(null);
		overalleventitemsvbox.setEventItemsModel(null);

		if (schedule != null) {
			EventItems eventItems = schedule.getBusinessEventItems();
			if (eventItems != null) {
				businesseventitemsvbox.setEventItemsModel(eventItems);
			}
		}

		disableLodge(true);

	}

	/**
	 * Cached pane for RDTIS0003 schedules.
	 */
	private TaxReturnRDTIS0003VBox taxReturnRDTIS0003VBox = null;

	/**
	 * Opens an RDTIS0003 schedule with business items only and lodging disabled.
	 */
	public void setModelRDTIS0003(TaxReturn taxReturn, RDTIS0003 schedule) throws Exception {
		schedulePane = null;
		loadZalrotroDefaults();
		setTaxReturn(taxReturn);
		if (schedule == null) {
			schedule = taxReturn.addRDTIS0003();
		}
		viewUpdater = new ViewUpdater(taxReturn, schedule) {
			@Override
			public void updateView() throws Exception {
				setModelRDTIS0003(taxReturn, (RDTIS0003) schedule);
			}
		};
		scheduleElement = schedule;
		schedulePlaceholder.getChildren().clear();
		if (taxReturnRDTIS0003VBox == null) {
			taxReturnRDTIS0003VBox = new TaxReturnRDTIS0003VBox(this);
		}
		taxReturnRDTIS0003VBox.setModel(schedule);
		schedulePlaceholder.getChildren().add(taxReturnRDTIS0003VBox);
		schedulePane = taxReturnRDTIS0003VBox;
		updateSchedule();

		businesseventitemsvbox.setEventItemsModel(null);
		overalleventitemsvbox.setEventItemsModel(null);

		if (schedule != null) {
			EventItems eventItems = schedule.getBusinessEventItems();
			if (eventItems != null) {
				businesseventitemsvbox.setEventItemsModel(eventItems);
			}
		}

		disableLodge(true);

	}

	/**
	 * Cached pane for IEE0003 schedules.
	 */
	private TaxReturnIEE0003VBox taxReturnIEE0003VBox = null;

	/**
	 * Opens an IEE0003 schedule; only business items are shown here even though lodge can make an
	 * IEE0003 the BASE part, and lodging depends on the return type.
	 */
	public void setModelIEE0003(TaxReturn taxReturn, IEE0003 schedule) throws Exception {
		schedulePane = null;
		loadZalrotroDefaults();
		setTaxReturn(taxReturn);
		if (schedule == null) {
			schedule = taxReturn.addIEE0003();
		}
		viewUpdater = new ViewUpdater(taxReturn, schedule) {
			@Override
			public void updateView() throws Exception {
				setModelIEE0003(taxReturn, (IEE0003) schedule);
			}
		};
		scheduleElement = schedule;
		schedulePlaceholder.getChildren().clear();
		if (taxReturnIEE0003VBox == null) {
			taxReturnIEE0003VBox = new TaxReturnIEE0003VBox(this);
		}
		taxReturnIEE0003VBox.setModel(schedule);
		schedulePlaceholder.getChildren().add(taxReturnIEE0003VBox);
		schedulePane = taxReturnIEE0003VBox;
		updateSchedule();

		businesseventitemsvbox.setEventItemsModel(null);
		overalleventitemsvbox.setEventItemsModel(null);

		// Only the business box is filled for this kind, so the overall box stays empty after the
		// reset.
		if (schedule != null) {
			EventItems eventItems = schedule.getBusinessEventItems();
			if (eventItems != null) {
				businesseventitemsvbox.setEventItemsModel(eventItems);
			}
		}

		// Lodging is enabled only for a return of type "iee0003"; any other type, or null,
		// disables it.
		if ("iee0003".equals(taxReturn.getTaxReturnType())) {
			disableLodge(false);
		} else {
			disableLodge(true);
		}

	}

	/**
	 * Cached pane for FTER0002 schedules.
	 */
	private TaxReturnFTER0002VBox taxReturnFTER0002VBox = null;

	/**
	 * Opens an FTER0002 schedule with both event boxes filled; lodging depends on the return type,
	 * as lodge sends it as BASE only when no other base exists.
	 */
	public void setModelFTER0002(TaxReturn taxReturn, FTER0002 fter0002) throws Exception {
		schedulePane = null;
		loadZalrotroDefaults();
		setTaxReturn(taxReturn);
		if (fter0002 == null) {
			fter0002 = taxReturn.addFTER0002();
		}
		viewUpdater = new ViewUpdater(taxReturn, fter0002) {
			@Override
			public void updateView() throws Exception {
				setModelFTER0002(taxReturn, (FTER0002) schedule);
			}
		};
		scheduleElement = fter0002;
		schedulePlaceholder.getChildren().clear();
		if (taxReturnFTER0002VBox == null) {
			taxReturnFTER0002VBox = new TaxReturnFTER0002VBox(this);
		}
		taxReturnFTER0002VBox.setModel(fter0002);
		schedulePlaceholder.getChildren().add(taxReturnFTER0002VBox);
		schedulePane = taxReturnFTER0002VBox;
		updateSchedule();

		businesseventitemsvbox.setEventItemsModel(null);
		overalleventitemsvbox.setEventItemsModel(null);

		if (fter0002 != null) {
			EventItems eventItems = fter0002.getBusinessEventItems();
			if (eventItems != null) {
				businesseventitemsvbox.setEventItemsModel(eventItems);
			}
			eventItems = fter0002.getOverallEventItems();
			if (eventItems != null) {
				overalleventitemsvbox.setEventItemsModel(eventItems);
			}
		}

		// Lodging is enabled only for a return of type "fter0002".
		if ("fter0002".equals(taxReturn.getTaxReturnType())) {
			disableLodge(false);
		} else {
			disableLodge(true);
		}

	}

	/**
	 * Cached pane for DDCTNS0001 schedules.
	 */
	private TaxReturnDDCTNS0001VBox taxReturnDDCTNS0001VBox = null;

	/**
	 * Opens a DDCTNS0001 schedule on its own; it is a SCHEDULE part in lodge, so business items
	 * only and lodging disabled.
	 */
	public void setModelDDCTNS0001(TaxReturn taxReturn, DDCTNS0001 schedule) throws Exception {
		schedulePane = null;
		loadZalrotroDefaults();
		setTaxReturn(taxReturn);
		if (schedule == null) {
			schedule = taxReturn.addDDCTNS0001();
		}
		viewUpdater = new ViewUpdater(taxReturn, schedule) {
			@Override
			public void updateView() throws Exception {
				setModelDDCTNS0001(taxReturn, (DDCTNS0001) schedule);
			}
		};
		scheduleElement = schedule;
		schedulePlaceholder.getChildren().clear();
		if (taxReturnDDCTNS0001VBox == null) {
			taxReturnDDCTNS0001VBox = new TaxReturnDDCTNS0001VBox(this);
		}
		taxReturnDDCTNS0001VBox.setModel(schedule);
		schedulePlaceholder.getChildren().add(taxReturnDDCTNS0001VBox);
		schedulePane = taxReturnDDCTNS0001VBox;
		updateSchedule();

		businesseventitemsvbox.setEventItemsModel(null);
		overalleventitemsvbox.setEventItemsModel(null);

		if (schedule != null) {
			EventItems eventItems = schedule.getBusinessEventItems();
			if (eventItems != null) {
				businesseventitemsvbox.setEventItemsModel(eventItems);
			}
		}

		disableLodge(true);

	}

	/**
	 * Cached pane for RPTTAXPOS0001 schedules.
	 */
	private TaxReturnRPTTAXPOS0001VBox taxReturnRPTTAXPOS0001VBox = null;

	/**
	 * Last profile passed to setProfileDetails, kept even when the pane is not updated because the
	 * return is lodged.
	 */
	private Profile profileXBRL;

	/**
	 * Opens an RPTTAXPOS0001 schedule with business items only and lodging disabled.
	 */
	public void setModelRPTTAXPOS0001(TaxReturn taxReturn, RPTTAXPOS0001 schedule) throws Exception {
		schedulePane = null;
		loadZalrotroDefaults();
		setTaxReturn(taxReturn);
		if (schedule == null) {
			schedule = taxReturn.addRPTTAXPOS0001();
		}
		viewUpdater = new ViewUpdater(taxReturn, schedule) {
			@Override
			public void updateView() throws Exception {
				setModelRPTTAXPOS0001(taxReturn, (RPTTAXPOS0001) schedule);
			}
		};
		scheduleElement = schedule;
		schedulePlaceholder.getChildren().clear();
		if (taxReturnRPTTAXPOS0001VBox == null) {
			taxReturnRPTTAXPOS0001VBox = new TaxReturnRPTTAXPOS0001VBox(this);
		}
		taxReturnRPTTAXPOS0001VBox.setModel(schedule);
		schedulePlaceholder.getChildren().add(taxReturnRPTTAXPOS0001VBox);
		schedulePane = taxReturnRPTTAXPOS0001VBox;
		updateSchedule();

		businesseventitemsvbox.setEventItemsModel(null);
		overalleventitemsvbox.setEventItemsModel(null);

		if (schedule != null) {
			EventItems eventItems = schedule.getBusinessEventItems();
			if (eventItems != null) {
				businesseventitemsvbox.setEventItemsModel(eventItems);
			}
		}

		disableLodge(true);

	}

	/**
	 * Wraps the saved content in gx:zalrotro and then gx:business. A null parent makes the wrapper
	 * the document root. loadZalrotroXBRL expects exactly this nesting.
	 */
	@Override
	public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception {

		// The element is created with the namespace URI, so loadZalrotroXBRL can later match it by
		// URI and local name whatever prefix is used.
		Element xbrlEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
		// Null parent example: saveTaxReturnE passes null, so gx:zalrotro becomes the document
		// element that is then handed to the schedule element.
		if (resultElement == null) {
			resultDoc.appendChild(xbrlEl);
		} else {
			resultElement.appendChild(xbrlEl);
		}

		// gx:business is the only child this method adds; the superclass fills it.
		Element businessEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:business");
		xbrlEl.appendChild(businessEl);

		// The superclass writes the saved content under gx:business, not under the outer wrapper.
		super.buildZalrotroXBRL(resultDoc, businessEl);
	}

	/**
	 * Reverse of buildZalrotroXBRL. Only element children of gx:business under a gx:zalrotro root are
	 * handed to the superclass. Text nodes, other elements and any other root are skipped without
	 * an error.
	 */
	@Override
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
		// Each name part is tested for null before equals, because DOM returns null namespace URI
		// and local name for nodes that lack them; a root that fails the test loads nothing.
		if (loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals("http://www.zalrotro.com.au/") && loadElement.getLocalName() != null && loadElement.getLocalName().equals("zalrotro")) {
			NodeList nodeList = loadElement.getChildNodes();
			// All children of the root are scanned, so more than one gx:business element would
			// each be loaded in document order.
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node node = nodeList.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element businessElement = (Element) node;
					// Children of the root that are not gx:business elements are passed over
					// without a message.
					if (businessElement.getNamespaceURI() != null && businessElement.getNamespaceURI().equals("http://www.zalrotro.com.au/")
							&& businessElement.getLocalName() != null && businessElement.getLocalName().equals("business")) {
						NodeList nodeList2 = businessElement.getChildNodes();
						// Each element child of gx:business goes to the superclass on its own;
						// whitespace text between them is skipped by the node type test.
						for (int j = 0; j < nodeList2.getLength(); j++) {
							Node node2 = nodeList2.item(j);
							if (node2.getNodeType() == Node.ELEMENT_NODE) {
								Element el = (Element) node2;
								super.loadZalrotroXBRL(loadDoc, el);
							}
						}

					}
				}
			}
		}
	}

	/**
	 * Persistence is delegated to the application controller, which saves the whole tax return,
	 * not just this schedule.
	 */
	private void taxReturnSaveModel() throws Exception {
		xbrlFileController.saveTaxReturn();
	}

	/**
	 * Writes the form back into the model and persists it, throwing if the return is lodged or the
	 * pane has no controller; callers decide how the exception is shown.
	 */
	private void saveTaxReturnE() throws Exception {

		// A lodged return is never written again; the exception stops the save before any model
		// field changes.
		String status = taxReturn.getTaxReturnStatus();
		if (status != null && status.equals("lodge_complete")) {
			throw new Exception("Error, the Tax return is lodged you cannot modify it.");
		}

		// Any save moves the status back to "created", so a return at "prelodge_complete" needs a
		// fresh prelodge after it is edited.
		taxReturn.setTaxReturnStatus("created");

		// The stamp is taken in UTC and written in ISO offset form, so its text always ends with
		// the Z offset.
		ZoneId zoneIdUTC = ZoneId.of("UTC");
		ZonedDateTime now = ZonedDateTime.now(zoneIdUTC);
		String dateTime = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(now);

		taxReturnDateTime.setZalrotroElementValue(dateTime);
		taxReturn.setTaxReturnDateTime(dateTime);

		// Dates, year and AUS key alias are copied from the header fields into the model as
		// strings.
		taxReturn.setStartDate(startDate.getZalrotroElementValue());
		taxReturn.setEndDate(endDate.getZalrotroElementValue());

		String yearStr = year.getZalrotroElementValue();

		taxReturn.setYear(yearStr);

		taxReturn.setTaxReturnCertAlias(ausKeyCombo.getZalrotroElementValue());

		// A new empty document is made for each save, so nothing from an earlier save is carried
		// over.
		Document doc = dBuilder.newDocument();
		// The pane's controller produces the XML; without one the save fails before the model is
		// touched.
		ZalrotroController scheduleController = schedulePane.getZalrotroController();
		if (scheduleController == null) {
			throw new Exception("Error, cannot save tax return as controller is null");
		}
		// Passing null asks for the generated wrapper to become the document root, which the next
		// line reads back.
		scheduleController.buildZalrotroXBRL(doc, null);

		// The schedule element's content is replaced from the generated root before persisting, so
		// the saved file holds what the form shows.
		scheduleElement.loadDocumentElementOverwrite(doc, doc.getDocumentElement());

		// Runs last, after the header and schedule content are in the model.
		taxReturnSaveModel();
	}

	/**
	 * FXML save handler; success shows "Saved" in both places, and any failure shows its message
	 * there instead of escaping to the FX thread.
	 */
	@FXML
	public void saveTaxReturn() {
		try {
			saveTaxReturnE();
			error_message.setText("Saved");
			xbrlFileController.setStatusBarMessage("Saved");
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * Removes the current schedule from the return and persists the change; a lodged return is
	 * refused before anything is removed.
	 */
	private void deleteThisScheduleE() throws Exception {
		String status = taxReturn.getTaxReturnStatus();
		if (status != null && status.equals("lodge_complete")) {
			throw new Exception("Error, the Tax return is lodged you cannot modify it.");
		}
		// The element removed is scheduleElement, the one set by the last typed setModel call.
		taxReturn.deleteSchedule(scheduleElement);

		// Removing a schedule changes the return, so the status drops back to "created" just as on
		// a save.
		taxReturn.setTaxReturnStatus("created");

		xbrlFileController.saveTaxReturn();

	}

	/**
	 * FXML delete handler; it returns to the list in every case, including when no return is
	 * loaded or the delete failed.
	 */
	@FXML
	private void deleteThisSchedule() {
		// With no return loaded nothing is deleted and the handler goes straight to the list.
		if (taxReturn != null) {
			try {
				deleteThisScheduleE();
			} catch (Exception e) {
				e.printStackTrace();
				error_message.setText(e.getLocalizedMessage());
				xbrlFileController.setStatusBarMessage(e.getMessage());
			}
		}
		// Navigation happens after any error text is set, so a failure is only visible on the
		// status bar message once the list is shown.
		xbrlFileController.gotoTaxReturnList();
	}

	/**
	 * Goes back to the list without saving the form.
	 */
	@FXML
	private void backToList() {
		xbrlFileController.gotoTaxReturnList();
	}

	/**
	 * Pushes business master file details into the active pane unless the status combo shows
	 * "lodge_complete"; the test reads the combo, not the model, and a pane must already be open.
	 */
	public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
		// Status example: "lodge_complete" leaves the pane unchanged, while "created" or null let
		// the details through.
		String status = taxReturnStatus.getZalrotroElementValue();
		if (status != null && status.equals("lodge_complete")) {
			// don't update
		} else {
			schedulePane.setBusinessDetails(businessMasterFile);
		}
	}

	/**
	 * Stores the profile and, unless the status combo shows "lodge_complete", also pushes it into
	 * the active pane.
	 */
	public void setProfileDetails(Profile profileXBRL) {
		this.profileXBRL = profileXBRL;
		String status = taxReturnStatus.getZalrotroElementValue();
		if (status != null && status.equals("lodge_complete")) {
			// don't update
		} else {
			schedulePane.setProfileDetails(profileXBRL);
		}
	}

	/**
	 * Shared entry for prelodge and lodge; it validates the status, saves, marks the return in
	 * progress and starts the background run, putting the buttons back on each early exit.
	 */
	public void prelodgeLodgeTaxReturn(String action, String initialMessage) {

		// A missing return gets a message only; the buttons have not been disabled yet, so nothing
		// needs restoring.
		if (taxReturn == null) {
			xbrlFileController.setStatusBarMessage("Error, tax return is null, save first.");
			error_message.setText("Error, tax return is null, save first.");
			return;
		}

		// Both buttons go off before any check, so a second click cannot start another run; each
		// failure path below turns them back on.
		lodgeButton.disableProperty().set(true);
		prelodgeButton.disableProperty().set(true);

		String status = null;

		status = taxReturn.getTaxReturnStatus();
		// A lodged return is never sent again; the buttons are re-enabled and no save is
		// attempted.
		if (status != null && status.equals("lodge_complete")) {
			error_message.setText("Error, the document has been lodged you cannot relodge it");
			xbrlFileController.setStatusBarMessage("Error, the document has been lodged you cannot relodge it");
			lodgeButton.disableProperty().set(false);
			prelodgeButton.disableProperty().set(false);
			return;
		}

		// Example: a return still stored as "lodge_in_progress" or "prelodge_in_progress" is
		// refused here, so only one run per return can be started from this screen.
		if (status != null && (status.equals("prelodge_in_progress") || status.equals("lodge_in_progress"))) {
			error_message.setText("Error, lodge or prelodge is in progress please wait");
			xbrlFileController.setStatusBarMessage("Error, lodge or prelodge is in progress please wait");
			lodgeButton.disableProperty().set(false);
			prelodgeButton.disableProperty().set(false);
			return;
		}

		// Clears any old error before the run starts.
		error_message.setText(null);
		// Shows the caller's opening message, such as the prelodge or lodge text from the two
		// handlers.
		xbrlFileController.setStatusBarMessage(initialMessage);

		// Event messages from an earlier run are removed from the model before this run adds its
		// own.
		taxReturn.removeEventMessages();

		// Saves the current form into the model before the lodge thread builds its documents.
		// Documents are built from the tax return model, not read from the screen. The save sets
		// the status back to created, so the in-progress status is set after it.
		try {
			saveTaxReturnE();
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
			lodgeButton.disableProperty().set(false);
			prelodgeButton.disableProperty().set(false);
			return;
		}

		try {
			// Only the exact action "lodge" gives "lodge_in_progress"; "prelodge", any other text
			// or null gives "prelodge_in_progress".
			if (action != null && action.equals("lodge")) {
				taxReturn.setTaxReturnStatus("lodge_in_progress");
				taxReturnStatus.setZalrotroElementValue("lodge_in_progress");
			} else {
				taxReturn.setTaxReturnStatus("prelodge_in_progress");
				taxReturnStatus.setZalrotroElementValue("prelodge_in_progress");
			}
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
			lodgeButton.disableProperty().set(false);
			prelodgeButton.disableProperty().set(false);
			return;
		}

		try {
			// Credential id and password are read on the FX thread here and passed into lodge as
			// values.
			String credentialId = ausKeyCombo.getZalrotroElementValue();
			String password = this.password.getText();
			// The password field is cleared as soon as it is read, so the text does not stay on
			// screen during the run.
			this.password.setText(null);

			// Keeps the schedule that was current when the run started for the identity check
			// below.
			ZalrotroElement ge = scheduleElement;				
			// lodge only starts a thread and returns, so the refresh that follows happens while
			// the send is still running.
			lodge(taxReturn, scheduleElement, action, credentialId, password);
			// The refresh reloads the form so it shows the in-progress status that was just
			// stored.
			if(viewUpdater != null && ge == scheduleElement) {
				viewUpdater.updateView();
			}
			// The refresh enables both buttons again; they stay disabled until the lodge thread ends.
			lodgeButton.disableProperty().set(true);
			prelodgeButton.disableProperty().set(true);
		} catch (Exception e) {
			// A failure to start the run re-enables the buttons and sets the status back to
			// "created" before saving again.
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
			lodgeButton.disableProperty().set(false);
			prelodgeButton.disableProperty().set(false);

			// A failure in this recovery save is only printed, so the original error stays on
			// screen.
			try {
				taxReturn.setTaxReturnStatus("created");
				saveTaxReturnE();
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}

	}

	/**
	 * FXML handler that starts a prelodge validation run.
	 */
	@FXML
	public void prelodgeTaxReturn() {
		prelodgeLodgeTaxReturn("prelodge", "Begin prelodge validation...");
	}

	/**
	 * FXML handler that starts a lodge run, which on success marks the return as lodged.
	 */
	@FXML
	public void lodgeTaxReturn() {
		prelodgeLodgeTaxReturn("lodge", "Begin tax return lodge...");
	}

	/**
	 * Links one model element to the code that loads a response document into it and reads back
	 * its event items; the lodge thread builds one per sent part and one for the overall summary.
	 */
	private class MessageProcessor {
		ZalrotroElement zalrotroElement;

		public MessageProcessor(ZalrotroElement zalrotroElement) {
			this.zalrotroElement = zalrotroElement;
		}

		/**
		 * The base version throws, so a processor that was not overridden fails loudly instead of
		 * dropping a response part.
		 */
		public void processMessage(Document doc, Element root) throws Exception {
			throw new Exception("Process message override this method");
		}

		/**
		 * The base version prints a line and returns null; every processor built in lodge
		 * overrides it.
		 */
		public EventItems getEventItems() throws Exception {
			System.out.println("Process message override this event items method");
			return null;
		}
	}

	/**
	 * Builds a new identifier from a random UUID plus a fixed suffix, so each call gives a
	 * different value.
	 */
	protected String generateMessageIdentifier() {
		UUID uuid = UUID.randomUUID();
		return uuid.toString()+"@taxlodge.example";
	}	
	
	/**
	 * Runs the full send on a new thread: unlock the credential, build attachments, check usage,
	 * sign, send, route the response and update status. UI work is posted with Platform.runLater,
	 * and the finally block locks the private key again on every path.
	 */
	private void lodge(TaxReturn taxReturn, ZalrotroElement scheduleElement, String action, String credentialId, String password) {
		// Local copy used inside the Runnable, which refers to it throughout the run.
		ApplicationController xbrlFileController = this.xbrlFileController;

		// The thread is started at once and not kept, so nothing waits for it and its only effects
		// are the model changes and the posted UI updates.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Labels and the status bar are only touched through runLater because this
					// code runs off the FX thread.
					Platform.runLater(() -> {
						xbrlFileController.setStatusBarMessage("Begin tax return " + action + "...");
						warning_message.setText(null);
						warning_message.setVisible(false);
						warning_message.setManaged(false);
					});

					// The credential must be loaded, its private key unprotected with the
					// password, and its certificate extracted in this order before any signing
					// later in the run.
					xbrlFileController.loadAUSKeyCredential(credentialId);

					xbrlFileController.unprotectAUSKeyCredentialPrivateKey(password);

					xbrlFileController.extractAUSKeyCredentialX509Certificate();

					// Service and action code are set by whichever BASE part is built; each later
					// BASE block overwrites them, so with IITR0005 and CTR0009 both present the
					// CTR0009 values are the ones sent.
					String service = null;
					String actionCode = null;

					// Identifiers follow the same last-base-wins rule; the IITR blocks never set
					// abn, so it stays null unless a later base block fills it.
					String tan = null;
					String agentABN = null;
					String abn = null;
					String tfn = null;

					// Key used for response parts with no PartID or an unknown one; "default"
					// itself matches no processor, so such parts are dropped unless a base
					// schedule replaced it.
					String defaultPartID = "default";

					Platform.runLater(() -> {
						xbrlFileController.setStatusBarMessage("Building tax return document...");
					});

					// Processors are keyed by the part ID of each attachment; the overall
					// processor handles the summary part and is replaced by each base block.
					HashMap<String, MessageProcessor> messageProcessors = new HashMap<>();
					MessageProcessor overallMessageProcessor = null;

					// Fixed true, so the gzip attachment branch is always taken and the SHA-1
					// digest branch is not used while this stays true.
					boolean zipattachments = true;

					// Counts attachments in build order to name them: the first built is
					// "Attachment1", the second "Attachment2", and so on.
					int count = 0;
					// Becomes true once a BASE part exists; the later blocks read it to make
					// themselves SCHEDULE parts instead.
					boolean hasBase = false;
					// Attachments in the order they are built; the whole list is sent in one lodge
					// call.
					ArrayList<ZalrotroSBRAttachment> gattl = new ArrayList<>();

					// A null document means the return has no IITR0005 content, and the whole
					// block is skipped without counting.
					Document attachdoc = taxReturn.buildIITR0005Document();

					if (attachdoc != null) {
						// The counter grows only when a part is really added, so attachment names
						// stay consecutive.
						count++;
						ZalrotroSBRAttachment gatt = null;
						if (zipattachments) {
							gatt = new ZalrotroSBRAttachmentGzip(attachdoc, "Attachment" + count);
						} else {
							MessageDigest md = xbrlFileController.calculateSHA1Digest(attachdoc.getDocumentElement());
							gatt = new ZalrotroSBRAttachment(attachdoc, "Attachment" + count, md);
						}
						// Part ID and file name both equal the key used in messageProcessors,
						// which is how response parts find their way back here.
						gatt.setDocumentName("IITR");
						gatt.setDocumentType("BASE");
						gatt.setPartID("iitr0005");
						gatt.setFilename("iitr0005");
						gattl.add(gatt);
						// The action code is the Validate form for prelodge and switches to the
						// Submit form only when action is "lodge".
						service = "http://sbr.gov.au/ato/iitr/2018";
						actionCode = "Validate.005.00";
						if (action != null && action.equals("lodge")) {
							actionCode = "Submit.005.00";
						}

						// Identifiers for the send come from the return's IITR0005 data; the abn
						// is not set here.
						tfn = taxReturn.getIITR0005IdentifiersTaxFileNumberIdentifier();
						tan = taxReturn.getIITR0005AgentIdentifiersTaxAgentNumberIdentifier();
						agentABN = taxReturn.getIITR0005AgentIdentifiersAustralianBusinessNumberIdentifier();

						// Overall summary messages for this send are loaded into the return's
						// IITR0005 overall event items.
						overallMessageProcessor = new MessageProcessor(taxReturn) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((TaxReturn)zalrotroElement).loadSBRIITR0005OverallEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((TaxReturn)zalrotroElement).getIITR0005OverallEventItems();
							}
						};
												

						// Business event messages for part "iitr0005" are loaded into the return's
						// IITR0005 business event items.
						MessageProcessor mp = new MessageProcessor(taxReturn) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((TaxReturn)zalrotroElement).loadSBRIITR0005BusinessEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((TaxReturn)zalrotroElement).getIITR0005BusinessEventItems();
							}
						};
						messageProcessors.put("iitr0005", mp);

						// Parts without a usable PartID will be routed to the IITR0005 processor.
						defaultPartID = "iitr0005";

						hasBase = true;

					}

					// The same BASE steps repeat for IITR0006; if both IITR documents are built,
					// this block's service, identifiers and processors replace the ones above.
					attachdoc = taxReturn.buildIITR0006Document();

					if (attachdoc != null) {
						count++;
						ZalrotroSBRAttachment gatt = null;
						if (zipattachments) {
							gatt = new ZalrotroSBRAttachmentGzip(attachdoc, "Attachment" + count);
						} else {
							MessageDigest md = xbrlFileController.calculateSHA1Digest(attachdoc.getDocumentElement());
							gatt = new ZalrotroSBRAttachment(attachdoc, "Attachment" + count, md);
						}
						gatt.setDocumentName("IITR");
						gatt.setDocumentType("BASE");
						gatt.setPartID("iitr0006");
						gatt.setFilename("iitr0006");
						gattl.add(gatt);
						// The 2019 IITR service is used here, compared with the 2018 service for
						// IITR0005.
						service = "http://sbr.gov.au/ato/iitr/2019";
						actionCode = "Validate.006.00";
						if (action != null && action.equals("lodge")) {
							actionCode = "Submit.006.00";
						}

						tfn = taxReturn.getIITR0006IdentifiersTaxFileNumberIdentifier();
						tan = taxReturn.getIITR0006AgentIdentifiersTaxAgentNumberIdentifier();
						agentABN = taxReturn.getIITR0006AgentIdentifiersAustralianBusinessNumberIdentifier();

						overallMessageProcessor = new MessageProcessor(taxReturn) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((TaxReturn)zalrotroElement).loadSBRIITR0006OverallEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((TaxReturn)zalrotroElement).getIITR0006OverallEventItems();
							}
						};
												
						
						MessageProcessor mp = new MessageProcessor(taxReturn) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((TaxReturn)zalrotroElement).loadSBRIITR0006BusinessEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((TaxReturn)zalrotroElement).getIITR0006BusinessEventItems();
							}
						};
						messageProcessors.put("iitr0006", mp);

						defaultPartID = "iitr0006";
						hasBase = true;
					}

					// CTR0009 is another BASE part; unlike the IITR blocks it also sets abn.
					attachdoc = taxReturn.buildCTR0009Document();

					if (attachdoc != null) {
						count++;
						ZalrotroSBRAttachment gatt = null;
						if (zipattachments) {
							gatt = new ZalrotroSBRAttachmentGzip(attachdoc, "Attachment" + count);
						} else {
							MessageDigest md = xbrlFileController.calculateSHA1Digest(attachdoc.getDocumentElement());
							gatt = new ZalrotroSBRAttachment(attachdoc, "Attachment" + count, md);
						}
						gatt.setDocumentName("CTR");
						gatt.setDocumentType("BASE");
						gatt.setPartID("ctr0009");
						gatt.setFilename("ctr0009");
						gattl.add(gatt);
						service = "http://sbr.gov.au/ato/ctr/2018";
						actionCode = "Validate.009.00";
						if (action != null && action.equals("lodge")) {
							actionCode = "Submit.009.00";
						}

						tfn = taxReturn.getCTR0009IdentifiersTaxFileNumberIdentifier();
						// The company ABN comes from the CTR0009 identifiers, with agent ABN and
						// TAN read separately.
						abn = taxReturn.getCTR0009IdentifiersAustralianBusinessNumberIdentifier();
						tan = taxReturn.getCTR0009AgentIdentifiersTaxAgentNumberIdentifier();
						agentABN = taxReturn.getCTR0009AgentIdentifiersAustralianBusinessNumberIdentifier();

						overallMessageProcessor = new MessageProcessor(taxReturn) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((TaxReturn)zalrotroElement).loadSBRCTR0009OverallEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((TaxReturn)zalrotroElement).getCTR0009OverallEventItems();
							}
						};
												
						MessageProcessor mp = new MessageProcessor(taxReturn) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((TaxReturn)zalrotroElement).loadSBRCTR0009BusinessEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((TaxReturn)zalrotroElement).getCTR0009BusinessEventItems();
							}
						};
						messageProcessors.put("ctr0009", mp);

						defaultPartID = "ctr0009";
						hasBase = true;
					}

					// CTR0010 follows the CTR0009 block with the 2019 service and its own
					// processors.
					attachdoc = taxReturn.buildCTR0010Document();

					if (attachdoc != null) {
						count++;
						ZalrotroSBRAttachment gatt = null;
						if (zipattachments) {
							gatt = new ZalrotroSBRAttachmentGzip(attachdoc, "Attachment" + count);
						} else {
							MessageDigest md = xbrlFileController.calculateSHA1Digest(attachdoc.getDocumentElement());
							gatt = new ZalrotroSBRAttachment(attachdoc, "Attachment" + count, md);
						}
						gatt.setDocumentName("CTR");
						gatt.setDocumentType("BASE");
						gatt.setPartID("ctr0010");
						gatt.setFilename("ctr0010");
						gattl.add(gatt);
						service = "http://sbr.gov.au/ato/ctr/2019";
						actionCode = "Validate.010.00";
						if (action != null && action.equals("lodge")) {
							actionCode = "Submit.010.00";
						}

						tfn = taxReturn.getCTR0010IdentifiersTaxFileNumberIdentifier();
						abn = taxReturn.getCTR0010IdentifiersAustralianBusinessNumberIdentifier();
						tan = taxReturn.getCTR0010AgentIdentifiersTaxAgentNumberIdentifier();
						agentABN = taxReturn.getCTR0010AgentIdentifiersAustralianBusinessNumberIdentifier();

						overallMessageProcessor = new MessageProcessor(taxReturn) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((TaxReturn)zalrotroElement).loadSBRCTR0010OverallEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((TaxReturn)zalrotroElement).getCTR0010OverallEventItems();
							}
						};
						
						MessageProcessor mp = new MessageProcessor(taxReturn) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((TaxReturn)zalrotroElement).loadSBRCTR0010BusinessEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((TaxReturn)zalrotroElement).getCTR0010BusinessEventItems();
							}
						};
						messageProcessors.put("ctr0010", mp);

						defaultPartID = "ctr0010";
						hasBase = true;
					}

					// PTR0007 is sent as BASE, with the service picked from the return's stored
					// year.
					attachdoc = taxReturn.buildPTR0007Document();

					if (attachdoc != null) {
						count++;
						ZalrotroSBRAttachment gatt = null;
						if (zipattachments) {
							gatt = new ZalrotroSBRAttachmentGzip(attachdoc, "Attachment" + count);
						} else {
							MessageDigest md = xbrlFileController.calculateSHA1Digest(attachdoc.getDocumentElement());
							gatt = new ZalrotroSBRAttachment(attachdoc, "Attachment" + count, md);
						}
						gatt.setDocumentName("PTR");
						gatt.setDocumentType("BASE");
						gatt.setPartID("ptr0007");
						gatt.setFilename("ptr0007");
						gattl.add(gatt);

						// Year example: "2019" selects the 2019 PTR service, while "2018" or any
						// other value selects the 2018 one.
						String year = taxReturn.getYear();
						if (year.equals("2019")) {
							service = "http://sbr.gov.au/ato/ptr/2019";
						} else {
							service = "http://sbr.gov.au/ato/ptr/2018";
						}
						actionCode = "Validate.007.00";
						if (action != null && action.equals("lodge")) {
							actionCode = "Submit.007.00";
						}

						tfn = taxReturn.getPTR0007IdentifiersTaxFileNumberIdentifier();
						abn = taxReturn.getPTR0007IdentifiersAustralianBusinessNumberIdentifier();
						tan = taxReturn.getPTR0007AgentIdentifiersTaxAgentNumberIdentifier();
						agentABN = taxReturn.getPTR0007AgentIdentifiersAustralianBusinessNumberIdentifier();

						overallMessageProcessor = new MessageProcessor(taxReturn) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((TaxReturn)zalrotroElement).loadSBRPTR0007OverallEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((TaxReturn)zalrotroElement).getPTR0007OverallEventItems();
							}
						};

						MessageProcessor mp = new MessageProcessor(taxReturn) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((TaxReturn)zalrotroElement).loadSBRPTR0007BusinessEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((TaxReturn)zalrotroElement).getPTR0007BusinessEventItems();
							}
						};
						messageProcessors.put("ptr0007", mp);

						defaultPartID = "ptr0007";
						hasBase = true;
					}

					// TRT0007 is sent as BASE, with the same year rule and action codes as
					// PTR0007.
					attachdoc = taxReturn.buildTRT0007Document();

					if (attachdoc != null) {
						count++;
						ZalrotroSBRAttachment gatt = null;
						if (zipattachments) {
							gatt = new ZalrotroSBRAttachmentGzip(attachdoc, "Attachment" + count);
						} else {
							MessageDigest md = xbrlFileController.calculateSHA1Digest(attachdoc.getDocumentElement());
							gatt = new ZalrotroSBRAttachment(attachdoc, "Attachment" + count, md);
						}
						gatt.setDocumentName("TRT");
						gatt.setDocumentType("BASE");
						gatt.setPartID("trt0007");
						gatt.setFilename("trt0007");
						gattl.add(gatt);

						// "2019" selects the 2019 TRT service; every other year value selects the
						// 2018 one.
						String year = taxReturn.getYear();
						if (year.equals("2019")) {
							service = "http://sbr.gov.au/ato/trt/2019";
						} else {
							service = "http://sbr.gov.au/ato/trt/2018";
						}
						actionCode = "Validate.007.00";
						if (action != null && action.equals("lodge")) {
							actionCode = "Submit.007.00";
						}

						tfn = taxReturn.getTRT0007IdentifiersTaxFileNumberIdentifier();
						abn = taxReturn.getTRT0007IdentifiersAustralianBusinessNumberIdentifier();
						tan = taxReturn.getTRT0007AgentIdentifiersTaxAgentNumberIdentifier();
						agentABN = taxReturn.getTRT0007AgentIdentifiersAustralianBusinessNumberIdentifier();

						overallMessageProcessor = new MessageProcessor(taxReturn) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((TaxReturn)zalrotroElement).loadSBRTRT0007OverallEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((TaxReturn)zalrotroElement).getTRT0007OverallEventItems();
							}
						};

						MessageProcessor mp = new MessageProcessor(taxReturn) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((TaxReturn)zalrotroElement).loadSBRTRT0007BusinessEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((TaxReturn)zalrotroElement).getTRT0007BusinessEventItems();
							}
						};
						messageProcessors.put("trt0007", mp);

						defaultPartID = "trt0007";
						hasBase = true;
					}

					// SMSF0008 is sent as BASE under the 2018 SMSFAR service.
					attachdoc = taxReturn.buildSMSF0008Document();
					if (attachdoc != null) {
						count++;
						ZalrotroSBRAttachment gatt = null;
						if (zipattachments) {
							gatt = new ZalrotroSBRAttachmentGzip(attachdoc, "Attachment" + count);
						} else {
							MessageDigest md = xbrlFileController.calculateSHA1Digest(attachdoc.getDocumentElement());
							gatt = new ZalrotroSBRAttachment(attachdoc, "Attachment" + count, md);
						}
						gatt.setDocumentName("SMSFAR");
						gatt.setDocumentType("BASE");
						gatt.setPartID("smsf0008");
						gatt.setFilename("smsf0008");
						gattl.add(gatt);
						service = "http://sbr.gov.au/ato/smsfar/2018";
						actionCode = "Validate.008.00";
						if (action != null && action.equals("lodge")) {
							actionCode = "Submit.008.00";
						}

						tfn = taxReturn.getSMSF0008IdentifiersTaxFileNumberIdentifier();
						abn = taxReturn.getSMSF0008IdentifiersAustralianBusinessNumberIdentifier();
						tan = taxReturn.getSMSF0008AgentIdentifiersTaxAgentNumberIdentifier();
						agentABN = taxReturn.getSMSF0008AgentIdentifiersAustralianBusinessNumberIdentifier();

						overallMessageProcessor = new MessageProcessor(taxReturn) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((TaxReturn)zalrotroElement).loadSBRSMSF0008OverallEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((TaxReturn)zalrotroElement).getSMSF0008OverallEventItems();
							}
						};
												
						MessageProcessor mp = new MessageProcessor(taxReturn) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((TaxReturn)zalrotroElement).loadSBRSMSF0008BusinessEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((TaxReturn)zalrotroElement).getSMSF0008BusinessEventItems();
							}
						};
						messageProcessors.put("smsf0008", mp);

						defaultPartID = "smsf0008";
						hasBase = true;
					}

					// SMSF0009 is sent as BASE under the 2019 SMSFAR service.
					attachdoc = taxReturn.buildSMSF0009Document();
					if (attachdoc != null) {
						count++;
						ZalrotroSBRAttachment gatt = null;
						if (zipattachments) {
							gatt = new ZalrotroSBRAttachmentGzip(attachdoc, "Attachment" + count);
						} else {
							MessageDigest md = xbrlFileController.calculateSHA1Digest(attachdoc.getDocumentElement());
							gatt = new ZalrotroSBRAttachment(attachdoc, "Attachment" + count, md);
						}
						gatt.setDocumentName("SMSFAR");
						gatt.setDocumentType("BASE");
						gatt.setPartID("smsf0009");
						gatt.setFilename("smsf0009");
						gattl.add(gatt);
						service = "http://sbr.gov.au/ato/smsfar/2019";
						actionCode = "Validate.009.00";
						if (action != null && action.equals("lodge")) {
							actionCode = "Submit.009.00";
						}

						tfn = taxReturn.getSMSF0009IdentifiersTaxFileNumberIdentifier();
						abn = taxReturn.getSMSF0009IdentifiersAustralianBusinessNumberIdentifier();
						tan = taxReturn.getSMSF0009AgentIdentifiersTaxAgentNumberIdentifier();
						agentABN = taxReturn.getSMSF0009AgentIdentifiersAustralianBusinessNumberIdentifier();

						overallMessageProcessor = new MessageProcessor(taxReturn) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((TaxReturn)zalrotroElement).loadSBRSMSF0009OverallEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((TaxReturn)zalrotroElement).getSMSF0009OverallEventItems();
							}
						};

						MessageProcessor mp = new MessageProcessor(taxReturn) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((TaxReturn)zalrotroElement).loadSBRSMSF0009BusinessEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((TaxReturn)zalrotroElement).getSMSF0009BusinessEventItems();
							}
						};
						messageProcessors.put("smsf0009", mp);

						defaultPartID = "smsf0009";
						hasBase = true;
					}

					// CGNFT0002 is BASE only when no earlier block added a base; example: with
					// IITR0006 present it goes as a SCHEDULE and the IITR0006 service and
					// identifiers stay.
					attachdoc = taxReturn.buildCGNFT0002Document();
					if (attachdoc != null) {
						count++;
						ZalrotroSBRAttachment gatt = null;
						if (zipattachments) {
							gatt = new ZalrotroSBRAttachmentGzip(attachdoc, "Attachment" + count);
						} else {
							MessageDigest md = xbrlFileController.calculateSHA1Digest(attachdoc.getDocumentElement());
							gatt = new ZalrotroSBRAttachment(attachdoc, "Attachment" + count, md);
						}
						gatt.setDocumentName("CGNFT");
						// Only the BASE branch sets service, identifiers, the overall processor
						// and defaultPartID; the SCHEDULE branch leaves them to the earlier base.
						if (hasBase) {
							gatt.setDocumentType("SCHEDULE");
						} else {
							gatt.setDocumentType("BASE");
							service = "http://sbr.gov.au/ato/cgnft/2018";
							actionCode = "Validate.002.00";
							if (action != null && action.equals("lodge")) {
								actionCode = "Submit.002.00";
							}

							tfn = taxReturn.getCGNFT0002IdentifiersTaxFileNumberIdentifier();
							abn = taxReturn.getCGNFT0002IdentifiersAustralianBusinessNumberIdentifier();
							tan = taxReturn.getCGNFT0002AgentIdentifiersTaxAgentNumberIdentifier();
							agentABN = taxReturn.getCGNFT0002AgentIdentifiersAustralianBusinessNumberIdentifier();

							overallMessageProcessor = new MessageProcessor(taxReturn) {
								@Override
								public void processMessage(Document doc, Element root) throws Exception {
									((TaxReturn)zalrotroElement).loadSBRCGNFT0002OverallEventItemsDocument(doc, root);
								}
								@Override
								public EventItems getEventItems() {
									return ((TaxReturn)zalrotroElement).getCGNFT0002OverallEventItems();
								}
							};
													
							defaultPartID = "cgnft0002";
						}
						// Part ID and file name are set the same way in both branches.
						gatt.setPartID("cgnft0002");
						gatt.setFilename("cgnft0002");
						gattl.add(gatt);

						// A business processor is registered in both cases, so its business
						// messages are routed back whether it was BASE or SCHEDULE.
						MessageProcessor mp = new MessageProcessor(taxReturn) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((TaxReturn)zalrotroElement).loadSBRCGNFT0002BusinessEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((TaxReturn)zalrotroElement).getCGNFT0002BusinessEventItems();
							}
						};
						messageProcessors.put("cgnft0002", mp);

						// Set after the part is added, so later DIS, IEE and FTER blocks see an
						// existing base.
						hasBase = true;
					}

					// hasBase is passed to the DIS0003 builder as well as used below to pick BASE
					// or SCHEDULE.
					attachdoc = taxReturn.buildDIS0003Document(hasBase);
					if (attachdoc != null) {
						count++;
						ZalrotroSBRAttachment gatt = null;
						if (zipattachments) {
							gatt = new ZalrotroSBRAttachmentGzip(attachdoc, "Attachment" + count);
						} else {
							MessageDigest md = xbrlFileController.calculateSHA1Digest(attachdoc.getDocumentElement());
							gatt = new ZalrotroSBRAttachment(attachdoc, "Attachment" + count, md);
						}
						gatt.setDocumentName("DIS");
						// Same rule as CGNFT0002: BASE, service and identifiers only when nothing
						// before it was a base.
						if (hasBase) {
							gatt.setDocumentType("SCHEDULE");
						} else {
							gatt.setDocumentType("BASE");
							service = "http://sbr.gov.au/ato/dis/2018";
							actionCode = "Validate.003.00";
							if (action != null && action.equals("lodge")) {
								actionCode = "Submit.003.00";
							}

							tfn = taxReturn.getDIS0003IdentifiersTaxFileNumberIdentifier();
							abn = taxReturn.getDIS0003IdentifiersAustralianBusinessNumberIdentifier();
							tan = taxReturn.getDIS0003AgentIdentifiersTaxAgentNumberIdentifier();
							agentABN = taxReturn.getDIS0003AgentIdentifiersAustralianBusinessNumberIdentifier();

							overallMessageProcessor = new MessageProcessor(taxReturn) {
								@Override
								public void processMessage(Document doc, Element root) throws Exception {
									((TaxReturn)zalrotroElement).loadSBRDIS0003OverallEventItemsDocument(doc, root);
								}
								@Override
								public EventItems getEventItems() {
									return ((TaxReturn)zalrotroElement).getDIS0003OverallEventItems();
								}
							};
													
							defaultPartID = "dis0003";
						}
						gatt.setPartID("dis0003");
						gatt.setFilename("dis0003");
						gattl.add(gatt);

						MessageProcessor mp = new MessageProcessor(taxReturn) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((TaxReturn)zalrotroElement).loadSBRDIS0003BusinessEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((TaxReturn)zalrotroElement).getDIS0003BusinessEventItems();
							}
						};
						messageProcessors.put("dis0003", mp);

						hasBase = true;
					}

					// One part per IEE0003 on the return, each with an index suffix; example: the
					// second one is "iee0003_1".
					for (int i = 0; i < taxReturn.getIEE0003Count(); i++) {
						count++;
						final IEE0003 iee0003 = taxReturn.getIEE0003(i);
						// The return's start and end dates and the hasBase flag go to the builder
						// for each instance.
						Document ieeattachdoc = iee0003.buildIEE0003Document(taxReturn.getStartDate(), taxReturn.getEndDate(), hasBase);
						ZalrotroSBRAttachment gatt = null;
						if (zipattachments) {
							gatt = new ZalrotroSBRAttachmentGzip(ieeattachdoc, "Attachment" + count);
						} else {
							MessageDigest md = xbrlFileController.calculateSHA1Digest(ieeattachdoc.getDocumentElement());
							gatt = new ZalrotroSBRAttachment(ieeattachdoc, "Attachment" + count, md);
						}
						gatt.setDocumentName("IEE");
						// Only the first IEE0003 can become BASE, and only if no earlier base
						// exists, because hasBase is set true at the end of each pass.
						if (hasBase) {
							gatt.setDocumentType("SCHEDULE");
						} else {
							gatt.setDocumentType("BASE");
							service = "http://sbr.gov.au/ato/iee/2018";
							actionCode = "Validate.003.00";
							if (action != null && action.equals("lodge")) {
								actionCode = "Submit.003.00";
							}

							tfn = iee0003.getIdentifiersTaxFileNumberIdentifier();
							abn = iee0003.getIdentifiersAustralianBusinessNumberIdentifier();
							tan = iee0003.getAgentIdentifiersTaxAgentNumberIdentifier();
							agentABN = iee0003.getAgentIdentifiersAustralianBusinessNumberIdentifier();

							overallMessageProcessor = new MessageProcessor(iee0003) {
								@Override
								public void processMessage(Document doc, Element root) throws Exception {
									((IEE0003)zalrotroElement).loadSBROverallEventItemsDocument(doc, root);
								}
								@Override
								public EventItems getEventItems() {
									return ((IEE0003)zalrotroElement).getOverallEventItems();
								}
							};
													
							// The indexed ID becomes the default route when this instance is the
							// base, for example "iee0003_0".
							defaultPartID = "iee0003_" + i;
						}

						// Indexed part IDs keep several IEE0003 parts apart in the processor map.
						gatt.setPartID("iee0003_" + i);
						gatt.setFilename("iee0003_" + i);
						gattl.add(gatt);

						MessageProcessor mp = new MessageProcessor(iee0003) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((IEE0003)zalrotroElement).loadSBRBusinessEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((IEE0003)zalrotroElement).getBusinessEventItems();
							}
						};
						messageProcessors.put("iee0003_" + i, mp);

						// After any IEE0003 part, later parts are always schedules.
						hasBase = true;
					}

					// FTER0002 instances follow the same indexed BASE-or-SCHEDULE rule as IEE0003,
					// for example "fter0002_0" and "fter0002_1".
					for (int i = 0; i < taxReturn.getFTER0002Count(); i++) {
						count++;
						final FTER0002 fter0002 = taxReturn.getFTER0002(i);
						// Each FTER0002 builder receives the return's dates and the current
						// hasBase value.
						Document fterattachdoc = fter0002.buildFTER0002Document(taxReturn.getStartDate(), taxReturn.getEndDate(), hasBase);
						ZalrotroSBRAttachment gatt = null;
						if (zipattachments) {
							gatt = new ZalrotroSBRAttachmentGzip(fterattachdoc, "Attachment" + count);
						} else {
							MessageDigest md = xbrlFileController.calculateSHA1Digest(fterattachdoc.getDocumentElement());
							gatt = new ZalrotroSBRAttachment(fterattachdoc, "Attachment" + count, md);
						}
						gatt.setDocumentName("FTER");
						if (hasBase) {
							gatt.setDocumentType("SCHEDULE");
						} else {
							gatt.setDocumentType("BASE");
							service = "http://sbr.gov.au/ato/fter/2018";
							actionCode = "Validate.002.00";
							if (action != null && action.equals("lodge")) {
								actionCode = "Submit.002.00";
							}

							tfn = fter0002.getIdentifiersTaxFileNumberIdentifier();
							abn = fter0002.getIdentifiersAustralianBusinessNumberIdentifier();
							tan = fter0002.getAgentIdentifiersTaxAgentNumberIdentifier();
							agentABN = fter0002.getAgentIdentifiersAustralianBusinessNumberIdentifier();

							overallMessageProcessor = new MessageProcessor(fter0002) {
								@Override
								public void processMessage(Document doc, Element root) throws Exception {
									((FTER0002)zalrotroElement).loadSBROverallEventItemsDocument(doc, root);
								}
								@Override
								public EventItems getEventItems() {
									return ((FTER0002)zalrotroElement).getOverallEventItems();
								}
							};
													
							defaultPartID = "fter0002_" + i;
						}

						gatt.setPartID("fter0002_" + i);
						gatt.setFilename("fter0002_" + i);
						gattl.add(gatt);

						MessageProcessor mp = new MessageProcessor(fter0002) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((FTER0002)zalrotroElement).loadSBRBusinessEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((FTER0002)zalrotroElement).getBusinessEventItems();
							}
						};
						messageProcessors.put("fter0002_" + i, mp);

						hasBase = true;
					}

					// RS0002 parts, one per instance with an indexed ID such as "rs0002_0", are
					// always SCHEDULE, leave service and identifiers untouched and do not change
					// hasBase.
					for (int i = 0; i < taxReturn.getRS0002Count(); i++) {
						count++;
						final RS0002 rs0002 = taxReturn.getRS0002(i);
						// The builder gets only the return's start and end dates; there is no BASE
						// case for this kind.
						Document rsattachdoc = rs0002.buildRS0002Document(taxReturn.getStartDate(), taxReturn.getEndDate());
						ZalrotroSBRAttachment rsgatt = null;
						if (zipattachments) {
							rsgatt = new ZalrotroSBRAttachmentGzip(rsattachdoc, "Attachment" + count);
						} else {
							MessageDigest md = xbrlFileController.calculateSHA1Digest(rsattachdoc.getDocumentElement());
							rsgatt = new ZalrotroSBRAttachment(rsattachdoc, "Attachment" + count, md);
						}
						rsgatt.setDocumentName("RS");
						// Fixed SCHEDULE type, whatever was built before.
						rsgatt.setDocumentType("SCHEDULE");
						rsgatt.setPartID("rs0002_" + i);
						rsgatt.setFilename("rs0002_" + i);
						gattl.add(rsgatt);

						// Only a business processor is registered; summary messages still go to
						// the base's overall processor.
						MessageProcessor mp = new MessageProcessor(rs0002) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((RS0002)zalrotroElement).loadSBRBusinessEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((RS0002)zalrotroElement).getBusinessEventItems();
							}
						};
						messageProcessors.put("rs0002_" + i, mp);

					}

					// A single DDCTNS0001 part is added when the return has one, always as a
					// SCHEDULE.
					DDCTNS0001 ddctns0001 = taxReturn.getDDCTNS0001();

					if (ddctns0001 != null) {
						count++;
						// Built from the return's start and end dates like the other schedule-only
						// parts.
						Document cgtsattachdoc = ddctns0001.buildDDCTNS0001Document(taxReturn.getStartDate(), taxReturn.getEndDate());
						ZalrotroSBRAttachment ddctnsgatt = null;
						if (zipattachments) {
							ddctnsgatt = new ZalrotroSBRAttachmentGzip(cgtsattachdoc, "Attachment" + count);
						} else {
							MessageDigest md = xbrlFileController.calculateSHA1Digest(cgtsattachdoc.getDocumentElement());
							ddctnsgatt = new ZalrotroSBRAttachment(cgtsattachdoc, "Attachment" + count, md);
						}
						ddctnsgatt.setDocumentName("DDCTNS");
						ddctnsgatt.setDocumentType("SCHEDULE");
						ddctnsgatt.setPartID("ddctns0001");
						ddctnsgatt.setFilename("ddctns0001");
						gattl.add(ddctnsgatt);

						MessageProcessor mp = new MessageProcessor(ddctns0001) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((DDCTNS0001)zalrotroElement).loadSBRBusinessEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((DDCTNS0001)zalrotroElement).getBusinessEventItems();
							}
						};
						messageProcessors.put("ddctns0001", mp);

					}

					// A single CGTS0006 schedule part is added when the return has one.
					CGTS0006 cgts0006 = taxReturn.getCGTS0006();

					if (cgts0006 != null) {
						count++;
						Document cgtsattachdoc = cgts0006.buildCGTS0006Document(taxReturn.getStartDate(), taxReturn.getEndDate());
						ZalrotroSBRAttachment cgtsgatt = null;
						if (zipattachments) {
							cgtsgatt = new ZalrotroSBRAttachmentGzip(cgtsattachdoc, "Attachment" + count);
						} else {
							MessageDigest md = xbrlFileController.calculateSHA1Digest(cgtsattachdoc.getDocumentElement());
							cgtsgatt = new ZalrotroSBRAttachment(cgtsattachdoc, "Attachment" + count, md);
						}
						cgtsgatt.setDocumentName("CGTS");
						cgtsgatt.setDocumentType("SCHEDULE");
						cgtsgatt.setPartID("cgts0006");
						cgtsgatt.setFilename("cgts0006");
						gattl.add(cgtsgatt);

						MessageProcessor mp = new MessageProcessor(cgts0006) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((CGTS0006)zalrotroElement).loadSBRBusinessEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((CGTS0006)zalrotroElement).getBusinessEventItems();
							}
						};
						messageProcessors.put("cgts0006", mp);

					}

					// A single PSS0002 schedule part is added when the return has one.
					PSS0002 pss0002 = taxReturn.getPSS0002();

					if (pss0002 != null) {
						count++;
						Document pssattachdoc = pss0002.buildPSS0002Document(taxReturn.getStartDate(), taxReturn.getEndDate());
						ZalrotroSBRAttachment pssgatt = null;
						if (zipattachments) {
							pssgatt = new ZalrotroSBRAttachmentGzip(pssattachdoc, "Attachment" + count);
						} else {
							MessageDigest md = xbrlFileController.calculateSHA1Digest(pssattachdoc.getDocumentElement());
							pssgatt = new ZalrotroSBRAttachment(pssattachdoc, "Attachment" + count, md);
						}
						pssgatt.setDocumentName("PSS");
						pssgatt.setDocumentType("SCHEDULE");
						pssgatt.setPartID("pss0002");
						pssgatt.setFilename("pss0002");
						gattl.add(pssgatt);

						MessageProcessor mp = new MessageProcessor(pss0002) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((PSS0002)zalrotroElement).loadSBRBusinessEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((PSS0002)zalrotroElement).getBusinessEventItems();
							}
						};
						messageProcessors.put("pss0002", mp);

					}

					// One DIDS0002 schedule part per instance, each with an indexed part ID such
					// as "dids0002_0".
					for (int i = 0; i < taxReturn.getDIDS0002Count(); i++) {
						count++;
						final DIDS0002 dids0002 = taxReturn.getDIDS0002(i);
						Document didsattachdoc = dids0002.buildDIDS0002Document(taxReturn.getStartDate(), taxReturn.getEndDate());
						ZalrotroSBRAttachment didsgatt = null;
						if (zipattachments) {
							didsgatt = new ZalrotroSBRAttachmentGzip(didsattachdoc, "Attachment" + count);
						} else {
							MessageDigest md = xbrlFileController.calculateSHA1Digest(didsattachdoc.getDocumentElement());
							didsgatt = new ZalrotroSBRAttachment(didsattachdoc, "Attachment" + count, md);
						}
						didsgatt.setDocumentName("DIDS");
						didsgatt.setDocumentType("SCHEDULE");
						// The part ID carries the index and is the key that routes each response
						// part back to its own instance.
						didsgatt.setPartID("dids0002_" + i);
						didsgatt.setFilename("dids0002");
						gattl.add(didsgatt);

						MessageProcessor mp = new MessageProcessor(dids0002) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((DIDS0002)zalrotroElement).loadSBRBusinessEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((DIDS0002)zalrotroElement).getBusinessEventItems();
							}
						};
						messageProcessors.put("dids0002_" + i, mp);

					}

					// A single WRE0003 schedule part is added when the return has one.
					WRE0003 wre0003 = taxReturn.getWRE0003();

					if (wre0003 != null) {
						count++;
						Document wreattachdoc = wre0003.buildWRE0003Document(taxReturn.getStartDate(), taxReturn.getEndDate());
						ZalrotroSBRAttachment wregatt = null;
						if (zipattachments) {
							wregatt = new ZalrotroSBRAttachmentGzip(wreattachdoc, "Attachment" + count);
						} else {
							MessageDigest md = xbrlFileController.calculateSHA1Digest(wreattachdoc.getDocumentElement());
							wregatt = new ZalrotroSBRAttachment(wreattachdoc, "Attachment" + count, md);
						}
						wregatt.setDocumentName("WRE");
						wregatt.setDocumentType("SCHEDULE");
						wregatt.setPartID("wre0003");
						wregatt.setFilename("wre0003");
						gattl.add(wregatt);

						MessageProcessor mp = new MessageProcessor(wre0003) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((WRE0003)zalrotroElement).loadSBRBusinessEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((WRE0003)zalrotroElement).getBusinessEventItems();
							}
						};
						messageProcessors.put("wre0003", mp);

					}

					// One NRFI0002 schedule part per instance, with indexed part IDs and file
					// names.
					for (int i = 0; i < taxReturn.getNRFI0002Count(); i++) {
						count++;
						final NRFI0002 nrfi0002 = taxReturn.getNRFI0002(i);
						Document nrfiattachdoc = nrfi0002.buildNRFI0002Document(taxReturn.getStartDate(), taxReturn.getEndDate());
						ZalrotroSBRAttachment nrfigatt = null;
						if (zipattachments) {
							nrfigatt = new ZalrotroSBRAttachmentGzip(nrfiattachdoc, "Attachment" + count);
						} else {
							MessageDigest md = xbrlFileController.calculateSHA1Digest(nrfiattachdoc.getDocumentElement());
							nrfigatt = new ZalrotroSBRAttachment(nrfiattachdoc, "Attachment" + count, md);
						}
						nrfigatt.setDocumentName("NRFI");
						nrfigatt.setDocumentType("SCHEDULE");
						nrfigatt.setPartID("nrfi0002_" + i);
						nrfigatt.setFilename("nrfi0002_" + i);
						gattl.add(nrfigatt);

						MessageProcessor mp = new MessageProcessor(nrfi0002) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((NRFI0002)zalrotroElement).loadSBRBusinessEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((NRFI0002)zalrotroElement).getBusinessEventItems();
							}
						};
						messageProcessors.put("nrfi0002_" + i, mp);

					}

					// A single CGLS0006 schedule part is added when the return has one.
					CGLS0006 cgls0006 = taxReturn.getCGLS0006();

					if (cgls0006 != null) {
						count++;
						Document cglsattachdoc = cgls0006.buildCGLS0006Document(taxReturn.getStartDate(), taxReturn.getEndDate());
						ZalrotroSBRAttachment cglsgatt = null;
						if (zipattachments) {
							cglsgatt = new ZalrotroSBRAttachmentGzip(cglsattachdoc, "Attachment" + count);
						} else {
							MessageDigest md = xbrlFileController.calculateSHA1Digest(cglsattachdoc.getDocumentElement());
							cglsgatt = new ZalrotroSBRAttachment(cglsattachdoc, "Attachment" + count, md);
						}
						cglsgatt.setDocumentName("CGLS");
						cglsgatt.setDocumentType("SCHEDULE");
						cglsgatt.setPartID("cgls0006");
						cglsgatt.setFilename("cgls0006");
						gattl.add(cglsgatt);

						MessageProcessor mp = new MessageProcessor(cgls0006) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((CGLS0006)zalrotroElement).loadSBRBusinessEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((CGLS0006)zalrotroElement).getBusinessEventItems();
							}
						};
						messageProcessors.put("cgls0006", mp);

					}

					// A single LS0006 schedule part is added when the return has one.
					LS0006 ls0006 = taxReturn.getLS0006();

					if (ls0006 != null) {
						count++;
						Document lsattachdoc = ls0006.buildLS0006Document(taxReturn.getStartDate(), taxReturn.getEndDate());
						ZalrotroSBRAttachment lsgatt = null;
						if (zipattachments) {
							lsgatt = new ZalrotroSBRAttachmentGzip(lsattachdoc, "Attachment" + count);
						} else {
							MessageDigest md = xbrlFileController.calculateSHA1Digest(lsattachdoc.getDocumentElement());
							lsgatt = new ZalrotroSBRAttachment(lsattachdoc, "Attachment" + count, md);
						}
						lsgatt.setDocumentName("LS");
						lsgatt.setDocumentType("SCHEDULE");
						lsgatt.setPartID("ls0006");
						lsgatt.setFilename("ls0006");
						gattl.add(lsgatt);

						MessageProcessor mp = new MessageProcessor(ls0006) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((LS0006)zalrotroElement).loadSBRBusinessEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((LS0006)zalrotroElement).getBusinessEventItems();
							}
						};

						messageProcessors.put("ls0006", mp);
					}

					// A single RDTIS0003 schedule part is added when the return has one.
					RDTIS0003 rdtis0003 = taxReturn.getRDTIS0003();

					if (rdtis0003 != null) {
						count++;
						Document rdtisattachdoc = rdtis0003.buildRDTIS0003Document(taxReturn.getStartDate(), taxReturn.getEndDate());
						ZalrotroSBRAttachment rdtisgatt = null;
						if (zipattachments) {
							rdtisgatt = new ZalrotroSBRAttachmentGzip(rdtisattachdoc, "Attachment" + count);
						} else {
							MessageDigest md = xbrlFileController.calculateSHA1Digest(rdtisattachdoc.getDocumentElement());
							rdtisgatt = new ZalrotroSBRAttachment(rdtisattachdoc, "Attachment" + count, md);
						}
						rdtisgatt.setDocumentName("RDTIS");
						rdtisgatt.setDocumentType("SCHEDULE");
						rdtisgatt.setPartID("rdtis0003");
						rdtisgatt.setFilename("rdtis0003");
						gattl.add(rdtisgatt);

						MessageProcessor mp = new MessageProcessor(rdtis0003) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((RDTIS0003)zalrotroElement).loadSBRBusinessEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((RDTIS0003)zalrotroElement).getBusinessEventItems();
							}
						};

						messageProcessors.put("rdtis0003", mp);
					}

					// A single IDS0006 schedule part is added when the return has one.
					IDS0006 ids0006 = taxReturn.getIDS0006();

					if (ids0006 != null) {
						count++;
						Document idsattachdoc = ids0006.buildIDS0006Document(taxReturn.getStartDate(), taxReturn.getEndDate());
						ZalrotroSBRAttachment idsgatt = null;
						if (zipattachments) {
							idsgatt = new ZalrotroSBRAttachmentGzip(idsattachdoc, "Attachment" + count);
						} else {
							MessageDigest md = xbrlFileController.calculateSHA1Digest(idsattachdoc.getDocumentElement());
							idsgatt = new ZalrotroSBRAttachment(idsattachdoc, "Attachment" + count, md);
						}
						idsgatt.setDocumentName("IDS");
						idsgatt.setDocumentType("SCHEDULE");
						idsgatt.setPartID("ids0006");
						idsgatt.setFilename("ids0006");
						gattl.add(idsgatt);

						MessageProcessor mp = new MessageProcessor(ids0006) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((IDS0006)zalrotroElement).loadSBRBusinessEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((IDS0006)zalrotroElement).getBusinessEventItems();
							}
						};
						messageProcessors.put("ids0006", mp);

					}

					// A single IDS0007 schedule part is added when the return has one; it is
					// independent of IDS0006.
					IDS0007 ids0007 = taxReturn.getIDS0007();

					if (ids0007 != null) {
						count++;
						Document idsattachdoc = ids0007.buildIDS0007Document(taxReturn.getStartDate(), taxReturn.getEndDate());
						ZalrotroSBRAttachment idsgatt = null;
						if (zipattachments) {
							idsgatt = new ZalrotroSBRAttachmentGzip(idsattachdoc, "Attachment" + count);
						} else {
							MessageDigest md = xbrlFileController.calculateSHA1Digest(idsattachdoc.getDocumentElement());
							idsgatt = new ZalrotroSBRAttachment(idsattachdoc, "Attachment" + count, md);
						}
						idsgatt.setDocumentName("IDS");
						idsgatt.setDocumentType("SCHEDULE");
						idsgatt.setPartID("ids0007");
						idsgatt.setFilename("ids0007");
						gattl.add(idsgatt);

						MessageProcessor mp = new MessageProcessor(ids0007) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((IDS0007)zalrotroElement).loadSBRBusinessEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((IDS0007)zalrotroElement).getBusinessEventItems();
							}
						};
						messageProcessors.put("ids0007", mp);

					}

					// A single RPTTAXPOS0001 schedule part is added when the return has one; it is
					// the last part built.
					RPTTAXPOS0001 rpttaxpos0001 = taxReturn.getRPTTAXPOS0001();

					if (rpttaxpos0001 != null) {
						count++;
						Document rpttaxposattachdoc = rpttaxpos0001.buildRPTTAXPOS0001Document(taxReturn.getStartDate(), taxReturn.getEndDate());
						ZalrotroSBRAttachment rpttaxposgatt = null;
						if (zipattachments) {
							rpttaxposgatt = new ZalrotroSBRAttachmentGzip(rpttaxposattachdoc, "Attachment" + count);
						} else {
							MessageDigest md = xbrlFileController.calculateSHA1Digest(rpttaxposattachdoc.getDocumentElement());
							rpttaxposgatt = new ZalrotroSBRAttachment(rpttaxposattachdoc, "Attachment" + count, md);
						}
						rpttaxposgatt.setDocumentName("RPTTAXPOS");
						rpttaxposgatt.setDocumentType("SCHEDULE");
						rpttaxposgatt.setPartID("rpttaxpos0001");
						rpttaxposgatt.setFilename("rpttaxpos0001");
						gattl.add(rpttaxposgatt);

						MessageProcessor mp = new MessageProcessor(rpttaxpos0001) {
							@Override
							public void processMessage(Document doc, Element root) throws Exception {
								((RPTTAXPOS0001)zalrotroElement).loadSBRBusinessEventItemsDocument(doc, root);
							}
							@Override
							public EventItems getEventItems() {
								return ((RPTTAXPOS0001)zalrotroElement).getBusinessEventItems();
							}
						};
						messageProcessors.put("rpttaxpos0001", mp);

					}

					// The return is stamped and given a new message identifier for each send, and
					// the same pair goes to both the usage check and the lodge call.
					taxReturn.setTaxReturnDateTime();

					String timestamp = taxReturn.getTaxReturnDateTime();
					// A new message identifier is made on each run, so prelodge and lodge of the
					// same return carry different ones.
					taxReturn.generateTaxReturnMessageIdentifier();
					String messageId = taxReturn.getTaxReturnMessageIdentifier();

					//generate a unique usage message id
					String usageMessageID = generateMessageIdentifier();

					// The usage check gets the base's TAN, agent ABN and ABN with the service,
					// action code and both message identifiers; its result decides whether the run
					// may go on.
					ZalrotroResult zalrotroResult = xbrlFileController.doUsageCheck(tan, agentABN, abn, null, service, actionCode, usageMessageID, messageId, timestamp, -1);

					// A null result leaves resultCode null, which is treated the same as a null
					// code from the service.
					String resultCode = null;
					if (zalrotroResult != null) {
						resultCode = zalrotroResult.getResultCode();
					}

					// Without a result code the run stops here, and the outer catch resets the
					// status to "created".
					if (resultCode == null) {
						throw new Exception("Error, unable to check version or license information, cannot lodge");
					}

					// "OK" goes straight on; the three warning codes show a visible warning and
					// still continue; the error codes and any code not listed throw and stop
					// before signing.
					if (!resultCode.equals("OK")) {
						// Example: "WARNVERSION" shows an update notice and the send continues.
						if (resultCode.equals("WARNVERSION")) {
							Platform.runLater(() -> {
								warning_message.setText("Warning: There is a new version available please go to www.taxlodge.example to download the latest version.");
								warning_message.setVisible(true);
								warning_message.setManaged(true);
							});
						} else if (resultCode.equals("WARNLICENSE")) {
							Platform.runLater(() -> {
								warning_message.setText("Warning: " + zalrotroResult.getResultDescription());
								warning_message.setVisible(true);
								warning_message.setManaged(true);
							});
						} else if (resultCode.equals("WARNING")) {
							Platform.runLater(() -> {
								warning_message.setText("Warning: " + zalrotroResult.getResultDescription());
								warning_message.setVisible(true);
								warning_message.setManaged(true);
							});
						} else if (resultCode.equals("ERRORLICENSE")) {
							// A license error stops the run before any document is signed or sent.
							throw new Exception("Error, you do not have the required license to perform this lodgement. You may need to contact Example Vendor on 1300 555 000.");
						} else if (resultCode.equals("ERRORVERSION")) {
							throw new Exception("Error, the version of the software you are using is out of date. You need to upgrade first please go to www.taxlodge.example to download the latest version.");
						} else if (resultCode.equals("ERROR")) {
							throw new Exception(zalrotroResult.getResultDescription());
						} else {
							// An unknown code is treated as an error, using the service's
							// description as the message.
							throw new Exception(zalrotroResult.getResultDescription());
						}
					}

					Platform.runLater(() -> {
						xbrlFileController.setStatusBarMessage("Signing tax return document...");
					});

					// The signed result from this call is the node passed on to the lodge request.
					Node encryptedDataNode = xbrlFileController.buildAndSendSTSDocument();

					Platform.runLater(() -> {
						xbrlFileController.setStatusBarMessage("Sending tax return to ATO...");
					});

					String identifier = taxReturn.getTaxReturnNumber();
					// Log name example: return number "42" gives "TaxReturn_42_prelodge.log", or
					// "TaxReturn_42_lodge.log" when action is "lodge".
					String logFileName = "TaxReturn_" + identifier + "_prelodge.log";
					if (action != null && action.equals("lodge")) {
						logFileName = "TaxReturn_" + identifier + "_lodge.log";
					}

					// All built attachments go in one request together with the base's
					// identifiers, service, action code and the identifiers shared with the usage
					// check.
					ZalrotroSBRResponse response = xbrlFileController.buildAndSendLodgeDocument(encryptedDataNode, tan, agentABN, abn, null, tfn, service, actionCode, messageId, timestamp, gattl, logFileName);

					// A null response throws into the outer catch, which resets the status and
					// re-enables the buttons.
					if (response == null) {
						throw new Exception("Error, unable to lodge tax return");
					}

					// Once a response exists this try closes it in its finally, whether routing
					// succeeds or throws.
					try {

						Platform.runLater(() -> {
							xbrlFileController.setStatusBarMessage("Interpreting response from ATO...");
						});

						// The response is parsed and its part iterator reset before the parts are
						// walked.
						response.parseResponse();

						response.resetPartIterator();

						// Every part is visited once; parts with a null href are skipped.
						while (response.hasNextPart()) {
							String href = response.nextPartHref();
							if (href != null) {
								String filename = response.getPartProperty(href, "filename");
								String partID = response.getPartProperty(href, "PartID");
								// The summary part is recognised by its href or by the file name
								// "OverallEventMessage"; if no base set an overall processor it is
								// ignored.
								if (href.equals("cid:AttachmentEventSummaryBlock") || (filename != null && filename.equals("OverallEventMessage"))) {
									if (overallMessageProcessor != null) {
										Document doc = response.getDocumentByHref(href);
										overallMessageProcessor.processMessage(doc, doc.getDocumentElement());
									}
								} else {
									// Example: a part with PartID "rs0002_1" goes to that RS0002
									// processor, while a part with no PartID uses defaultPartID,
									// such as "ctr0009".
									if (partID == null || partID.isEmpty()) {
										partID = defaultPartID;
									}

									// An unknown PartID falls back to the default route, and if
									// that has no processor either the part is dropped.
									MessageProcessor mp = messageProcessors.get(partID);

									if (mp == null) {
										mp = messageProcessors.get(defaultPartID);
									}
									if (mp != null) {
										Document doc = response.getDocumentByHref(href);
										mp.processMessage(doc, doc.getDocumentElement());
									}
								}
							}
						}

						// Success needs overall event items whose highest severity is
						// "Information" or "Warning"; any other severity, a null severity or no
						// overall processor leaves ok false.
						boolean ok = false;
						if (overallMessageProcessor != null) {
							EventItems ei = overallMessageProcessor.getEventItems();
							if (ei != null) {
								String maxError = ei.getMaximumSeverityCode();
								if (maxError != null && (maxError.equals("Information") || maxError.equals("Warning"))) {
									
									Platform.runLater(() -> {
										if (action != null && action.equals("lodge")) {
											xbrlFileController.setStatusBarMessage("Tax return or schedule lodge complete.");
										} else {
											xbrlFileController.setStatusBarMessage("Tax return or schedule prelodge validate complete.");
										}
									});									
									
									ok = true;									
								}
							}
						}

						// The receipt time and the returned message identifier are stored whether
						// or not the run succeeded.
						String ts = response.getTimestamp();
						taxReturn.setLodgmentReceiptDatetime(ts);
						String atoMI = response.getMessageId();
						taxReturn.setATOMessageIdentifier(atoMI);

						// Example: a lodge with only warnings ends at "lodge_complete" with the
						// buttons still off; a prelodge with only warnings ends at
						// "prelodge_complete" with the buttons back on.
						if (ok) {
							if (action != null && action.equals("lodge")) {
								taxReturn.setTaxReturnStatus("lodge_complete");
							} else {
								taxReturn.setTaxReturnStatus("prelodge_complete");
								
								Platform.runLater(() -> {
									lodgeButton.disableProperty().set(false);
									prelodgeButton.disableProperty().set(false);									
								});
							}
						} else {
							
							// Any other outcome asks the user to read the messages, re-enables
							// both buttons and sets the status back to "created".
							Platform.runLater(() -> {
								xbrlFileController.setStatusBarMessage("An error has occurred please check the messages.");
								lodgeButton.disableProperty().set(false);
								prelodgeButton.disableProperty().set(false);
							});
							
							taxReturn.setTaxReturnStatus("created");
						}

						// Saving and refreshing run on the FX thread after the status above is
						// set, so the saved file holds the final status and the event items from
						// the response.
						Platform.runLater(() -> {
							try {
								xbrlFileController.saveTaxReturn();
								// The view is refreshed only if the screen still shows this return
								// and schedule, since the user may have opened another one while
								// the run was in progress.
								if(viewUpdater != null && TaxReturnTaxReturnController.this.taxReturn == taxReturn && TaxReturnTaxReturnController.this.scheduleElement == scheduleElement) {
									viewUpdater.updateView();
								}
							} catch (Exception e) {
								e.printStackTrace();
								error_message.setText(e.getMessage());
								xbrlFileController.setStatusBarMessage(e.getMessage());
							}
						});

					} finally {
						// Closed on every path once a response exists.
						response.close();
					}

				} catch (Exception e) {
					e.printStackTrace();

					// Any failure in the run is shown on the FX thread, the status is set back to
					// "created" and the form is saved again.
					Platform.runLater(() -> {
						error_message.setText(e.getMessage());
						xbrlFileController.setStatusBarMessage(e.getMessage());

						// This save reads the header fields and the pane that are on screen when
						// it runs; a failure here is only printed.
						try {
							taxReturn.setTaxReturnStatus("created");
							saveTaxReturnE();
						} catch (Exception ee) {
							ee.printStackTrace();
						}

						lodgeButton.disableProperty().set(false);
						prelodgeButton.disableProperty().set(false);
					});

				} finally {
					// Runs after success or failure, so the private key is protected again at the
					// end of each run.
					xbrlFileController.reprotectAUSKeyCredentialPrivateKey();
				}

			}

		}).start();

	}

	/**
	 * Loads the AUS key credential list into the combo; each typed setModel method calls it, so
	 * the list is read again every time a view opens.
	 */
	public void loadZalrotroDefaults() {
		try {

			List<ZalrotroElement> al = xbrlFileController.getAUSKeyCredentialList();
			// The list is wrapped in an observable copy for the combo; a failure to read it leaves
			// the previous items in place and shows a fixed message instead.
			ObservableList ol = FXCollections.observableArrayList(al);
			ausKeyCombo.setItems(ol);

		} catch (Exception e) {
			// The original exception text is not shown, only this fixed message.
			error_message.setText("Error, unable to load AUS key");
			xbrlFileController.setStatusBarMessage("Error, unable to load AUS key");
		}
	}

	/**
	 * Lets panes and widgets show an error in both this screen's label and the application status
	 * bar.
	 */
	@Override
	public void displayError(String errorMessage) {
		error_message.setText(errorMessage);
		xbrlFileController.setStatusBarMessage(errorMessage);
	}

	/**
	 * Passes search text from either event item box to the application controller, then starts the
	 * search there.
	 */
	@Override
	public void doSearch(String searchText) {
		xbrlFileController.setSearchText(searchText);
		xbrlFileController.searchForText();
	}

}
