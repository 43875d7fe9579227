/*
 * Drives a JavaFX screen that requests a list of activity statements from a remote service and
 * shows them in a table sorted newest first. It can also fetch prefill data for each listed
 * statement, start a revision of a lodged statement and render the list as a PDF. The model
 * reaches the screen through setModel, which takes the ActivityStatementList out of the
 * ZalrotroTrnXBRL, mirrors it into the controls through an XML round trip and binds the response's
 * statement list to the table. Network work runs on new threads that post control changes back
 * with Platform.runLater. A download with prefill chains three background steps (the "All" list,
 * then the "Historical" list, then one prefill request per statement); unless a step fails, only
 * the last step reprotects the credential key and re-enables the button.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ASLStatement;
import au.com.zalrotro.trn.ActivityStatement;
import au.com.zalrotro.trn.ActivityStatementList;
import au.com.zalrotro.trn.ActivityStatementListIntermediary;
import au.com.zalrotro.trn.ActivityStatementListResponse;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.ZalrotroResult;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroFlowPane;
import au.com.zalrotro.widget.ZalrotroLabelDateLabel;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelPassword;
import au.com.zalrotro.widget.ZalrotroPDFWrapper;
import au.com.zalrotro.widget.ZalrotroPDFWrapperNewPageCallback;

import java.net.URL;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.UUID;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.util.Callback;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Registers itself as the PDF wrapper's new-page callback, so pages the wrapper adds while
 * statement rows are printed get the column headings again.
 */
