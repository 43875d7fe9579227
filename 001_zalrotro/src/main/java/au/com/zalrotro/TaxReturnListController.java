/*
 * Shows every tax return of the loaded business, together with the schedules that belong to it, as
 * rows of a JavaFX table. setModel rebuilds those rows from the current model each time it is
 * called. Every add, clone and delete handler changes the business, then calls setModel and then
 * saves through the application controller. Double-clicking a row opens the page for that row's
 * schedule type. buildPDF prints the same rows as a table and redraws the column headings whenever
 * the PDF wrapper adds a page.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.CGLS0006;
import au.com.zalrotro.trn.CGNFT0002;
import au.com.zalrotro.trn.CGTS0006;
import au.com.zalrotro.trn.CTR0009;
import au.com.zalrotro.trn.CTR0010;
import au.com.zalrotro.trn.DDCTNS0001;
import au.com.zalrotro.trn.DIDS0002;
import au.com.zalrotro.trn.DIS0003;
import au.com.zalrotro.trn.FTER0002;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.IDS0006;
import au.com.zalrotro.trn.IDS0007;
import au.com.zalrotro.trn.IEE0003;
import au.com.zalrotro.trn.IITR0005;
import au.com.zalrotro.trn.IITR0006;
import au.com.zalrotro.trn.LS0006;
import au.com.zalrotro.trn.NRFI0002;
import au.com.zalrotro.trn.PSS0002;
import au.com.zalrotro.trn.PTR0007;
import au.com.zalrotro.trn.RDTIS0003;
import au.com.zalrotro.trn.RPTTAXPOS0001;
import au.com.zalrotro.trn.RS0002;
import au.com.zalrotro.trn.SMSF0008;
import au.com.zalrotro.trn.SMSF0009;
import au.com.zalrotro.trn.TRT0007;
import au.com.zalrotro.trn.TaxReturn;
import au.com.zalrotro.trn.WRE0003;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroPDFWrapper;
import au.com.zalrotro.widget.ZalrotroPDFWrapperNewPageCallback;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TaxReturnListController extends ZalrotroBranchController implements ZalrotroPDFWrapperNewPageCallback
{
	/**
	 * Namespace-aware XML builder created in initialize; cloneTaxReturn uses it for the scratch
	 * document it copies a return through. It stays null if creation fails.
	 */
	private	DocumentBuilder					dBuilder;
	/**
	 * Model passed to the last setModel call; every handler passes it back to setModel to rebuild
	 * the table after a change.
	 */
	private ZalrotroTrnXBRL					zalrotroTrnXBRL = null;
	/**
	 * Business taken from the model in setModel. The add and delete handlers check it for null,
	 * because it is only set once a model with a business has been loaded.
	 */
	private Business						business = null;
    @FXML   private Label                   error_message;
    @FXML   private Label                   page_heading;
    /**
     * Each row is a ScheduleItem: either a return's own row or one schedule row belonging to a
     * return.
     */
    @FXML	private TableView<ScheduleItem>			taxReturnTable;
    /**
     * The header texts of this and the next four columns are reused as the PDF column headings in
     * drawPDFColumnHeadings.
     */
    @FXML	private TableColumn				yearColumn;
    @FXML	private TableColumn				taxReturnNumberColumn;
    @FXML	private TableColumn				taxReturnTypeColumn;
    @FXML	private TableColumn				descriptionColumn;
    @FXML	private TableColumn				taxReturnStatusColumn;

    /**
     * Application controller used to navigate to schedule pages, save, set the status bar and read
     * the current font size.
     */
    private ApplicationController           xbrlFileController = null;
	/**
	 * Backing list for the table, replaced on each setModel call; buildPDF iterates it, so
	 * setModel must have filled it before a PDF is built.
	 */
	private ObservableList<ScheduleItem>	taxReturnObservableList = null;

    /**
     * Takes the application controller that all navigation, saving and status messages go through.
     */
    public TaxReturnListController(ApplicationController _xbrlFileController)
    {
    	xbrlFileController = _xbrlFileController;
    }

	/**
	 * Builds the XML builder and installs a row factory so a double-click on a row dispatches on
	 * that row's schedule type.
	 */
	@Override
	public void initialize(URL url, ResourceBundle rb)
	{
		try
		{
			// Namespace awareness is enabled so the DOM that cloneTaxReturn builds and reads back
			// keeps the prefixed element names and their namespaces.
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true);
			dBuilder = dbFactory.newDocumentBuilder();
		}
		catch(Exception e)
		{
			// A failure here is only reported on the page; dBuilder stays null, so a later clone
			// fails inside its own try block and shows that error instead.
			e.printStackTrace();
			error_message.setText(e.getMessage());
		}

		// Each row gets its own click handler that reads the item the row currently shows, so it
		// still works when rows are recycled for different items.
		taxReturnTable.setRowFactory( tableView ->
		{
			TableRow<ScheduleItem> row = new TableRow();
			row.setOnMouseClicked(event ->
			{
				// Only double-clicks on rows that hold an item are handled; single clicks just
				// select the row, which is what clone and delete read.
				if (event.getClickCount() == 2 && (! row.isEmpty()) )
				{
					ScheduleItem scheduleItem = row.getItem();
					if(scheduleItem != null)
					{
						String scheduleType = scheduleItem.getScheduleType();
						if(scheduleType != null)
						{
							try
							{
								// Dispatches on the schedule type code, not the parent return's
								// type, so a schedule row opens its schedule's page. Blank
								// placeholder rows pass a null schedule object to the same page
								// method.
								if(scheduleType.equals("ctr0009"))
								{
									xbrlFileController.gotoTaxReturnCTR0009(scheduleItem.getTaxReturn(), scheduleItem.getCTR0009());
								}
								else if(scheduleType.equals("ctr0010"))
								{
									xbrlFileController.gotoTaxReturnCTR0010(scheduleItem.getTaxReturn(), scheduleItem.getCTR0010());
								}
								else if(scheduleType.equals("iitr0005"))
								{
									xbrlFileController.gotoTaxReturnIITR0005(scheduleItem.getTaxReturn(), scheduleItem.getIITR0005());
								}
								else if(scheduleType.equals("ptr0007_2019"))
								{
									// Both the ptr0007_2019 and ptr0007 codes open the same
									// PTR0007 page, and the trt0007 pair below does the same for
									// TRT0007; that page gets the return itself to tell which year
									// it holds.
									xbrlFileController.gotoTaxReturnPTR0007(scheduleItem.getTaxReturn(), scheduleItem.getPTR0007());
								}
								else if(scheduleType.equals("ptr0007"))
								{
									xbrlFileController.gotoTaxReturnPTR0007(scheduleItem.getTaxReturn(), scheduleItem.getPTR0007());
								}
								else if(scheduleType.equals("trt0007_2019"))
								{
									xbrlFileController.gotoTaxReturnTRT0007(scheduleItem.getTaxReturn(), scheduleItem.getTRT0007());
								}
								else if(scheduleType.equals("trt0007"))
								{
									xbrlFileController.gotoTaxReturnTRT0007(scheduleItem.getTaxReturn(), scheduleItem.getTRT0007());
								}
								else if(scheduleType.equals("smsf0008"))
								{
									xbrlFileController.gotoTaxReturnSMSF0008(scheduleItem.getTaxReturn(), scheduleItem.getSMSF0008());
								}
								else if(scheduleType.equals("smsf0009"))
								{
									xbrlFileController.gotoTaxReturnSMSF0009(scheduleItem.getTaxReturn(), scheduleItem.getSMSF0009());
								}
								else if(scheduleType.equals("iitr0006"))
								{
									xbrlFileController.gotoTaxReturnIITR0006(scheduleItem.getTaxReturn(), scheduleItem.getIITR0006());
								}
								else if(scheduleType.equals("rs0002"))
								{
									xbrlFileController.gotoTaxReturnRS0002(scheduleItem.getTaxReturn(), scheduleItem.getRS0002());
								}
								else if(scheduleType.equals("cgts0006"))
								{
									xbrlFileController.gotoTaxReturnCGTS0006(scheduleItem.getTaxReturn(), scheduleItem.getCGTS0006());
								}
								else if(scheduleType.equals("dids0002"))
								{
									xbrlFileController.gotoTaxReturnDIDS0002(scheduleItem.getTaxReturn(), scheduleItem.getDIDS0002());
								}
								else if(scheduleType.equals("nrfi0002"))
								{
									xbrlFileController.gotoTaxReturnNRFI0002(scheduleItem.getTaxReturn(), scheduleItem.getNRFI0002());
								}
								else if(scheduleType.equals("pss0002"))
								{
									xbrlFileController.gotoTaxReturnPSS0002(scheduleItem.getTaxReturn(), scheduleItem.getPSS0002());
								}
								else if(scheduleType.equals("wre0003"))
								{
									xbrlFileController.gotoTaxReturnWRE0003(scheduleItem.getTaxReturn(), scheduleItem.getWRE0003());
								}
								else if(scheduleType.equals("ids0006"))
								{
									xbrlFileController.gotoTaxReturnIDS0006(scheduleItem.getTaxReturn(), scheduleItem.getIDS0006());
								}
								else if(scheduleType.equals("ids0007"))
								{
									xbrlFileController.gotoTaxReturnIDS0007(scheduleItem.getTaxReturn(), scheduleItem.getIDS0007());
								}
								else if(scheduleType.equals("cgls0006"))
								{
									xbrlFileController.gotoTaxReturnCGLS0006(scheduleItem.getTaxReturn(), scheduleItem.getCGLS0006());
								}
								else if(scheduleType.equals("dis0003"))
								{
									xbrlFileController.gotoTaxReturnDIS0003(scheduleItem.getTaxReturn(), scheduleItem.getDIS0003());
								}
								else if(scheduleType.equals("ls0006"))
								{
									xbrlFileController.gotoTaxReturnLS0006(scheduleItem.getTaxReturn(), scheduleItem.getLS0006());
								}
								else if(scheduleType.equals("rdtis0003"))
								{
									xbrlFileController.gotoTaxReturnRDTIS0003(scheduleItem.getTaxReturn(), scheduleItem.getRDTIS0003());
								}
								else if(scheduleType.equals("cgnft0002"))
								{
									xbrlFileController.gotoTaxReturnCGNFT0002(scheduleItem.getTaxReturn(), scheduleItem.getCGNFT0002());
								}
								else if(scheduleType.equals("iee0003"))
								{
									xbrlFileController.gotoTaxReturnIEE0003(scheduleItem.getTaxReturn(), scheduleItem.getIEE0003());
								}
								else if(scheduleType.equals("fter0002"))
								{
									xbrlFileController.gotoTaxReturnFTER0002(scheduleItem.getTaxReturn(), scheduleItem.getFTER0002());
								}
								else if(scheduleType.equals("ddctns0001"))
								{
									xbrlFileController.gotoTaxReturnDDCTNS0001(scheduleItem.getTaxReturn(), scheduleItem.getDDCTNS0001());
								}
								else if(scheduleType.equals("rpttaxpos0001"))
								{
									xbrlFileController.gotoTaxReturnRPTTAXPOS0001(scheduleItem.getTaxReturn(), scheduleItem.getRPTTAXPOS0001());
								}
								else
								{
									// not found
									error_message.setText("Error, could not go to tax return page. Unknown tax return type.");
								}
							}
							catch(Exception e)
							{
								// Any exception thrown by a navigation call is caught here, so a
								// failing page leaves the list page in place with a message.
								e.printStackTrace();
								error_message.setText("Error, could not go to tax return page.");
							}
						}
						else
						{
							// Reached when a row was built without a schedule type code; setModel
							// itself always passes a non-null code.
							error_message.setText("Error, could not get tax return.");
						}
					}
					else
					{
						error_message.setText("Error, could not get tax return.");
					}
				}
			});
			return row;
		});
   	}

	@Override
 	public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception
	{
		// Wraps the branch state as gx:zalrotro / gx:business. loadZalrotroXBRL expects exactly this
		// nesting, so the two methods must change together.
		Element xbrlEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
		// When no parent element is given, gx:zalrotro becomes the document root, so the same
		// method can produce a standalone document or a fragment nested in a larger one.
		if(resultElement == null)
			resultDoc.appendChild(xbrlEl);
		else
			resultElement.appendChild(xbrlEl);

		Element businessEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:business");
		xbrlEl.appendChild(businessEl);
		// The base class writes its own elements inside gx:business, not directly under gx:zalrotro.
		super.buildZalrotroXBRL(resultDoc, businessEl);
	}

	@Override
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception
	{
		// Any element other than gx:zalrotro in the zalrotro namespace is ignored silently rather than
		// treated as an error. This includes an element with the right name but no namespace.
		if(loadElement.getNamespaceURI() == null || loadElement.getNamespaceURI().equals("http://www.zalrotro.com.au/") == false)
			return;
		if(loadElement.getLocalName() == null || loadElement.getLocalName().equals("zalrotro") == false)
			return;

		// Only element children of gx:zalrotro are examined, so whitespace text nodes and comments
		// between elements are skipped.
		NodeList nodeList = loadElement.getChildNodes();
		for(int i=0; i < nodeList.getLength(); i++)
		{
			Node node = nodeList.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE)
			{
				Element businessElement = (Element)node;
				if(businessElement.getNamespaceURI() == null || businessElement.getNamespaceURI().equals("http://www.zalrotro.com.au/") == false)
					continue;
				if(businessElement.getLocalName() == null || businessElement.getLocalName().equals("business") == false)
					continue;

				NodeList nodeList2 = businessElement.getChildNodes();
				for(int j=0; j < nodeList2.getLength(); j++)
				{
					Node node2 = nodeList2.item(j);
					if(node2.getNodeType() == Node.ELEMENT_NODE)
					{
						Element el = (Element)node2;
						// Each child element of gx:business goes to the base class one at a time.
						// This is the inverse of the wrapping done in buildZalrotroXBRL.
						super.loadZalrotroXBRL(loadDoc, el);
					}
				}
			}
		}
	}

	/**
	 * Stores the model, loads the branch state from the model's own XML, then rebuilds every table
	 * row from the business's returns. A null model, business or return list leaves the existing
	 * rows untouched.
	 */
	public void setModel(ZalrotroTrnXBRL _zalrotroTrnXBRL) throws Exception
	{
		zalrotroTrnXBRL = _zalrotroTrnXBRL;
		if(zalrotroTrnXBRL != null)
		{
			// The model serialises itself to a DOM, and its root element goes through
			// loadZalrotroXBRL, so the base class state is refreshed from the same data the
			// returns come from.
			Document doc = zalrotroTrnXBRL.buildDocument();
			loadZalrotroXBRL(doc, doc.getDocumentElement());

			business = zalrotroTrnXBRL.getBusiness();
			if(business != null)
			{
				ArrayList<TaxReturn> taxReturnList = business.getTaxReturnArrayList();
				if(taxReturnList != null)
				{
					// Rows are gathered in a plain list and set on the table only once at the end,
					// so the table never shows a partly built list.
					ArrayList<ScheduleItem> schedules = new ArrayList<>();
					for(int i=0; i < taxReturnList.size(); i++)
					{
						TaxReturn tr = taxReturnList.get(i);

						String type = tr.getTaxReturnType();
						if(type != null)
						{
							// The return's own row comes first, followed by its schedule rows in
							// the fixed order of the checks below. Returns with a null type code
							// get no rows at all.
							ScheduleItem si = new ScheduleItem(tr, type);
							// Only the schedule object matching the return's own type is copied
							// onto its row. For iee0003 and fter0002 the first entry at index 0 is
							// used.
							if(type.equals("ctr0009"))
								si.setCTR0009(tr.getCTR0009());
							else if(type.equals("ctr0010"))
								si.setCTR0010(tr.getCTR0010());
							else if(type.equals("iitr0005"))
								si.setIITR0005(tr.getIITR0005());
							else if(type.equals("iitr0006"))
								si.setIITR0006(tr.getIITR0006());
							else if(type.equals("ptr0007_2019"))
								si.setPTR0007(tr.getPTR0007());
							else if(type.equals("ptr0007"))
								si.setPTR0007(tr.getPTR0007());
							else if(type.equals("trt0007_2019"))
								si.setTRT0007(tr.getTRT0007());
							else if(type.equals("trt0007"))
								si.setTRT0007(tr.getTRT0007());
							else if(type.equals("smsf0008"))
								si.setSMSF0008(tr.getSMSF0008());
							else if(type.equals("smsf0009"))
								si.setSMSF0009(tr.getSMSF0009());
							else if(type.equals("cgnft0002"))
								si.setCGNFT0002(tr.getCGNFT0002());
							else if(type.equals("dis0003"))
								si.setDIS0003(tr.getDIS0003());
							else if(type.equals("iee0003"))
								si.setIEE0003(tr.getIEE0003(0));
							else if(type.equals("fter0002"))
								si.setFTER0002(tr.getFTER0002(0));
							// The year field is set only on the return's own row. On schedule rows
							// it stays null, so the 2019 checks in getTaxReturnType and
							// getDescription match only the return's own row.
							si.setYear(tr.getYear());
							schedules.add(si);

							// An iitr0006 return always gets a ddctns0001 row straight after its
							// own row.
							if(type.equals("iitr0006"))
							{
								si = new ScheduleItem(tr,  "ddctns0001");
								si.setDDCTNS0001(tr.getDDCTNS0001());
								schedules.add(si);
							}

							// One row for each existing rental schedule. With a count of zero the
							// loop adds nothing.
							for(int ii=0; ii < tr.getRS0002Count(); ii++)
							{
								si = new ScheduleItem(tr,  "rs0002");
								si.setRS0002(tr.getRS0002(ii));
								schedules.add(si);
							}
							// For these six return types a further rs0002 row with no schedule
							// object is added after the real ones. Its status reads "Blank", and
							// double-clicking it opens the page with a null schedule, presumably
							// to start a new one.
							if(type.equals("iitr0005")||type.equals("iitr0006")||type.equals("trt0007")||type.equals("trt0007_2019")||type.equals("ptr0007_2019")||type.equals("ptr0007"))
							{
								si = new ScheduleItem(tr,  "rs0002");
								schedules.add(si);
							}

							// Returns that take a single CGTS0006 schedule get exactly one row,
							// whether or not the getter returns an object; a null object shows as
							// "Blank".
							if(type.equals("iitr0005")||type.equals("iitr0006")||type.equals("trt0007")||type.equals("trt0007_2019")||type.equals("smsf0008")||type.equals("smsf0009")||type.equals("ctr0009")||type.equals("ctr0010"))
							{
								si = new ScheduleItem(tr,  "cgts0006");
								si.setCGTS0006(tr.getCGTS0006());
								schedules.add(si);
							}

							for(int ii=0; ii < tr.getDIDS0002Count(); ii++)
							{
								si = new ScheduleItem(tr,  "dids0002");
								si.setDIDS0002(tr.getDIDS0002(ii));
								schedules.add(si);
							}
							// Worked example for an iitr0005 return with two rental schedules and
							// no dividend or foreign income schedules: its own row, two rs0002
							// rows, a blank rs0002, cgts0006, a blank dids0002, a blank nrfi0002,
							// then pss0002 and wre0003. That is nine rows.
							if(type.equals("iitr0005"))
							{
								si = new ScheduleItem(tr,  "dids0002");
								schedules.add(si);
							}

							for(int ii=0; ii < tr.getNRFI0002Count(); ii++)
							{
								si = new ScheduleItem(tr,  "nrfi0002");
								si.setNRFI0002(tr.getNRFI0002(ii));
								schedules.add(si);
							}
							// Only individual returns get the extra empty nrfi0002 row after the
							// real ones.
							if(type.equals("iitr0005")||type.equals("iitr0006"))
							{
								si = new ScheduleItem(tr,  "nrfi0002");
								schedules.add(si);
							}

							// Every company, individual, partnership, trust and fund code in this
							// list gets one pss0002 row.
							if(type.equals("iitr0005")||type.equals("iitr0006")||type.equals("trt0007_2019")||type.equals("trt0007")||type.equals("smsf0008")||type.equals("smsf0009")||type.equals("ctr0009")||type.equals("ctr0010")||type.equals("ptr0007_2019")||type.equals("ptr0007"))
							{
								si = new ScheduleItem(tr,  "pss0002");
								si.setPSS0002(tr.getPSS0002());
								schedules.add(si);
							}

							if(type.equals("iitr0005")||type.equals("iitr0006"))
							{
								si = new ScheduleItem(tr,  "wre0003");
								si.setWRE0003(tr.getWRE0003());
								schedules.add(si);
							}

							// The two international dealings codes split by return code: ptr0007,
							// trt0007 and ctr0009 get ids0006, while the next block gives the 2019
							// codes and ctr0010 ids0007. No return gets both.
							if(type.equals("ptr0007")||type.equals("trt0007")||type.equals("ctr0009"))
							{
								si = new ScheduleItem(tr,  "ids0006");
								si.setIDS0006(tr.getIDS0006());
								schedules.add(si);
							}
							if(type.equals("ptr0007_2019")||type.equals("trt0007_2019")||type.equals("ctr0010"))
							{
								si = new ScheduleItem(tr,  "ids0007");
								si.setIDS0007(tr.getIDS0007());
								schedules.add(si);
							}

							if(type.equals("ctr0009")||type.equals("ctr0010"))
							{
								si = new ScheduleItem(tr,  "cgls0006");
								si.setCGLS0006(tr.getCGLS0006());
								schedules.add(si);
							}

							if(type.equals("ctr0009")||type.equals("ctr0010"))
							{
								si = new ScheduleItem(tr,  "dis0003");
								si.setDIS0003(tr.getDIS0003());
								schedules.add(si);
							}

							if(type.equals("trt0007")||type.equals("trt0007_2019")||type.equals("smsf0008")||type.equals("smsf0009")||type.equals("ctr0009")||type.equals("ctr0010"))
							{
								si = new ScheduleItem(tr,  "ls0006");
								si.setLS0006(tr.getLS0006());
								schedules.add(si);
							}

							if(type.equals("ctr0009")||type.equals("ctr0010"))
							{
								si = new ScheduleItem(tr,  "rdtis0003");
								si.setRDTIS0003(tr.getRDTIS0003());
								schedules.add(si);
							}
							if(type.equals("ctr0009")||type.equals("ctr0010"))
							{
								si = new ScheduleItem(tr,  "cgnft0002");
								si.setCGNFT0002(tr.getCGNFT0002());
								schedules.add(si);
							}

							// For these types, one row for each existing iee0003 entry is followed
							// by an empty one. The empty row shows "Blank" because its schedule
							// field stays null.
							if(type.equals("trt0007_2019")||type.equals("trt0007")||type.equals("smsf0008")||type.equals("smsf0009")||type.equals("ctr0009")||type.equals("ctr0010")||type.equals("ptr0007_2019")||type.equals("ptr0007"))
							{
								for(int ii=0; ii < tr.getIEE0003Count(); ii++)
								{
									si = new ScheduleItem(tr,  "iee0003");
									si.setIEE0003(tr.getIEE0003(ii));
									schedules.add(si);
								}
								// This extra iee0003 row has no schedule object, so its status
								// reads "Blank".
								si = new ScheduleItem(tr,  "iee0003");
								schedules.add(si);
							}

							// The same pattern of real rows plus one empty row applies to
							// fter0002, but only for the trust and fund codes.
							if(type.equals("trt0007_2019")||type.equals("trt0007")||type.equals("smsf0008")||type.equals("smsf0009"))
							{
								for(int ii=0; ii < tr.getFTER0002Count(); ii++)
								{
									si = new ScheduleItem(tr,  "fter0002");
									si.setFTER0002(tr.getFTER0002(ii));
									schedules.add(si);
								}
								si = new ScheduleItem(tr,  "fter0002");
								schedules.add(si);
							}

							// Only ctr0010 returns get the rpttaxpos0001 row.
							if(type.equals("ctr0010"))
							{
								si = new ScheduleItem(tr,  "rpttaxpos0001");
								si.setRPTTAXPOS0001(tr.getRPTTAXPOS0001());
								schedules.add(si);
							}
						}
					}

					// The new list replaces the old one, and refresh forces visible cells to
					// redraw even where row objects look unchanged.
					taxReturnObservableList = FXCollections.observableList(schedules);
					taxReturnTable.setItems(taxReturnObservableList);
					taxReturnTable.refresh();
				}
			}
		}
	}

	/**
	 * Saving goes to the application controller, which handles the whole file rather than this
	 * list alone.
	 */
	private void saveTaxReturnList() throws Exception
	{
		xbrlFileController.saveTaxReturn();
	}

	/**
	 * Copies the return that owns the selected row into a new return. Selecting any schedule row
	 * therefore clones its whole parent return.
	 */
	@FXML	private void cloneTaxReturn()
	{
		ScheduleItem si = taxReturnTable.getSelectionModel().getSelectedItem();
		if(si == null)
		{
	       	error_message.setText("Error, no tax return is selected");
			xbrlFileController.setStatusBarMessage("Error, no tax return is selected");
			return;
		}

		// Stops here when the selected row has no parent return, so nothing is added to the
		// business.
		TaxReturn origTR = si.getTaxReturn();
		if(origTR == null)
		{
			error_message.setText("Error, could not find selected tax return");
			xbrlFileController.setStatusBarMessage("Error, could not find selected tax return");
	    	return;
		}

        // Take copy of selected tax return and stuff it into the newly created one
		try
		{
			// The new return is added to the business first, so it exists with its own number
			// before any data is copied into it.
			TaxReturn newTR = business.addBlankTaxReturn();

			// The new number is captured before loading, so it can be put back after the copied
			// data is loaded over the new return.
			String docnumber = newTR.getTaxReturnNumber();

			// A fresh scratch document receives the original's XML, and the new return then reads
			// it back. Copying through the DOM keeps the two returns independent.
			Document doc = dBuilder.newDocument();
			origTR.appendToElement(doc);

			newTR.loadDocumentElement(doc, doc.getDocumentElement());

			// Both status and number are set after loading, so the copy starts as "Created" under
			// its own number instead of keeping the original's values.
			newTR.setTaxReturnStatus("created");
			newTR.setTaxReturnNumber(docnumber);

			// Rebuilding the rows before saving makes the clone appear in the table even if the
			// save throws, because the catch below only reports the error.
			setModel(zalrotroTrnXBRL);

			saveTaxReturnList();
		}
		catch(Exception e)
		{
			e.printStackTrace();
	       	error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * Adds an empty ctr0009 return labelled 2018 and covering 2017-07-01 to 2018-06-30, then
	 * rebuilds the table and saves. The other add handlers follow the same steps with their own
	 * code and period.
	 */
	@FXML	private void addTaxReturnCTR0009()
	{
		if(business == null)
		{
	       	error_message.setText("Error, need to load file before creating tax return.");
			xbrlFileController.setStatusBarMessage("Error, need to load file before creating tax return.");
			return;
		}
        try
        {
			TaxReturn tr = business.addBlankTaxReturn();
			tr.setTaxReturnType("ctr0009");
			tr.setYear("2018");
			tr.setStartDate("2017-07-01");
			tr.setEndDate("2018-06-30");

			// setModel must run after the new return is set up, otherwise the table would not list
			// it or its schedule rows.
			setModel(zalrotroTrnXBRL);

			saveTaxReturnList();
		}
		catch(Exception e)
		{
			e.printStackTrace();
	       	error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * Same steps as addTaxReturnCTR0009 but with the ctr0010 code, year "2019" and the period
	 * 2018-07-01 to 2019-06-30.
	 */
	@FXML	private void addTaxReturnCTR0010()
	{
		if(business == null)
		{
	       	error_message.setText("Error, need to load file before creating tax return.");
			xbrlFileController.setStatusBarMessage("Error, need to load file before creating tax return.");
			return;
		}
        try
        {
			TaxReturn tr = business.addBlankTaxReturn();
			tr.setTaxReturnType("ctr0010");
			tr.setYear("2019");
			tr.setStartDate("2018-07-01");
			tr.setEndDate("2019-06-30");

			setModel(zalrotroTrnXBRL);

			saveTaxReturnList();
		}
		catch(Exception e)
		{
			e.printStackTrace();
	       	error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	@FXML	private void addTaxReturnIITR0005()
	{
		if(business == null)
		{
	       	error_message.setText("Error, need to load file before creating tax return.");
			xbrlFileController.setStatusBarMessage("Error, need to load file before creating tax return.");
			return;
		}
        try
        {
			TaxReturn tr = business.addBlankTaxReturn();
			tr.setTaxReturnType("iitr0005");
			tr.setYear("2018");
			tr.setStartDate("2017-07-01");
			tr.setEndDate("2018-06-30");

			setModel(zalrotroTrnXBRL);

			saveTaxReturnList();
		}
		catch(Exception e)
		{
			e.printStackTrace();
	       	error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	@FXML	private void addTaxReturnIITR0006()
	{
		if(business == null)
		{
	       	error_message.setText("Error, need to load file before creating tax return.");
			xbrlFileController.setStatusBarMessage("Error, need to load file before creating tax return.");
			return;
		}
        try
        {
			TaxReturn tr = business.addBlankTaxReturn();
			tr.setTaxReturnType("iitr0006");
			tr.setYear("2019");
			tr.setStartDate("2018-07-01");
			tr.setEndDate("2019-06-30");

			setModel(zalrotroTrnXBRL);

			saveTaxReturnList();
		}
		catch(Exception e)
		{
			e.printStackTrace();
	       	error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	@FXML	private void addTaxReturnPTR0007()
	{
		if(business == null)
		{
	       	error_message.setText("Error, need to load file before creating tax return.");
			xbrlFileController.setStatusBarMessage("Error, need to load file before creating tax return.");
			return;
		}
        try
        {
			TaxReturn tr = business.addBlankTaxReturn();
			tr.setTaxReturnType("ptr0007");
			tr.setYear("2018");
			tr.setStartDate("2017-07-01");
			tr.setEndDate("2018-06-30");

			setModel(zalrotroTrnXBRL);

			saveTaxReturnList();
		}
		catch(Exception e)
		{
			e.printStackTrace();
	       	error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * The 2019 partnership return gets its own code, ptr0007_2019, which setModel uses to pick
	 * ids0007 instead of ids0006.
	 */
	@FXML	private void addTaxReturnPTR0007_2019()
	{
		if(business == null)
		{
	       	error_message.setText("Error, need to load file before creating tax return.");
			xbrlFileController.setStatusBarMessage("Error, need to load file before creating tax return.");
			return;
		}
        try
        {
			TaxReturn tr = business.addBlankTaxReturn();
			tr.setTaxReturnType("ptr0007_2019");
			tr.setYear("2019");
			tr.setStartDate("2018-07-01");
			tr.setEndDate("2019-06-30");

			setModel(zalrotroTrnXBRL);

			saveTaxReturnList();
		}
		catch(Exception e)
		{
			e.printStackTrace();
	       	error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	@FXML	private void addTaxReturnTRT0007()
	{
		if(business == null)
		{
	       	error_message.setText("Error, need to load file before creating tax return.");
			xbrlFileController.setStatusBarMessage("Error, need to load file before creating tax return.");
			return;
		}
        try
        {
			TaxReturn tr = business.addBlankTaxReturn();
			tr.setTaxReturnType("trt0007");
			tr.setYear("2018");
			tr.setStartDate("2017-07-01");
			tr.setEndDate("2018-06-30");

			setModel(zalrotroTrnXBRL);

			saveTaxReturnList();
		}
		catch(Exception e)
		{
			e.printStackTrace();
	       	error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	@FXML	private void addTaxReturnTRT0007_2019()
	{
		if(business == null)
		{
	       	error_message.setText("Error, need to load file before creating tax return.");
			xbrlFileController.setStatusBarMessage("Error, need to load file before creating tax return.");
			return;
		}
        try
        {
			TaxReturn tr = business.addBlankTaxReturn();
			tr.setTaxReturnType("trt0007_2019");
			tr.setYear("2019");
			tr.setStartDate("2018-07-01");
			tr.setEndDate("2019-06-30");

			setModel(zalrotroTrnXBRL);

			saveTaxReturnList();
		}
		catch(Exception e)
		{
			e.printStackTrace();
	       	error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	@FXML	private void addTaxReturnSMSF0008()
	{
		if(business == null)
		{
	       	error_message.setText("Error, need to load file before creating tax return.");
			xbrlFileController.setStatusBarMessage("Error, need to load file before creating tax return.");
			return;
		}
        try
        {
			TaxReturn tr = business.addBlankTaxReturn();
			tr.setTaxReturnType("smsf0008");
			tr.setYear("2018");
			tr.setStartDate("2017-07-01");
			tr.setEndDate("2018-06-30");

			setModel(zalrotroTrnXBRL);

			saveTaxReturnList();
		}
		catch(Exception e)
		{
			e.printStackTrace();
	       	error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	@FXML	private void addTaxReturnSMSF0009()
	{
		if(business == null)
		{
	       	error_message.setText("Error, need to load file before creating tax return.");
			xbrlFileController.setStatusBarMessage("Error, need to load file before creating tax return.");
			return;
		}
        try
        {
			TaxReturn tr = business.addBlankTaxReturn();
			tr.setTaxReturnType("smsf0009");
			tr.setYear("2019");
			tr.setStartDate("2018-07-01");
			tr.setEndDate("2019-06-30");

			setModel(zalrotroTrnXBRL);

			saveTaxReturnList();
		}
		catch(Exception e)
		{
			e.printStackTrace();
	       	error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * Adds a return whose type is the dis0003 code itself. setModel gives such a return its own
	 * row plus only the rs0002 loop rows, and for this code that loop adds rows only if the return
	 * holds rental schedules.
	 */
	@FXML	private void addTaxReturnDIS0003()
	{
		if(business == null)
		{
	       	error_message.setText("Error, need to load file before creating tax return.");
			xbrlFileController.setStatusBarMessage("Error, need to load file before creating tax return.");
			return;
		}
        try
        {
			TaxReturn tr = business.addBlankTaxReturn();
			tr.setTaxReturnType("dis0003");
			tr.setYear("2019");
			tr.setStartDate("2018-07-01");
			tr.setEndDate("2019-06-30");

			setModel(zalrotroTrnXBRL);

			saveTaxReturnList();
		}
		catch(Exception e)
		{
			e.printStackTrace();
	       	error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	@FXML	private void addTaxReturnCGNFT0002()
	{
		if(business == null)
		{
	       	error_message.setText("Error, need to load file before creating tax return.");
			xbrlFileController.setStatusBarMessage("Error, need to load file before creating tax return.");
			return;
		}
        try
        {
			TaxReturn tr = business.addBlankTaxReturn();
			tr.setTaxReturnType("cgnft0002");
			tr.setYear("2019");
			tr.setStartDate("2018-07-01");
			tr.setEndDate("2019-06-30");

			setModel(zalrotroTrnXBRL);

			saveTaxReturnList();
		}
		catch(Exception e)
		{
			e.printStackTrace();
	       	error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * Its error text says "document" rather than "tax return", unlike most of the other add
	 * handlers; the steps are otherwise the same.
	 */
	@FXML	private void addTaxReturnIEE0003()
	{
		if(business == null)
		{
	       	error_message.setText("Error, need to load file before creating document.");
			xbrlFileController.setStatusBarMessage("Error, need to load file before creating document.");
			return;
		}
        try
        {
			TaxReturn tr = business.addBlankTaxReturn();
			tr.setTaxReturnType("iee0003");
			tr.setYear("2019");
			tr.setStartDate("2018-07-01");
			tr.setEndDate("2019-06-30");

			setModel(zalrotroTrnXBRL);

			saveTaxReturnList();
		}
		catch(Exception e)
		{
			e.printStackTrace();
	       	error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	@FXML	private void addTaxReturnFTER0002()
	{
		if(business == null)
		{
	       	error_message.setText("Error, need to load file before creating document.");
			xbrlFileController.setStatusBarMessage("Error, need to load file before creating document.");
			return;
		}
        try
        {
			TaxReturn tr = business.addBlankTaxReturn();
			tr.setTaxReturnType("fter0002");
			tr.setYear("2019");
			tr.setStartDate("2018-07-01");
			tr.setEndDate("2019-06-30");

			setModel(zalrotroTrnXBRL);

			saveTaxReturnList();
		}
		catch(Exception e)
		{
			e.printStackTrace();
	       	error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * Deletes the return that owns the selected row, so deleting a schedule row removes its whole
	 * parent return and all of that return's rows. When nothing is selected, nothing happens and
	 * no message is shown.
	 */
	@FXML	private void deleteSelectedTaxReturn()
	{
		if(business == null)
		{
	       	error_message.setText("Error, need to load file before deleting tax return.");
			xbrlFileController.setStatusBarMessage("Error, need to load file before deleting tax return.");
			return;
		}
        try
        {
        	ScheduleItem si = taxReturnTable.getSelectionModel().getSelectedItem();
            if(si != null)
            {
				TaxReturn tr = si.getTaxReturn();
				// The row's parent return is removed from the business before the rows are rebuilt
				// from the model.
				business.deleteTaxReturn(tr);

				setModel(zalrotroTrnXBRL);

				saveTaxReturnList();

		       	// "Deleted" is shown only after both the rebuild and the save have succeeded; an
		       	// exception from either goes to the catch below instead.
		       	error_message.setText("Deleted");
				xbrlFileController.setStatusBarMessage("Deleted");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
	       	error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * Lays out the page heading and then one line per table row, in the list's current order.
	 * includeBlanks is not read, so "Blank" schedule rows are always printed.
	 */
	@Override
	public ZalrotroPDFWrapper buildPDF(boolean includeBlanks) throws Exception
	{
		ZalrotroPDFWrapper gpw = new ZalrotroPDFWrapper();

		gpw.addPDPage();

		// Columns 0 and 1 both span 20 to 200 mm and carry full-width text. Columns 2 to 6 divide
		// the same width into year 20–36, number 40–56, type 60–110, description 110–180 and
		// status 180–200 mm.
		gpw.setColumns(7);

		gpw.setColumnLeftPosAndWidthMM(0, 20.0, 180.0);
		gpw.setColumnLeftPosAndWidthMM(1, 20.0, 180.0);
		gpw.setColumnLeftPosAndWidthMM(2, 20.0, 16.0);
		gpw.setColumnLeftPosAndWidthMM(3, 40.0, 16.0);
		gpw.setColumnLeftPosAndWidthMM(4, 60.0, 50.0);
		gpw.setColumnLeftPosAndWidthMM(5, 110.0, 70.0);
		gpw.setColumnLeftPosAndWidthMM(6, 180.0, 20.0);

		gpw.setColumnFont(0, gpw.muliBoldFont);
		gpw.setColumnFont(1, gpw.muliLightFont);
		gpw.setColumnFont(2, gpw.muliLightFont);
		gpw.setColumnFont(3, gpw.muliLightFont);
		gpw.setColumnFont(4, gpw.muliLightFont);
		gpw.setColumnFont(5, gpw.muliLightFont);
		gpw.setColumnFont(6, gpw.muliLightFont);

		// The heading is sized from the on-screen heading label's font, run through
		// convertFontSize, and printed in column 0's bold font.
		Double fontSize = convertFontSize(page_heading.getFont().getSize());
		gpw.prepareString(0, page_heading.getText(), true, fontSize);
		gpw.drawStrings(10.0);

		// Table text uses the application's current font size rather than the heading size, so the
		// variable is reassigned here.
		fontSize = convertFontSize( new Double(xbrlFileController.getCurrentFontSize()));

		drawPDFColumnHeadings(gpw);

		// The callback is registered only after the first heading row is drawn. From here on, each
		// page the wrapper adds gets the column headings again through newPDFPageAdded.
		gpw.setAddPageCallback(this);

		// Each row prints the same values the table would show, including the mapped type label,
		// the description and the mapped status.
		for(ScheduleItem s : taxReturnObservableList)
		{
			gpw.prepareString(2, s.getYear(), true, fontSize);
			gpw.prepareString(3, s.getTaxReturnNumber(), true, fontSize);
			gpw.prepareString(4, s.getTaxReturnType(), true, fontSize);
			gpw.prepareString(5, s.getDescription(), true, fontSize);
			gpw.prepareString(6, s.getTaxReturnStatus(), true, fontSize);
			gpw.drawStrings(5.0);
		}

		gpw.addFooter();

		return gpw;
	}

	/**
	 * Draws the five column headings in bold at the current font size. It is called for the first
	 * page and again for each new page through newPDFPageAdded.
	 */
	private void drawPDFColumnHeadings(ZalrotroPDFWrapper gpw) throws Exception
	{
		// Draw string headings
		gpw.setColumnFont(2, gpw.muliBoldFont);
		gpw.setColumnFont(3, gpw.muliBoldFont);
		gpw.setColumnFont(4, gpw.muliBoldFont);
		gpw.setColumnFont(5, gpw.muliBoldFont);
		gpw.setColumnFont(6, gpw.muliBoldFont);

		Double fontSize = convertFontSize( new Double(xbrlFileController.getCurrentFontSize()));

		gpw.prepareString(2, yearColumn.getText(), true, fontSize);
		gpw.prepareString(3, taxReturnNumberColumn.getText(), true, fontSize);
		gpw.prepareString(4, taxReturnTypeColumn.getText(), true, fontSize);
		gpw.prepareString(5, descriptionColumn.getText(), true, fontSize);
		gpw.prepareString(6, taxReturnStatusColumn.getText(), true, fontSize);
		gpw.drawStrings(5.0);

		// The fonts are switched back to light afterwards, because data rows drawn after a
		// heading, including after a page break, rely on light text.
		gpw.setColumnFont(2, gpw.muliLightFont);
		gpw.setColumnFont(3, gpw.muliLightFont);
		gpw.setColumnFont(4, gpw.muliLightFont);
		gpw.setColumnFont(5, gpw.muliLightFont);
		gpw.setColumnFont(6, gpw.muliLightFont);
	}

	/**
	 * Called by the wrapper when it starts a new page, so every page of the list carries the
	 * column headings.
	 */
	@Override	public void newPDFPageAdded(ZalrotroPDFWrapper gpw) throws Exception
	{
		drawPDFColumnHeadings(gpw);
	}

	/**
	 * One table row: a parent return, a schedule type code and at most the one schedule object
	 * that matches the code. setModel sets only that single field; the rest stay null, and a null
	 * matching field marks a "Blank" row.
	 */
	public class ScheduleItem
	{
		TaxReturn		taxReturn;
		CTR0009			ctr0009;
		CTR0010			ctr0010;
		PTR0007			ptr0007;
		TRT0007			trt0007;
		SMSF0008		smsf0008;
		SMSF0009		smsf0009;
		IITR0005		iitr0005;
		IITR0006		iitr0006;
		RS0002			rs0002;
		CGTS0006		cgts0006;
		DIDS0002		dids0002;
		NRFI0002		nrfi0002;
		PSS0002			pss0002;
		WRE0003			wre0003;
		IDS0006			ids0006;
		IDS0007			ids0007;
		CGLS0006		cgls0006;
		DIS0003			dis0003;
		LS0006			ls0006;
		RDTIS0003		rdtis0003;
		CGNFT0002		cgnft0002;
		IEE0003			iee0003;
		FTER0002		fter0002;
		DDCTNS0001		ddctns0001;
		RPTTAXPOS0001	rpttaxpos0001;

		/**
		 * Schedule type code of this row, used for navigation, the description and the blank
		 * check; it can differ from the parent return's own type.
		 */
		String			type;
		/**
		 * Set only on a return's own row and read only by the 2019 checks; getYear reads the
		 * parent return instead of this field.
		 */
		String			year;

		/**
		 * Only the parent and the code are fixed here; the schedule object and the year are set
		 * afterwards through the setters.
		 */
		public ScheduleItem(TaxReturn _taxReturn, String _type)
		{
			taxReturn = _taxReturn;
			type = _type;
		}

		public void setYear(String _year)
		{
			year = _year;
		}
		public TaxReturn getTaxReturn()
		{
			return taxReturn;
		}

		/**
		 * Labels the parent return's type, not this row's schedule, so all the rows of one return
		 * show the same type text. Unknown codes are shown as they stand, and a null code shows
		 * the text "null".
		 */
		public String getTaxReturnType()
		{
			String trtype = taxReturn.getTaxReturnType();
			if(trtype == null)
				return "null";
			if(trtype.equals("ctr0009"))
				return "Company tax return 2018";
			if(trtype.equals("ctr0010"))
				return "Company tax return 2019";
			if(trtype.equals("iitr0005"))
				return "Individual tax return 2018";
			if(trtype.equals("iitr0006"))
				return "Individual tax return 2019";
			if(trtype.equals("ptr0007_2019"))
				return "Partnership tax return 2019";
			// A ptr0007 return whose own row has year "2019" is labelled 2019; otherwise ptr0007
			// falls through to the 2018 label. The trt0007 checks below work the same way.
			if(trtype.equals("ptr0007") && year != null && year.equals("2019"))
				return "Partnership tax return 2019";
			if(trtype.equals("ptr0007"))
				return "Partnership tax return 2018";
			if(trtype.equals("trt0007_2019"))
				return "Trust tax return 2019";
			if(trtype.equals("trt0007") && year != null && year.equals("2019"))
				return "Trust tax return 2019";
			if(trtype.equals("trt0007"))
				return "Trust tax return 2018";
			if(trtype.equals("smsf0008"))
				return "Self-managed superannuation fund annual return 2018";
			if(trtype.equals("smsf0009"))
				return "Self-managed superannuation fund annual return 2019";
			if(trtype.equals("dis0003"))
				return "Dividend and interest schedule";
			if(trtype.equals("cgnft0002"))
				return "Consolidated group notification";
			if(trtype.equals("iee0003"))
				return "Interposed entity election or revocation";
			if(trtype.equals("fter0002"))
				return "Family trust election";
			return trtype;
		}

		/**
		 * This raw code is what the double-click handler dispatches on.
		 */
		public String getScheduleType()
		{
			return type;
		}

		/**
		 * Describes this row's own schedule code, so schedule rows read as their schedule while a
		 * return's own row repeats its return label. Unknown codes are returned unchanged.
		 */
		public String getDescription()
		{
			if(type == null)
				return "null";
			if(type.equals("ctr0009"))
				return "Company tax return 2018";
			if(type.equals("ctr0010"))
				return "Company tax return 2019";
			if(type.equals("iitr0005"))
				return "Individual tax return 2018";
			if(type.equals("iitr0006"))
				return "Individual tax return 2019";
			if(type.equals("ptr0007_2019"))
				return "Partnership tax return 2019";
			if(type.equals("ptr0007") && year != null && year.equals("2019"))
				return "Partnership tax return 2019";
			if(type.equals("ptr0007"))
				return "Partnership tax return 2018";
			if(type.equals("trt0007_2019"))
				return "Trust tax return 2019";
			if(type.equals("trt0007") && year != null && year.equals("2019"))
				return "Trust tax return 2019";
			if(type.equals("trt0007"))
				return "Trust tax return 2018";
			if(type.equals("smsf0008"))
				return "Self-managed superannuation fund annual return 2018";
			if(type.equals("smsf0009"))
				return "Self-managed superannuation fund annual return 2019";
			if(type.equals("rs0002"))
				return "Rental property schedule";
			if(type.equals("cgts0006"))
				return "Capital gains tax schedule";
			if(type.equals("dids0002"))
				return "Dividends and interest deductions schedule";
			if(type.equals("nrfi0002"))
				return "Non-resident foreign income schedule";
			if(type.equals("pss0002"))
				return "PAYG payment summary schedule";
			if(type.equals("wre0003"))
				return "Work related expenses schedule";
			if(type.equals("ids0006"))
				return "International dealings schedule";
			// ids0006 and ids0007 share one description; the parent return's type column tells
			// them apart.
			if(type.equals("ids0007"))
				return "International dealings schedule";
			if(type.equals("cgls0006"))
				return "Consolidated groups losses schedule";
			if(type.equals("dis0003"))
				return "Dividend and interest schedule";
			if(type.equals("ls0006"))
				return "Losses schedule";
			if(type.equals("rdtis0003"))
				return "Research and development tax incentive schedule";
			if(type.equals("cgnft0002"))
				return "Consolidated group notification";
			if(type.equals("iee0003"))
				return "Interposed entity election or revocation";
			if(type.equals("fter0002"))
				return "Family trust election";
			if(type.equals("ddctns0001"))
				return "Deductions schedule";
			if(type.equals("rpttaxpos0001"))
				return "Reportable tax position schedule";
			return type;
		}

		public void setCTR0009(CTR0009 _ctr0009)
		{
			ctr0009 = _ctr0009;
		}

		public CTR0009 getCTR0009()
		{
			return ctr0009;
		}

		public void setCTR0010(CTR0010 _ctr0010)
		{
			ctr0010 = _ctr0010;
		}

		public CTR0010 getCTR0010()
		{
			return ctr0010;
		}

		public void setIITR0005(IITR0005 _iitr0005)
		{
			iitr0005 = _iitr0005;
		}

		public IITR0005 getIITR0005()
		{
			return iitr0005;
		}

		public void setIITR0006(IITR0006 _iitr0006)
		{
			iitr0006 = _iitr0006;
		}

		public IITR0006 getIITR0006()
		{
			return iitr0006;
		}

		public void setPTR0007(PTR0007 _ptr0007)
		{
			ptr0007 = _ptr0007;
		}

		public PTR0007 getPTR0007()
		{
			return ptr0007;
		}

		public void setTRT0007(TRT0007 _trt0007)
		{
			trt0007 = _trt0007;
		}

		public TRT0007 getTRT0007()
		{
			return trt0007;
		}

		public void setSMSF0008(SMSF0008 _smsf0008)
		{
			smsf0008 = _smsf0008;
		}

		public SMSF0008 getSMSF0008()
		{
			return smsf0008;
		}

		public void setSMSF0009(SMSF0009 _smsf0009)
		{
			smsf0009 = _smsf0009;
		}

		public SMSF0009 getSMSF0009()
		{
			return smsf0009;
		}

		public void setRS0002(RS0002 _rs0002)
		{
			rs0002 = _rs0002;
		}

		public RS0002 getRS0002()
		{
			return rs0002;
		}

		public void setCGTS0006(CGTS0006 _cgts0006)
		{
			cgts0006 = _cgts0006;
		}

		public CGTS0006 getCGTS0006()
		{
			return cgts0006;
		}

		public void setDIDS0002(DIDS0002 _dids0002)
		{
			dids0002 = _dids0002;
		}

		public DIDS0002 getDIDS0002()
		{
			return dids0002;
		}

		public void setNRFI0002(NRFI0002 _nrfi0002)
		{
			nrfi0002 = _nrfi0002;
		}

		public NRFI0002 getNRFI0002()
		{
			return nrfi0002;
		}

		public void setPSS0002(PSS0002 _pss0002)
		{
			pss0002 = _pss0002;
		}

		public PSS0002 getPSS0002()
		{
			return pss0002;
		}

		public void setWRE0003(WRE0003 _wre0003)
		{
			wre0003 = _wre0003;
		}

		public WRE0003 getWRE0003()
		{
			return wre0003;
		}

		public void setIDS0006(IDS0006 _ids0006)
		{
			ids0006 = _ids0006;
		}

		public IDS0006 getIDS0006()
		{
			return ids0006;
		}

		public void setIDS0007(IDS0007 _ids0007)
		{
			ids0007 = _ids0007;
		}

		public IDS0007 getIDS0007()
		{
			return ids0007;
		}

		public void setCGLS0006(CGLS0006 _cgls0006)
		{
			cgls0006 = _cgls0006;
		}

		public CGLS0006 getCGLS0006()
		{
			return cgls0006;
		}

		public void setDIS0003(DIS0003 _dis0003)
		{
			dis0003 = _dis0003;
		}

		public DIS0003 getDIS0003()
		{
			return dis0003;
		}

		public void setLS0006(LS0006 _ls0006)
		{
			ls0006 = _ls0006;
		}

		public LS0006 getLS0006()
		{
			return ls0006;
		}

		public void setRDTIS0003(RDTIS0003 _rdtis0003)
		{
			rdtis0003 = _rdtis0003;
		}

		public RDTIS0003 getRDTIS0003()
		{
			return rdtis0003;
		}

		public void setCGNFT0002(CGNFT0002 _cgnft0002)
		{
			cgnft0002 = _cgnft0002;
		}

		public CGNFT0002 getCGNFT0002()
		{
			return cgnft0002;
		}

		public void setIEE0003(IEE0003 _iee0003)
		{
			iee0003 = _iee0003;
		}

		public IEE0003 getIEE0003()
		{
			return iee0003;
		}

		public void setFTER0002(FTER0002 _fter0002)
		{
			fter0002 = _fter0002;
		}

		public FTER0002 getFTER0002()
		{
			return fter0002;
		}

		public void setDDCTNS0001(DDCTNS0001 _ddctns0001)
		{
			ddctns0001 = _ddctns0001;
		}

		public DDCTNS0001 getDDCTNS0001()
		{
			return ddctns0001;
		}
		public void setRPTTAXPOS0001(RPTTAXPOS0001 _rpttaxpos0001)
		{
			rpttaxpos0001 = _rpttaxpos0001;
		}

		public RPTTAXPOS0001 getRPTTAXPOS0001()
		{
			return rpttaxpos0001;
		}

		/**
		 * Reads the year from the parent return, so every row of a return prints the same year in
		 * the table and the PDF.
		 */
		public String getYear()
		{
			return taxReturn.getYear();
		}

		public String getStartDate()
		{
			return taxReturn.getStartDate();
		}

		public String getEndDate()
		{
			return taxReturn.getEndDate();
		}

		public String getTaxReturnNumber()
		{
			return taxReturn.getTaxReturnNumber();
		}

		/**
		 * Returns "Blank" when the row's schedule code has no matching object set. Otherwise it
		 * maps the parent return's status. Example: an empty rs0002 row gives "Blank", while a
		 * return's own row with status "prelodge_complete" gives "Validated".
		 */
		public String getTaxReturnStatus()
		{
			if(type.equals("rs0002") && rs0002 == null)
				return "Blank";
			if(type.equals("cgts0006") && cgts0006 == null)
				return "Blank";
			if(type.equals("dids0002") && dids0002 == null)
				return "Blank";
			if(type.equals("nrfi0002") && nrfi0002 == null)
				return "Blank";
			if(type.equals("pss0002") && pss0002 == null)
				return "Blank";
			if(type.equals("wre0003") && wre0003 == null)
				return "Blank";
			if(type.equals("ids0006") && ids0006 == null)
				return "Blank";
			if(type.equals("ids0007") && ids0007 == null)
				return "Blank";
			if(type.equals("cgls0006") && cgls0006 == null)
				return "Blank";
			if(type.equals("dis0003") && dis0003 == null)
				return "Blank";
			if(type.equals("ls0006") && ls0006 == null)
				return "Blank";
			if(type.equals("rdtis0003") && rdtis0003 == null)
				return "Blank";
			if(type.equals("cgnft0002") && cgnft0002 == null)
				return "Blank";
			if(type.equals("iee0003") && iee0003 == null)
				return "Blank";
			if(type.equals("fter0002") && fter0002 == null)
				return "Blank";
			if(type.equals("ddctns0001") && ddctns0001 == null)
				return "Blank";
			if(type.equals("rpttaxpos0001") && rpttaxpos0001 == null)
				return "Blank";
			// The checks above do not cover any return's own type code, so a return's own row
			// always falls through to the parent status. ids0006, ddctns0001 and the other
			// schedules that are set show the parent status too.
			String status = taxReturn.getTaxReturnStatus();
			if(status == null)
				return "null";
			if(status.equals("lodge_complete"))
				return "Lodged";
			if(status.equals("prelodge_complete"))
				return "Validated";
			if(status.equals("created"))
				return "Created";
				
			// Status values not listed are shown unchanged, so new status codes still appear
			// rather than being hidden.
			return status;
		}
	}
}