public class ActivityStatementListController extends ZalrotroBranchController
	implements ZalrotroPDFWrapperNewPageCallback
{
    /**
     * Namespace-aware DOM builder made in initialize; it stays null if the factory rejects the
     * feature setting, and that failure is shown in error_message.
     */
    protected DocumentBuilder dBuilder;
    /**
     * The whole transaction model given to setModel; kept so the prefill thread can call setModel
     * again with it once all prefills finish.
     */
    protected ZalrotroTrnXBRL zalrotroTrnXBRL=null;
    /**
     * The list request model taken from zalrotroTrnXBRL; loadZalrotroDefaults does nothing while
     * it is null.
     */
    protected ActivityStatementList activityStatementList=null;

    @FXML protected Label page_heading;
    @FXML protected Label error_message;
    @FXML protected Label warning_message;
    @FXML protected ZalrotroLabelLabel activityStatementListABN;
    @FXML protected ZalrotroLabelLabel OrganisationDetails_OrganisationBranch_Code;
    @FXML protected ZalrotroLabelLabel activityStatementListTFN;
    @FXML protected ZalrotroLabelDateLabel startDate;
    @FXML protected ZalrotroLabelDateLabel endDate;
    @FXML protected ZalrotroLabelLabel Report_Statement_SearchCriteriaGroupStatus_Code;
    @FXML protected ZalrotroLabelLabel Identifiers_TaxAgentNumber_Identifier;
    @FXML protected ZalrotroLabelLabel activityStatementListIntermediaryABN;
    @FXML protected ZalrotroLabelDateLabel Report_Submission_Date;
    @FXML protected Hyperlink show_detail;
    @FXML protected Hyperlink hide_detail;
    @FXML protected ZalrotroFlowPane fp1;
    @FXML protected ZalrotroLabelAUSKeyCombo ausKeyCombo;
    @FXML protected ZalrotroLabelPassword password;
    @FXML protected TableView aslStatementTable;
    @FXML protected TableColumn startDateAsDateColumn;
    @FXML protected TableColumn endDateAsDateColumn;
    @FXML protected TableColumn Lodgment_Due_Date_As_Date;
    @FXML protected TableColumn Report_Name_Text;
    @FXML protected TableColumn BusinessDocument_GovernmentGeneratedIdentifier_Text;
    @FXML protected TableColumn Report_Statement_Revision_Indicator;
    @FXML protected TableColumn Report_ProcessStatus_Code;
    @FXML protected EventItemsVBox overalleventitemsvbox;
    @FXML protected EventItemsVBox businesseventitemsvbox;
    /**
     * Two-digit day, abbreviated month name and four-digit year, used by the three date columns
     * and by the PDF rows.
     */
    protected String pattern="dd MMM yyyy";
    protected DateTimeFormatter displayDateFormatter;
    protected ApplicationController xbrlFileController=null;
    /**
     * Wraps the response's statement list without copying it, so the table, the sort and the PDF
     * all work on the same rows; null until setASLStatementObservableList finds a response.
     */
    protected ObservableList<ASLStatement> aslStatementObservableList=null;
    @FXML protected Button downloadAndPrefillButton;
    @FXML protected Button reviseSelectedActivityStatementButton;
    
    public ActivityStatementListController(ApplicationController xbrlFileController)
    {
        this.xbrlFileController=xbrlFileController;
    }
    
    @Override
    public void initialize(URL url, ResourceBundle rb)
    {
        try
	{
	    DocumentBuilderFactory dbFactory=DocumentBuilderFactory.newInstance();
	    // loadZalrotroXBRL matches elements by namespace URI and local name, and a parser that is
	    // not namespace-aware reports null for both, so every element would be skipped.
	    dbFactory.setNamespaceAware(true);
	    // no DOCTYPEs, so no external entities are resolved
	    dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	    dBuilder = dbFactory.newDocumentBuilder();
	}
	catch (Exception e)
	{
	    // A parser failure is reported but not rethrown, so the table setup below still runs and
	    // dBuilder is left null.
	    e.printStackTrace();
	    // The other class is removed before this one is added, so the label carries only one of
	    // "success" or "error" at a time; the later error and success updates in this class use
	    // the same swap.
	    error_message.getStyleClass().removeAll("success");
	    error_message.getStyleClass().add("error");
	    error_message.setText(e.getMessage());
	}
	displayDateFormatter=DateTimeFormatter.ofPattern(pattern);
	// Each row the table creates gets its own click handler bound to that row, so the handler
	// reads whichever item the row shows at click time, even after the row is reused for other
	// data.
	aslStatementTable.setRowFactory(tv -> {
		    TableRow<ASLStatement> row = new TableRow();
		    row.setOnMouseClicked(event -> {
			    // Single clicks are left to the table's own selection handling; only a double
			    // click opens the statement's transactions.
			    if (event.getClickCount() == 2)
			    {
				// Rows below the last item exist but hold nothing; double-clicking one of them
				// reports that nothing is selected.
				if(!row.isEmpty())
				{
				    ASLStatement aslStatement=(ASLStatement)row.getItem();
				    if(aslStatement!=null)
				    {
					String asNumber=aslStatement.getActivityStatementNumber();
					if(asNumber!=null)
					{
					    try
					    {
						// Navigation is keyed by the activity statement number, which the list
						// download fills from the document identifier when the service leaves it
						// empty.
						xbrlFileController.gotoASTransactions(asNumber);
					    }
					    catch(Exception e)
					    {
						e.printStackTrace();
						error_message.getStyleClass().removeAll("success");
						error_message.getStyleClass().add("error");
						error_message.setText(e.getMessage());
					    }
					    
					}
					else
					{
					    error_message.getStyleClass().removeAll("success");
					    error_message.getStyleClass().add("error");
					    error_message.setText("Error, could not get activity statement identifier.");
					}
				    }
				    else
				    {
					error_message.getStyleClass().removeAll("success");
					error_message.getStyleClass().add("error");
					error_message.setText("Error, could not get activity statement.");
				    }
				}
				else
				{
				    error_message.getStyleClass().removeAll("success");
				    error_message.getStyleClass().add("error");
				    error_message.setText("Error, no selected activity statement.");
				}
			    }
			});
		    return row;
		});
	// Renders LocalDate values with displayDateFormatter instead of LocalDate.toString, so the
	// column reads the same as the PDF rows.
	startDateAsDateColumn.setCellFactory(new Callback<TableColumn<ASLStatement, LocalDate>, TableCell<ASLStatement, LocalDate>>()
	    {
		@Override public TableCell call(TableColumn<ASLStatement, LocalDate> param)
		{
		    TableCell<ASLStatement, LocalDate> cell = new TableCell<ASLStatement, LocalDate>()
		    {
			@Override public void updateItem(LocalDate item, boolean empty)
			{
			    super.updateItem(item, empty);
			    // Cells are reused as the table scrolls, so graphic and text are reset on each
			    // update; without the null branches, a cell moved onto an empty row or a missing
			    // date would keep the previous row's text.
			    setGraphic(null);
			    if (empty)
				setText(null);
			    else
			    {
				if(item==null)
				    setText(null);
				else
				    setText(displayDateFormatter.format(item));
			    }
			}
		    };

		    return cell;
		}
	    });
	// Same rendering as the start date column, applied to the period end date.
	endDateAsDateColumn.setCellFactory(new Callback<TableColumn<ASLStatement, LocalDate>, TableCell<ASLStatement, LocalDate>>()
	    {
		@Override public TableCell call(TableColumn<ASLStatement, LocalDate> param)
		{
		    TableCell<ASLStatement, LocalDate> cell = new TableCell<ASLStatement, LocalDate>()
		    {
			@Override public void updateItem(LocalDate item, boolean empty)
			{
			    super.updateItem(item, empty);
			    setGraphic(null);
			    if (empty)
				setText(null);
			    else
			    {
				if(item==null)
				    setText(null);
				else
				    setText(displayDateFormatter.format(item));
			    }
			}
		    };

		    return cell;
		}
	    });
	// Same rendering again, for the lodgment due date.
	Lodgment_Due_Date_As_Date.setCellFactory(new Callback<TableColumn<ASLStatement, LocalDate>, TableCell<ASLStatement, LocalDate>>()
	    {
		@Override public TableCell call(TableColumn<ASLStatement, LocalDate> param)
		{
		    TableCell<ASLStatement, LocalDate> cell = new TableCell<ASLStatement, LocalDate>()
		    {
			@Override public void updateItem(LocalDate item, boolean empty)
			{
			    super.updateItem(item, empty);
			    setGraphic(null);
			    if (empty)
				setText(null);
			    else
			    {
				if(item==null)
				    setText(null);
				else
				    setText(displayDateFormatter.format(item));
			    }
			}
		    };

		    return cell;
		}
	    });
    }

    /**
     * Asks the application controller for a broadcast message for this form's agent and business
     * numbers on a new thread. A result code of "OK" shows the description in success style, and
     * any other non-null code except "NULL" shows it in error style. A null code or "NULL" leaves
     * the label unchanged.
     */
    protected void showBroadcastMessage()
    {
	// The labels are read here on the FX thread, before the worker starts, so the thread itself
	// never reads controls.
	String tan=Identifiers_TaxAgentNumber_Identifier.getText();
	String agentABN=activityStatementListIntermediaryABN.getText();
	String abn=activityStatementListABN.getText();
	ApplicationController xbrlFileController=this.xbrlFileController;
	new Thread(new Runnable()
	{
	    @Override
	    public void run()
	    {
		try
		{
		    String service="http://sbr.gov.au/ato/as/2009";
		    String actionCode="List.001.00";
		    String broadcastMessageID=generateMessageIdentifier();
		    // Uses the same service URI and action code as the list request, with a fresh message
		    // identifier for each call.
		    ZalrotroResult zalrotroResult=xbrlFileController.getBroadcastResult(tan,agentABN,abn,null,service,actionCode,broadcastMessageID,null,null,-1);
		    if(zalrotroResult==null)
		    {
			// A null result clears any earlier message instead of showing an error.
			Platform.runLater(()->{
				error_message.setText(null);
			    });
		    }
		    else
		    {
			String resultCode=zalrotroResult.getResultCode();
			if((resultCode!=null) && (resultCode.equals("OK")))
			{
			    Platform.runLater(()->{
				    error_message.getStyleClass().removeAll("error");
				    error_message.getStyleClass().add("success");
				    error_message.setText(zalrotroResult.getResultDescription());
				});
			}
			else if((resultCode!=null) && (!resultCode.equals("NULL")))
			{
			    Platform.runLater(()->{
				    error_message.getStyleClass().removeAll("success");
				    error_message.getStyleClass().add("error");
				    error_message.setText(zalrotroResult.getResultDescription());
				});
			}
		    }
		}
		catch(Exception e)
		{
		    // Failures are shown both in error_message and in the status bar.
		    Platform.runLater(()->{
			    e.printStackTrace();
			    error_message.getStyleClass().removeAll("success");
			    error_message.getStyleClass().add("error");
			    error_message.setText(e.getMessage());
			    xbrlFileController.setStatusBarMessage(e.getMessage());
			});
		}
		finally
		{
		    // Runs after success or failure, so the credential key is reprotected whatever the
		    // broadcast call did.
		    xbrlFileController.reprotectAUSKeyCredentialPrivateKey();
		}
	    }
	}).start();
	    
    }
    
    /**
     * Copies business and ledger defaults from the application controller into the list model, and
     * fills the intermediary block only when the profile has an agent ABN. It then loads the
     * credential choices, pushes the model into the controls and collapses the detail pane.
     */
    public void loadZalrotroDefaults() throws Exception
    {
        if(activityStatementList==null)
            return;

	activityStatementList.setActivityStatementListABN(xbrlFileController.getBusinessABN());
	activityStatementList.setActivityStatementListTFN(xbrlFileController.getBusinessTFN());
	activityStatementList.setStartDate(xbrlFileController.getLedgerStartDate());
	activityStatementList.setEndDate(xbrlFileController.getLedgerEndDate());
	activityStatementList.setOrganisationDetails_OrganisationBranch_Code(xbrlFileController.getBusinessABNBranch());
	// The search criteria default to "All"; each download request overwrites this with "All" or
	// "Historical".
	activityStatementList.setReport_Statement_SearchCriteriaGroupStatus_Code("All");
	ActivityStatementListIntermediary activityStatementListIntermediary=activityStatementList.getActivityStatementListIntermediary();
	String intABN=xbrlFileController.getProfileXBRL().getAgentABN();
	// Without an agent ABN all three intermediary fields are set to null, so none keeps a value
	// from an earlier load.
	if(intABN!=null)
	{
	    activityStatementListIntermediary.setActivityStatementListIntermediaryABN(xbrlFileController.getProfileXBRL().getAgentABN());
	    activityStatementListIntermediary.setIdentifiers_TaxAgentNumber_Identifier(xbrlFileController.getProfileXBRL().getAgentNumber());
	    Calendar calendar = Calendar.getInstance();
	    // Calendar.MONTH counts from zero, hence the +1; %02d pads month and day, so month index 2
	    // becomes "03" in the year-month-day string.
	    String formatteddate = String.format("%d-%02d-%02d",calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH));
	    activityStatementListIntermediary.setReport_Submission_Date(formatteddate);
	}
	else
	{
	    activityStatementListIntermediary.setActivityStatementListIntermediaryABN(null);
	    activityStatementListIntermediary.setIdentifiers_TaxAgentNumber_Identifier(null);
	    activityStatementListIntermediary.setReport_Submission_Date(null);
	}
	// Credentials are loaded and offered only when the combo was injected from the FXML.
	if(ausKeyCombo!=null)
	{
	    xbrlFileController.loadAUSKey();
	    List<ZalrotroElement> al=xbrlFileController.getAUSKeyCredentialList();
	    ObservableList ol=FXCollections.observableArrayList(al);
	    ausKeyCombo.setItems(ol);
	}
	// The model is serialised to a DOM and read back through loadZalrotroXBRL, which hands each
	// element under gx:business to the superclass loader.
	Document doc=zalrotroTrnXBRL.buildDocument();
	loadZalrotroXBRL(doc,doc.getDocumentElement());
	// The detail pane starts collapsed after defaults load; show_detail expands it.
	hide_detail();
    }

    @Override
    public void buildZalrotroXBRL(Document resultDoc,Element resultElement) throws Exception
    {
	// The wrapper is gx:zalrotro > gx:business, and loadZalrotroXBRL accepts exactly this nesting.
	// With no parent element, the wrapper becomes the document root.
	Element xbrlEl=resultDoc.createElementNS("http://www.zalrotro.com.au/","gx:zalrotro");
	if(resultElement==null)
	{
	    resultDoc.appendChild(xbrlEl);
	}
	else
	{
	    resultElement.appendChild(xbrlEl);
	}
	Element businessEl=resultDoc.createElementNS("http://www.zalrotro.com.au/","gx:business");
	xbrlEl.appendChild(businessEl);
	// The superclass writes its content inside gx:business, giving the nesting that
	// loadZalrotroXBRL reads back.
	super.buildZalrotroXBRL(resultDoc,businessEl);
    }
    
    /**
     * Ignores any element that is not gx:zalrotro in the zalrotro namespace. Only gx:business children
     * are read, and each child element of those is handed to the superclass.
     */
    @Override
    public void loadZalrotroXBRL(Document loadDoc,Element loadElement) throws Exception
    {
        // The null checks come before equals because getNamespaceURI and getLocalName can return
        // null, and calling equals on that would throw.
        if(loadElement.getNamespaceURI()==null)
            return;

        if(!loadElement.getNamespaceURI().equals("http://www.zalrotro.com.au/"))
            return;

        if(loadElement.getLocalName()==null)
            return;

        if(!loadElement.getLocalName().equals("zalrotro"))
            return;

        // Text, comment and other non-element children are skipped; several gx:business children
        // would each be processed in document order.
        NodeList nodeList=loadElement.getChildNodes();
        for(int i=0;i<nodeList.getLength();i++)
        {
            Node node=nodeList.item(i);
            if(node.getNodeType()!=Node.ELEMENT_NODE)
                continue;

	    Element businessElement=(Element)node;
	    if(businessElement.getNamespaceURI()==null)
		continue;

	    if(!businessElement.getNamespaceURI().equals("http://www.zalrotro.com.au/"))
		continue;

	    if(businessElement.getLocalName()==null)
		continue;

	    if(!businessElement.getLocalName().equals("business"))
		continue;

	    NodeList nodeList2=businessElement.getChildNodes();
	    for(int j=0;j<nodeList2.getLength();j++)
	    {
		Node node2=nodeList2.item(j);
		if(node2.getNodeType()!=Node.ELEMENT_NODE)
		    continue;
		Element el=(Element)node2;
		// Only elements directly under gx:business are passed on; anything nested deeper is left
		// to the superclass.
		super.loadZalrotroXBRL(loadDoc,el);
	    }
	}
    }

    /**
     * Replaces the model, loads the list into the controls, applies defaults, binds the statement
     * table and event boxes, and reselects the saved credential alias. A null model leaves
     * activityStatementList as it was, and the defaults are then applied to that earlier list.
     */
    public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception
    {
	this.zalrotroTrnXBRL=zalrotroTrnXBRL;
	// this is just to ensure that this is in synch with the original model automatically
	if(zalrotroTrnXBRL!=null)
	{
	    activityStatementList=zalrotroTrnXBRL.getActivityStatementList();
	    if(activityStatementList!=null)
	    {
		// Loads the controls from the current model before defaults are applied;
		// loadZalrotroDefaults then overwrites the default fields and loads the controls again.
		Document doc=zalrotroTrnXBRL.buildDocument();
		if(doc!=null)
		    loadZalrotroXBRL(doc,doc.getDocumentElement());
	    }
	}
	loadZalrotroDefaults();
	if((activityStatementList!=null) && (activityStatementList!=null))
	{
	    setASLStatementObservableList();
	    overalleventitemsvbox.setEventItemsModel(activityStatementList.getOverallEventItems());
	    businesseventitemsvbox.setEventItemsModel(activityStatementList.getBusinessEventItems());
	    // The alias is selected after loadZalrotroDefaults has filled the combo's items, so the
	    // saved value can match one of them.
	    if(ausKeyCombo!=null)
	    {
		String alias=activityStatementList.getCertAlias();
		if(alias!=null)
		    ausKeyCombo.setZalrotroElementValue(alias);
	    }
	}
    }

    /**
     * Sorts the response's statements in place and binds them to the table; returns without
     * touching the table when no response exists yet.
     */
    protected void setASLStatementObservableList()
    {
	ActivityStatementListResponse activityStatementListResponse=activityStatementList.getActivityStatementListResponse();
	if(activityStatementListResponse==null)
	    return;
	ArrayList<ASLStatement> aslStatementArrayList=activityStatementListResponse.getASLStatementList();
	// Orders by end date, then start date, then document identifier, then statement number, each
	// descending. For two statements with equal end dates, the one with the later start date comes
	// first; if both dates tie, identifier "B2" sorts above "A9" because strings compare character
	// by character.
	aslStatementArrayList.sort(new Comparator<ASLStatement>()
	    {
		@Override
		public int compare(ASLStatement t1,ASLStatement t2)
		{
		    LocalDate t1enddate=t1.getEndDateAsDate();
		    LocalDate t2enddate=t2.getEndDateAsDate();
		    int res= t2enddate.compareTo(t1enddate);
		    if(res!=0)
			return res;
		    LocalDate sd1=t1.getStartDateAsDate();
		    LocalDate sd2=t2.getStartDateAsDate();
		    res= sd2.compareTo(sd1);
		    if(res!=0)
			return res;

		    String din1=t1.getBusinessDocument_GovernmentGeneratedIdentifier_Text();
		    String din2=t2.getBusinessDocument_GovernmentGeneratedIdentifier_Text();
		    res= din2.compareTo(din1);
		    if(res!=0)
			return res;

		    String num1=t1.getActivityStatementNumber();
		    String num2=t2.getActivityStatementNumber();
		    return num2.compareTo(num1);
		}
	    });
	
	// Setting new items on the table makes the sorted order show at once.
	aslStatementObservableList=FXCollections.observableList(aslStatementArrayList);
	aslStatementTable.setItems(aslStatementObservableList);
    }

    /**
     * Persists the list model through the application controller; called before each download
     * starts and again at the end of the chain.
     */
    protected void saveActivityStatementList() throws Exception
    {
	xbrlFileController.saveActivityStatementList(activityStatementList);
    }
    
    /**
     * Handler for a list-only download: runs the "All" request, then the "Historical" one, then
     * saves the list, with prefill off.
     */
    @FXML protected void activityStatementListDownload()
    {
        try
        {
            error_message.setText(null);
	    saveActivityStatementList();
            // Credential and password are read here on the FX thread and passed into the worker.
            String credentialId=ausKeyCombo.getZalrotroElementValue();
            String password=this.password.getText();
	    // With doAll and doHistorical set, the first step sends "All" and starts the historical
	    // step; doPrefill false makes that second step save the list and release the key.
	    activityStatementListDownload(credentialId,password,true,true,false,true);
        }
        catch(Exception e)
        {
	    e.printStackTrace();
	    error_message.getStyleClass().removeAll("success");
	    error_message.getStyleClass().add("error");
	    error_message.setText(e.getMessage());
	    xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * Joins a random UUID and the application's message domain as uuid@domain, giving each request
     * a distinct identifier.
     */
    protected String generateMessageIdentifier()
    {
        UUID uuid=UUID.randomUUID();
        return uuid.toString() + "@" + xbrlFileController.getMessageDomain();
    }
    
    /**
     * Sends one list request on a new thread and loads the reply into the model. doAll chooses
     * "All" together with a version and licence check; otherwise the request is "Historical".
     * After a reply is read, the step starts the historical step, the prefill or a save, in that
     * order of precedence. enableListButton is passed along the chain and, with the other flags,
     * decides which step releases the key and button.
     */
    protected void activityStatementListDownload(String credentialId,String password,boolean doAll,boolean doHistorical,boolean doPrefill,boolean enableListButton)
    {
	String tan=Identifiers_TaxAgentNumber_Identifier.getText();
	String agentABN=activityStatementListIntermediaryABN.getText();
        // Local copies fix the model and controller for this thread, even if setModel later
        // replaces the field.
        ActivityStatementList activityStatementList=this.activityStatementList;
	ApplicationController xbrlFileController=this.xbrlFileController;
        new Thread(new Runnable()
            {
                @Override
                public void run()
                {
		    try
		    {
			// At the start of each step the warning area is hidden and removed from layout, so a
			// warning from an earlier step does not linger.
			Platform.runLater(()->{
				xbrlFileController.setStatusBarMessage("Begin Activity Statement list download...");
				warning_message.setText(null);
				warning_message.setVisible(false);
				warning_message.setManaged(false);
			    });
			
			String searchCriteria="Historical";
			if(doAll)
			    searchCriteria="All";
			String abn=activityStatementList.getActivityStatementListABN();
			String tfn=activityStatementList.getActivityStatementListTFN();
			String service="http://sbr.gov.au/ato/as/2009";
			String action="List.001.00";

			// The check runs only for the "All" step, so the chained historical step does not
			// repeat it.
			if(doAll)
			{
			    String usageMessageID=generateMessageIdentifier();
			    ZalrotroResult zalrotroResult=xbrlFileController.doUsageCheck(tan,agentABN,abn,null,service,action,usageMessageID,null,null,-1);
			    String resultCode=null;
			    if(zalrotroResult!=null)
				resultCode=zalrotroResult.getResultCode();
			    // A null result or null code stops the download. WARNVERSION, WARNLICENSE and
			    // WARNING show a warning and let it continue, and any other code except OK throws
			    // into the catch below.
			    if(resultCode==null)
			    {
				throw new Exception("Error, unable to check version or license information, cannot lodge");
			    }
			    else if(!resultCode.equals("OK"))
			    {
				
				if(resultCode.equals("WARNVERSION"))
				{
				    Platform.runLater(()->{
					    warning_message.setText("Warning: There is a new version available please go to www.vendor.example to download the latest version.");
					    warning_message.setVisible(true);
					    warning_message.setManaged(true);
					});
				}
				else if(resultCode.equals("WARNLICENSE"))
				{
				    Platform.runLater(()->{
					    warning_message.setText("Warning: "+zalrotroResult.getResultDescription());
					    warning_message.setVisible(true);
					    warning_message.setManaged(true);
					});
				}
				else if(resultCode.equals("WARNING"))
				{
				    Platform.runLater(()->{
					    warning_message.setText("Warning: "+zalrotroResult.getResultDescription());
					    warning_message.setVisible(true);
					    warning_message.setManaged(true);
					});
				}
				else if(resultCode.equals("ERRORLICENSE"))
				{
				    throw new Exception("Error, you do not have the required license to perform this lodgement. You may need to contact Example Vendor on 0000 000 000.");
				}
				else if(resultCode.equals("ERRORVERSION"))
				{
				    throw new Exception("Error, the version of the software you are using is out of date. You need to upgrade first please go to www.vendor.example to download the latest version.");
				}
				else if(resultCode.equals("ERROR"))
				{
				    throw new Exception("Error, unable to check version or license information, error code "+resultCode+", description "+zalrotroResult.getResultDescription());
				}
				else
				{
				    throw new Exception("Error, unable to check version or license information, error code "+resultCode+", description "+zalrotroResult.getResultDescription());
				}
			    }
			}
			
			// The criteria are set on the model before the request document is built from it.
			activityStatementList.setReport_Statement_SearchCriteriaGroupStatus_Code(searchCriteria);
			Document attachdoc=activityStatementList.buildActivityStatementListDocument();
			activityStatementList.setCertAlias(credentialId);
			// The signing request is sent only after the credential is loaded, its key is
			// unprotected with the password and its certificate is extracted, in that order.
			xbrlFileController.loadAUSKeyCredential(credentialId);
			xbrlFileController.unprotectAUSKeyCredentialPrivateKey(password);
			xbrlFileController.extractAUSKeyCredentialX509Certificate();
			Platform.runLater(()->xbrlFileController.setStatusBarMessage("List download - signing request"));
			Node encryptedDataNode=xbrlFileController.buildAndSendSTSDocument();
			// The attachment carries a SHA-1 digest of the request document's root element under
			// the name Attachment01.
			ZalrotroSBRAttachment gatt=new ZalrotroSBRAttachment(attachdoc,"Attachment01",xbrlFileController.calculateSHA1Digest(attachdoc.getDocumentElement()));
			gatt.setDocumentName("AS");
			gatt.setDocumentType("BASE");
			ArrayList<ZalrotroSBRAttachment> gattl=new ArrayList<ZalrotroSBRAttachment>();
			gattl.add(gatt);
			// A fresh timestamp and message identifier are generated on the model for each
			// request, and the identifier also names this request's log file.
			activityStatementList.setSBRDocumentDateTime();
			String timestamp=activityStatementList.getSBRDocumentDateTime();
			activityStatementList.generateASLRMessageIdentifier();
			String messageId=activityStatementList.getASLRMessageIdentifier();
			Platform.runLater(()->xbrlFileController.setStatusBarMessage("List download - sending list request"));
			String logFileName="ASLR_"+messageId+"_list.log";
			ZalrotroSBRResponse zalrotroSBRResponse=xbrlFileController.buildAndSendLodgeDocument(encryptedDataNode,tan,agentABN,abn,null,tfn,service,action,messageId,timestamp,gattl,logFileName);
			// A null response skips parsing and chaining, so no later step is started.
			if(zalrotroSBRResponse!=null)
			{
			    try
			    {
				Platform.runLater(()->xbrlFileController.setStatusBarMessage("List download - reading response"));
				zalrotroSBRResponse.parseResponse();
				// The parts are walked three times, with the iterator reset before each pass.
				// Overall events, then business events, then the business response are loaded in
				// that order, whatever order the parts arrive in.
				zalrotroSBRResponse.resetPartIterator();
				while(zalrotroSBRResponse.hasNextPart())
				{
				    String href=zalrotroSBRResponse.nextPartHref();
				    if(href!=null)
				    {
					String filename=zalrotroSBRResponse.getPartProperty(href,"filename");
					if((filename!=null) && (filename.equals("OverallEventMessage")))
					{
					    Document doc=zalrotroSBRResponse.getDocumentByHref(href);
					    activityStatementList.loadSBROverallEventMessageDocument(doc,doc.getDocumentElement());
					}
				    }
				}
				zalrotroSBRResponse.resetPartIterator();
				while(zalrotroSBRResponse.hasNextPart())
				{
				    String href=zalrotroSBRResponse.nextPartHref();
				    if(href!=null)
				    {
					String filename=zalrotroSBRResponse.getPartProperty(href,"filename");
					if((filename!=null) && (filename.equals("BaseEventMessage")))
					{
					    Document doc=zalrotroSBRResponse.getDocumentByHref(href);
					    activityStatementList.loadSBRBusinessEventMessageDocument(doc,doc.getDocumentElement());
					}
				    }
				}
				zalrotroSBRResponse.resetPartIterator();
				while(zalrotroSBRResponse.hasNextPart())
				{
				    String href=zalrotroSBRResponse.nextPartHref();
				    if(href!=null)
				    {
					String filename=zalrotroSBRResponse.getPartProperty(href,"filename");
					if((filename!=null) && (filename.equals("BusinessResponse")))
					{
					    Document doc=zalrotroSBRResponse.getDocumentByHref(href);
					    ActivityStatementListResponse activityStatementListResponse=activityStatementList.getActivityStatementListResponse();
					    activityStatementListResponse.loadSBRDocumentElement(doc,doc.getDocumentElement());
					    // statements without a number fall back to their document identifier
					    for(ASLStatement asls:activityStatementListResponse.getASLStatementList())
					    {
						String asn=asls.getActivityStatementNumber();
						if((asn==null) || asn.isEmpty())
						{
						    String din=asls.getBusinessDocument_GovernmentGeneratedIdentifier_Text();
						    if((din!=null) && (!din.isEmpty()))
							asls.setActivityStatementNumber(din);
						}
					    }
					    // Re-sorts the list and rebinds the table on the FX thread. The worker waits for it, so
					    // the next step of the chain reads the list once it is sorted.
					    FutureTask<Void> rebind=new FutureTask<Void>(()->setASLStatementObservableList(),null);
					    Platform.runLater(rebind);
					    rebind.get();
					}
				    }
				}
				// Reported once all three passes have finished.
				Platform.runLater(()->xbrlFileController.setStatusBarMessage("List download - complete"));
				// The first step of a chain starts the historical step on a new thread; that step
				// has doAll false, so it goes on to the prefill or the save.
				if(doAll && doHistorical)
				{
				    activityStatementListDownload(credentialId,password,false,true,doPrefill,enableListButton);
				}
				else if(doPrefill)
				{
				    activityStatementPrefillDownload(activityStatementList,tan,agentABN,credentialId,password,enableListButton);
				}
				else
				{
				    saveActivityStatementList();
				}
			    }
			    finally
			    {
				// The response is closed after parsing, also when parsing or loading throws.
				zalrotroSBRResponse.close();
			    }
			}
		    }
		    catch(Exception e)
		    {
			// A failure ends the chain here, and no later step is started.
			e.printStackTrace();
			Platform.runLater(()->{
				error_message.getStyleClass().removeAll("success");
				error_message.getStyleClass().add("error");
				error_message.setText(e.getMessage());
				xbrlFileController.setStatusBarMessage(e.getMessage());
			    });
			// The key is reprotected and the button is re-enabled here whatever the chain position,
			// because a failed step ends the chain.
			xbrlFileController.reprotectAUSKeyCredentialPrivateKey();
			downloadAndPrefillButton.disableProperty().set(false);
		    }
		    finally
		    {
			// only the last step of a chained download releases the key and the button
			if(!(doAll && doHistorical || doPrefill || !enableListButton))
			{
			    // This step is the last one when it starts neither the historical step nor the
			    // prefill and enableListButton is true. Download and prefill first calls
			    // (true,true,true,true), which skips this. Its historical step
			    // (false,true,true,true) also skips it because doPrefill is set, leaving the
			    // release to the prefill thread. A list-only download's historical step
			    // (false,true,false,true) gives !(false||false||false) and releases here.
			    xbrlFileController.reprotectAUSKeyCredentialPrivateKey();
			    downloadAndPrefillButton.disableProperty().set(false);
			}
		    }
                }
            }).start();
    }
    /**
     * Shows the detail pane and the hide link; setManaged(false) on the hidden link keeps it from
     * taking layout space.
     */
    @FXML public void show_detail()
    {
        fp1.setVisible(true);
        show_detail.setVisible(false);
        hide_detail.setVisible(true);
        fp1.setManaged(true);
        show_detail.setManaged(false);
        hide_detail.setManaged(true);
    }

    /**
     * Reverses show_detail, collapsing the pane and leaving only the show link in the layout.
     */
    @FXML public void hide_detail()
    {
        fp1.setVisible(false);
        show_detail.setVisible(true);
        hide_detail.setVisible(false);
        fp1.setManaged(false);
        show_detail.setManaged(true);
        hide_detail.setManaged(false);
    }

    /**
     * Handler for download with prefill: disables the button until the chain's last step
     * re-enables it, and clears the password field once its value is captured.
     */
    @FXML protected void activityStatementListDownloadAndPrefill()
    {
        try
        {
            error_message.setText(null);
	    downloadAndPrefillButton.disableProperty().set(true);
	    saveActivityStatementList();
            String credentialId=ausKeyCombo.getZalrotroElementValue();
            String password=this.password.getText();
	    this.password.setText(null);
	    // Chains the All, historical and prefill steps; enableListButton true lets the prefill
	    // thread re-enable the button.
	    activityStatementListDownload(credentialId,password,true,true,true,true);
        }
        catch(Exception e)
        {
	    e.printStackTrace();
	    error_message.getStyleClass().removeAll("success");
	    error_message.getStyleClass().add("error");
	    error_message.setText(e.getMessage());
	    xbrlFileController.setStatusBarMessage(e.getMessage());
	    downloadAndPrefillButton.disableProperty().set(false);
        }
    }

    /**
     * Handler for prefill only: sends prefill requests for the statements already in the list,
     * without a new list download.
     */
    @FXML protected void activityStatementPrefillDownload()
    {
        try
        {
            error_message.setText(null);
	    downloadAndPrefillButton.disableProperty().set(true);
	    saveActivityStatementList();
            String tan=Identifiers_TaxAgentNumber_Identifier.getText();
            String agentABN=activityStatementListIntermediaryABN.getText();
            String credentialId=ausKeyCombo.getZalrotroElementValue();
            String password=this.password.getText();
	    // enableListButton is true, so the prefill thread re-enables the button when it ends.
	    activityStatementPrefillDownload(activityStatementList,tan,agentABN,credentialId,password,true);
        }
        catch(Exception e)
        {
	    e.printStackTrace();
	    error_message.getStyleClass().removeAll("success");
	    error_message.getStyleClass().add("error");
	    error_message.setText(e.getMessage());
	    xbrlFileController.setStatusBarMessage(e.getMessage());
	    downloadAndPrefillButton.disableProperty().set(false);
        }
	// Runs right after the prefill thread starts, not after it finishes; the prefill thread
	// reloads the view later through setModel.
	aslStatementTable.refresh();
    }

    /**
     * Sends one prefill request per listed statement, all on a single new thread. A failure for
     * one statement is shown and the loop moves on to the next. When the loop ends, the FX thread
     * reloads the whole model through setModel; the key is reprotected in the finally block and
     * the list is saved afterwards.
     */
    protected void activityStatementPrefillDownload(ActivityStatementList activityStatementList,String tan,String agentABN,String credentialId,String password,boolean enableListButton)
    {
	ApplicationController xbrlFileController=this.xbrlFileController;
	new Thread(new Runnable()
            {
                @Override
                public void run()
                {
		    try
		    {
			Platform.runLater(()->xbrlFileController.setStatusBarMessage("Activity Statement begin prefills..."));
			ZoneId zoneIdUTC=ZoneId.of("UTC");
			ZonedDateTime now = ZonedDateTime.now(zoneIdUTC);
			ActivityStatementListResponse r=activityStatementList.getActivityStatementListResponse();
			ArrayList<ASLStatement> aslStatementList=r.getASLStatementList();
			if(aslStatementList!=null)
			{
			    for(ASLStatement aslStatement:aslStatementList)
			    {
				Platform.runLater(()->xbrlFileController.setStatusBarMessage("Activity Statement prefills AS "+aslStatement.getBusinessDocument_GovernmentGeneratedIdentifier_Text()+"..."));
				try
				{
				    Document attachdoc=activityStatementList.buildActivityStatementPrefillDocument(aslStatement);
				    // The credential is loaded and unprotected again for each statement, so each
				    // request is signed separately.
				    xbrlFileController.loadAUSKeyCredential(credentialId);
				    xbrlFileController.unprotectAUSKeyCredentialPrivateKey(password);
				    xbrlFileController.extractAUSKeyCredentialX509Certificate();
				    Platform.runLater(()->xbrlFileController.setStatusBarMessage("Activity Statement prefill sign request for "+aslStatement.getBusinessDocument_GovernmentGeneratedIdentifier_Text()));
				    Node encryptedDataNode=xbrlFileController.buildAndSendSTSDocument();
				    String abn=activityStatementList.getActivityStatementListABN();
				    String tfn=activityStatementList.getActivityStatementListTFN();
				    String service="http://sbr.gov.au/ato/as/2009";
				    // Same service URI as the list request, with the Get action instead of List.
				    String action="Get.001.00";
				    ZalrotroSBRAttachment gatt=new ZalrotroSBRAttachment(attachdoc,"Attachment01",xbrlFileController.calculateSHA1Digest(attachdoc.getDocumentElement()));
				    gatt.setDocumentName("AS");
				    gatt.setDocumentType("BASE");
				    ArrayList<ZalrotroSBRAttachment> gattl=new ArrayList<ZalrotroSBRAttachment>();
				    gattl.add(gatt);
				    // Timestamp and message identifier are generated on the statement itself, so
				    // each statement's request has its own.
				    aslStatement.setSBRDocumentDateTime();
				    String timestamp=aslStatement.getSBRDocumentDateTime();
				    aslStatement.generateASLSMessageIdentifier();
				    String messageId=aslStatement.getASLSMessageIdentifier();
				    Platform.runLater(()->xbrlFileController.setStatusBarMessage("Activity Statement request prefill for "+aslStatement.getBusinessDocument_GovernmentGeneratedIdentifier_Text()));
				    String logFileName="ASLR_"+messageId+"_prefill.log";
				    ZalrotroSBRResponse zalrotroSBRResponse=xbrlFileController.buildAndSendLodgeDocument(encryptedDataNode,tan,agentABN,abn,null,tfn,service,action,messageId,timestamp,gattl,logFileName);
				    if(zalrotroSBRResponse!=null)
				    {
					try
					{
					    zalrotroSBRResponse.parseResponse();
					    Platform.runLater(()->xbrlFileController.setStatusBarMessage("Activity Statement parse prefill response for "+aslStatement.getBusinessDocument_GovernmentGeneratedIdentifier_Text()));
					    zalrotroSBRResponse.resetPartIterator();
					    while(zalrotroSBRResponse.hasNextPart())
					    {
						String href=zalrotroSBRResponse.nextPartHref();
						if(href!=null)
						{
						    String filename=zalrotroSBRResponse.getPartProperty(href,"filename");
						    if((filename!=null) && (filename.equals("OverallEventMessage")))
						    {
							Document doc=zalrotroSBRResponse.getDocumentByHref(href);
							aslStatement.loadSBROverallEventMessageDocument(doc,doc.getDocumentElement());
						    }
						}
					    }
					    zalrotroSBRResponse.resetPartIterator();
					    while(zalrotroSBRResponse.hasNextPart())
					    {
						String href=zalrotroSBRResponse.nextPartHref();
						if(href!=null)
						{
						    String filename=zalrotroSBRResponse.getPartProperty(href,"filename");
						    if((filename!=null) && (filename.equals("BaseEventMessage")))
						    {
							Document doc=zalrotroSBRResponse.getDocumentByHref(href);
							aslStatement.loadSBRBusinessEventMessageDocument(doc,doc.getDocumentElement());
						    }
						}
					    }
					    zalrotroSBRResponse.resetPartIterator();
					    while(zalrotroSBRResponse.hasNextPart())
					    {
						String href=zalrotroSBRResponse.nextPartHref();
						if(href!=null)
						{
						    String filename=zalrotroSBRResponse.getPartProperty(href,"filename");
						    if((filename!=null) && (filename.equals("BusinessResponse")))
						    {
							Document doc=zalrotroSBRResponse.getDocumentByHref(href);
							String asNumber=aslStatement.getActivityStatementNumber();
							// The business response is stored in the statement's own transaction,
							// loaded by its number; a null transaction skips the storing.
							ZalrotroTrnXBRL asXBRL=xbrlFileController.loadActivityStatement(asNumber);
							if(asXBRL!=null)
							{
							    ActivityStatement as=asXBRL.getActivityStatement();
							    as.loadSBRDocumentRoot(doc,doc.getDocumentElement(),false);
							    as.setActivityStatementNumber(asNumber);
							    String atoStatus=as.getReportProcessStatusCode();
							    // A "FIN" process status marks the statement lodge_complete, which
							    // reviseSelectedActivityStatement requires; any other status marks
							    // it prefill_complete.
							    if((atoStatus!=null) && (atoStatus.equals("FIN")))
							    {
								as.setSBRDocumentStatus("lodge_complete");
							    }
							    else
							    {
								as.setSBRDocumentStatus("prefill_complete");
							    }
							    // The credential alias and a new timestamp are recorded on the
							    // statement before it is saved.
							    as.setASCertAlias(credentialId);
							    as.setSBRDocumentDateTime();
							    xbrlFileController.saveActivityStatement(asXBRL);
							}
						    }
						}
					    }
					}
					finally
					{
					    zalrotroSBRResponse.close();
					}
				    }
				}
				catch(Exception e)
				{
				    e.printStackTrace();
				    Platform.runLater(()->{
					    error_message.getStyleClass().removeAll("success");
					    error_message.getStyleClass().add("error");
					    error_message.setText(e.getMessage());
					    xbrlFileController.setStatusBarMessage(e.getMessage());
					});
				}
			    }
			    // Runs on the FX thread after the loop: re-enables the button only if this call
			    // was told to, then reloads the whole model so the table and event boxes show the
			    // results.
			    Platform.runLater(()->{
				    xbrlFileController.setStatusBarMessage("Activity Statement prefill complete");
				    if(enableListButton)
					downloadAndPrefillButton.disableProperty().set(false);
				    try
				    {
					setModel(zalrotroTrnXBRL);
				    }
				    catch(Exception e)
				    {
					e.printStackTrace();
					error_message.getStyleClass().removeAll("success");
					error_message.getStyleClass().add("error");
					error_message.setText(e.getMessage());
					xbrlFileController.setStatusBarMessage(e.getMessage());
				    }
				});
			}
		    }
		    finally
		    {
			// Reprotects the key once after the loop, whether or not any statement failed.
			xbrlFileController.reprotectAUSKeyCredentialPrivateKey();
		    }
		    try
		    {
			// The list model is saved after the key is reprotected, in its own try, so a save
			// failure is reported separately.
			saveActivityStatementList();
		    }
		    catch(Exception e)
		    {
			e.printStackTrace();
			Platform.runLater(()->{
				error_message.getStyleClass().removeAll("success");
				error_message.getStyleClass().add("error");
				error_message.setText(e.getMessage());
				xbrlFileController.setStatusBarMessage(e.getMessage());
			    });
		    }
                }
            }).start();
    }

    /**
     * Starts a revision of the selected statement. It checks that the statement was not revised
     * before and that its saved copy is lodged, then creates a revised entry in the list and
     * copies the original's data into the new statement's transaction. The copy is marked as a
     * revision and the table is refreshed. Runs on the FX thread, and any failed check is shown as
     * an error.
     */
    @FXML protected void reviseSelectedActivityStatement()
    {
	ASLStatement aslStatement=(ASLStatement)aslStatementTable.getSelectionModel().getSelectedItem();
	if(aslStatement==null)
	{
	    error_message.getStyleClass().removeAll("success");
	    error_message.getStyleClass().add("error");
	    error_message.setText("No activity statement selected. Select an Activity Statement to revise.");
	    xbrlFileController.setStatusBarMessage("No activity statement selected. Select an Activity Statement to revise.");
	    return;
	}
	try
	{
	    String asNumber=aslStatement.getActivityStatementNumber();
	    ActivityStatementListResponse activityStatementListResponse=activityStatementList.getActivityStatementListResponse();
	    if(activityStatementListResponse==null)
		throw new Exception("No activity statements are listed yet.");
	    // A statement already recorded as the original of another entry cannot be revised again.
	    ASLStatement prevRevisedAS=activityStatementListResponse.getASLRByOriginalASNumber(asNumber);
	    if(prevRevisedAS!=null)
	    {
		throw new Exception("Error, this Activity Statement has already been revised.");
	    }
	    // Only a saved copy with status lodge_complete can be revised; a missing transaction, a
	    // missing statement or any other status gives the same not-lodged error.
	    ZalrotroTrnXBRL asXBRL=xbrlFileController.loadActivityStatementCheckCacheNoDefault(asNumber);
	    if(asXBRL==null)
		throw new Exception("Error, you cannot revise this activity statement as you have not lodged it yet.");
	    ActivityStatement as=asXBRL.getActivityStatement();
	    if(as==null)
		throw new Exception("Error, you cannot revise this activity statement as you have not lodged it yet.");
	    String status=as.getSBRDocumentStatus();
	    if(status==null || !(status.equals("lodge_complete")))
		throw new Exception("Error, you cannot revise this activity statement as you have not lodged it yet.");
	    // The response creates the revised list entry and its number, and the list is saved
	    // together with that entry before its transaction is loaded.
	    ASLStatement revisedASLStatement=activityStatementListResponse.reviseASLStatementByAsNumber(asNumber);
	    xbrlFileController.saveActivityStatementList(activityStatementList,revisedASLStatement);
	    String revisedASNumber=revisedASLStatement.getActivityStatementNumber();
	    ZalrotroTrnXBRL revisedASXBRL=xbrlFileController.loadActivityStatement(revisedASNumber);
	    if(revisedASXBRL==null)
		throw new Exception("Error, an error has occured in revising the activity statement");
	    // The original's whole document overwrites the revised transaction; number, original
	    // number, status, event messages and revision indicator are then reset, so the copy reads
	    // as a new revision still to be lodged.
	    Document doc=asXBRL.buildDocument();
	    revisedASXBRL.loadDocumentElementOverwrite(doc,doc.getDocumentElement());
	    ActivityStatement revisedAS=revisedASXBRL.getActivityStatement();
	    if(revisedAS==null)
		throw new Exception("Error, an error has occured in revising the activity statement");
	    revisedAS.setActivityStatementNumber(revisedASNumber);
	    revisedAS.setOriginalActivityStatementNumber(asNumber);
	    revisedAS.setSBRDocumentStatus("prefill_complete");
	    revisedAS.removeEventMessages();
	    revisedAS.setReportStatementRevisionIndicator("true");
	    xbrlFileController.saveActivityStatement(revisedASXBRL);
	    // Re-sorts and rebinds so the revised entry appears in the table.
	    setASLStatementObservableList();
	}
	catch(Exception e)
	{
	    e.printStackTrace();
	    error_message.getStyleClass().removeAll("success");
	    error_message.getStyleClass().add("error");
	    error_message.setText(e.getMessage());
	    xbrlFileController.setStatusBarMessage(e.getMessage());
	}
    }
    
    /**
     * Lays out the page heading and then one PDF row per statement, in the table's current order.
     */
    @Override
    public ZalrotroPDFWrapper buildPDF(boolean includeBlanks) throws Exception
    {
	ZalrotroPDFWrapper gpw=new ZalrotroPDFWrapper();
	gpw.addPDPage();
	// Nine columns: 0 and 1 each span 20 to 200 mm, and columns 2 to 8 split the same span, each
	// starting where the previous one ends: 20+24=44, 44+24=68, 68+48=116, 116+24=140, 140+16=156,
	// 156+20=176 and 176+24=200.
	gpw.setColumns(9);
	gpw.setColumnLeftPosAndWidthMM(0,20,180);
	gpw.setColumnLeftPosAndWidthMM(1,20,180);
	gpw.setColumnLeftPosAndWidthMM(2,20,24);
	gpw.setColumnLeftPosAndWidthMM(3,44,24);
	gpw.setColumnLeftPosAndWidthMM(4,68,48);
	gpw.setColumnLeftPosAndWidthMM(5,116,24);
	gpw.setColumnLeftPosAndWidthMM(6,140,16);
	gpw.setColumnLeftPosAndWidthMM(7,156,20);
	gpw.setColumnLeftPosAndWidthMM(8,176,24);
	// Column 0 holds the bold page heading; the table columns start light, and
	// drawPDFColumnHeadings switches them to bold only while the headings are drawn.
	gpw.setColumnFont(0,gpw.muliBoldFont);
	gpw.setColumnFont(1,gpw.muliLightFont);
	gpw.setColumnFont(2,gpw.muliLightFont);
	gpw.setColumnFont(3,gpw.muliLightFont);
	gpw.setColumnFont(4,gpw.muliLightFont);
	gpw.setColumnFont(5,gpw.muliLightFont);
	gpw.setColumnFont(6,gpw.muliLightFont);
	gpw.setColumnFont(7,gpw.muliLightFont);
	gpw.setColumnFont(8,gpw.muliLightFont);
	// The heading uses the on-screen heading label's font size; the rows then use the
	// application's current font size, both passed through convertFontSize.
	Double fontSize=convertFontSize(page_heading.getFont().getSize());
	gpw.prepareString(0,page_heading.getText(),true,fontSize);
	gpw.drawStrings(10.0);
	fontSize=convertFontSize(new Double(xbrlFileController.getCurrentFontSize()));
	drawPDFColumnHeadings(gpw);
	// The first page's headings are drawn directly above; the callback is set after that, so
	// newPDFPageAdded supplies headings only for pages added later.
	gpw.setAddPageCallback(this);
	// Rows follow aslStatementObservableList, so the PDF matches the table's sorted order.
	for(ASLStatement s:aslStatementObservableList)
	{
	    gpw.prepareString(2,displayDateFormatter.format(s.getStartDateAsDate()),true,fontSize);
	    gpw.prepareString(3,displayDateFormatter.format(s.getEndDateAsDate()),true,fontSize);
	    gpw.prepareString(4,s.getReport_Name_Text(),true,fontSize);
	    gpw.prepareString(5,s.getBusinessDocument_GovernmentGeneratedIdentifier_Text(),true,fontSize);
	    gpw.prepareString(6,s.getReport_Statement_Revision_Indicator(),true,fontSize);
	    gpw.prepareString(7,s.getReport_ProcessStatus_Code(),true,fontSize);
	    gpw.prepareString(8,displayDateFormatter.format(s.getLodgment_Due_Date_As_Date()),true,fontSize);
	    gpw.drawStrings(5.0);
	}
	// The footer is added after the last row.
	gpw.addFooter();
        return gpw;
    }

    /**
     * Draws one bold heading row from the table columns' own titles, then restores the light font
     * so the rows that follow print in it.
     */
    protected void drawPDFColumnHeadings(ZalrotroPDFWrapper gpw) throws Exception
    {
	gpw.setColumnFont(2,gpw.muliBoldFont);
	gpw.setColumnFont(3,gpw.muliBoldFont);
	gpw.setColumnFont(4,gpw.muliBoldFont);
	gpw.setColumnFont(5,gpw.muliBoldFont);
	gpw.setColumnFont(6,gpw.muliBoldFont);
	gpw.setColumnFont(7,gpw.muliBoldFont);
	gpw.setColumnFont(8,gpw.muliBoldFont);
	Double fontSize=convertFontSize(new Double(xbrlFileController.getCurrentFontSize()));
	gpw.prepareString(2,startDateAsDateColumn.getText(),true,fontSize);
	gpw.prepareString(3,endDateAsDateColumn.getText(),true,fontSize);
	gpw.prepareString(4,Report_Name_Text.getText(),true,fontSize);
	gpw.prepareString(5,BusinessDocument_GovernmentGeneratedIdentifier_Text.getText(),true,fontSize);
	gpw.prepareString(6,Report_Statement_Revision_Indicator.getText(),true,fontSize);
	gpw.prepareString(7,Report_ProcessStatus_Code.getText(),true,fontSize);
	gpw.prepareString(8,Lodgment_Due_Date_As_Date.getText(),true,fontSize);
	gpw.drawStrings(5.0);
	gpw.setColumnFont(2,gpw.muliLightFont);
	gpw.setColumnFont(3,gpw.muliLightFont);
	gpw.setColumnFont(4,gpw.muliLightFont);
	gpw.setColumnFont(5,gpw.muliLightFont);
	gpw.setColumnFont(6,gpw.muliLightFont);
	gpw.setColumnFont(7,gpw.muliLightFont);
	gpw.setColumnFont(8,gpw.muliLightFont);
    }

    /**
     * Called by the wrapper for each page it adds while rows are drawn, and repeats the column
     * headings there.
     */
    @Override
    public void newPDFPageAdded(ZalrotroPDFWrapper gpw) throws Exception
    {
	drawPDFColumnHeadings(gpw);
    }
}
