/*
 * Wraps one ledger Business and turns the element tree into a DOM document. The public methods
 * mostly look up the first child of the "business" list through getBusiness and pass the call on
 * to it. When no Business exists, each method falls back in a fixed way: null, false, 0, -1, an
 * exception, or a new Business created by initBusiness. buildDocument and appendToElement write
 * the root element and then let each registered child append itself. The loadFasV2 methods go the
 * other way: they find accountingEntries elements under a source document's root and hand each one
 * to the Business.
 */
package au.com.zalrotro.trn;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Root element of the ledger document, named "zalrotro" in the ledger namespace. It holds at most
 * one Business reached through the "business" child list, and nearly every method here forwards to
 * that Business.
 */
public class ZalrotroTrnXBRL extends ZalrotroAbstractBranchElement
{
	private DocumentBuilderFactory docFactory;
	/**
	 * Made once in the constructor and reused by buildDocument and buildSignableDocument; each of
	 * those calls gets a fresh empty Document from newDocument.
	 */
	private DocumentBuilder docBuilder;

	/**
	 * Sets name and namespace first, because appendToElement reads both to name and declare the
	 * root element. It fails with the parser configuration exception if no builder can be made
	 * from the factory.
	 */
	public ZalrotroTrnXBRL() throws Exception
	{
		name = "zalrotro";
		namespace = "http://www.zalrotro.com.au/";
		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware( true );
		docBuilder = docFactory.newDocumentBuilder();
		// Registers the only child kind, "business", in the ledger namespace. Its other arguments
		// are passed as given to ZalrotroElementChildList.
		childrenAndMeta.put( "business", new ZalrotroElementChildList( Business.class, "http://www.zalrotro.com.au/", "business", null, null, null, -1, false ) );
	}
	
	/**
	 * Returns the first child of the business list, or null when the list is absent or empty. Only
	 * index 0 is ever returned, so every forwarding method in this class acts on that one child
	 * even if more were added.
	 */
	public Business getBusiness( ) { ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get( "business" ); if( zalrotroElementChildList != null ) { if( zalrotroElementChildList.getChildCount() == 0 ) { return null; } return ( Business ) zalrotroElementChildList.getChild( 0 ); } return null; }
	/**
	 * Returns null rather than an empty list when there are no children. Otherwise it returns the
	 * list's own children field, so changes made to the result change this element's children.
	 */
	public ArrayList< Business > getBusinessArrayList( ) { ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get( "business" ); if( zalrotroElementChildList != null ) { if( zalrotroElementChildList.getChildCount() == 0 ) { return null; } return zalrotroElementChildList.children; } return null; }

	/**
	 * Returns zero when there is no Business, so callers cannot tell an empty business from a
	 * missing one.
	 */
	public int getEmployeeCount( ) { Business b = getBusiness( ); if( b == null ) { return 0; } return b.getEmployeeCount(); }
	
	/**
	 * Adds one child to the business list without checking whether one already exists. Callers in
	 * this class call it only after getBusiness() returned null. It depends on the list registered
	 * in the constructor being present.
	 */
	public void initBusiness( ) throws Exception
	{
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get( "business" ); 
		zalrotroElementChildList.addChild();
	}

	/**
	 * The plain getters here return null when no Business exists; none of them creates one.
	 */
	public BusinessMasterFile getBusinessMasterFile( ) { Business business = getBusiness( ); if( business != null ) { return business.getBusinessMasterFile( ); } return null; }
	public DocumentLayout getDocumentLayout( ) { Business business = getBusiness( ); if( business != null ) { return business.getDocumentLayout( ); } return null; }
	public ArrayList< Transaction > getTransactionArrayList( ) { Business b = getBusiness(); if( b == null ) { return null; } return b.getTransactionArrayList( ); }
	public ArrayList< Transaction > getTransactionArrayListByBatch( String batchIdentifier ) { Business b = getBusiness( ); if( b == null ) { return null; } return b.getTransactionArrayListByBatch( batchIdentifier ); }
	public ArrayList< Transaction > getTransactionArrayListByCounterparty( String counterpartyIdentifier ) { Business b = getBusiness( ); if( b == null ) { return null; } return b.getTransactionArrayListByCounterparty( counterpartyIdentifier ); }
	public ActivityStatementList getActivityStatementList( ) { Business business = getBusiness( ); if( business != null ) { return business.getActivityStatementList( ); } return null; }
	/**
	 * Creates the Business on demand and then forwards. The second null check means nothing is
	 * forwarded if initBusiness still left no child.
	 */
	public void initActivityStatementList( ) throws Exception { if( getBusiness() == null ) { initBusiness(); } Business business = getBusiness( ); if( business != null ) { business.initActivityStatementList( ); } }
	public ActivityStatement getActivityStatement( ) { Business business = getBusiness( ); if( business != null ) { return business.getActivityStatement( ); } return null; }
	public void initActivityStatement( ) throws Exception { if( getBusiness() == null ) { initBusiness(); } Business business = getBusiness( ); if( business != null ) { business.initActivityStatement( ); } }
	/**
	 * This and the init...List methods after it only make sure a Business exists; they add nothing
	 * beneath it themselves.
	 */
	public void initCounterpartyList( ) throws Exception { if( getBusiness() == null ) { initBusiness(); } }
	public void initProvisionList( ) throws Exception { if( getBusiness() == null ) { initBusiness(); } }
	public void initAccountList( ) throws Exception { if( getBusiness() == null ) { initBusiness(); } }
	public void initHomeOfficeList( ) throws Exception { if( getBusiness() == null ) { initBusiness(); } }
	public void initFuelTaxCreditList( ) throws Exception { if( getBusiness() == null ) { initBusiness(); } }
	public void initImportDataList( ) throws Exception { if( getBusiness() == null ) { initBusiness(); } }
	public void initBusinessIssueList( ) throws Exception { if( getBusiness() == null ) { initBusiness(); } }
	public void initBusinessMessageList( ) throws Exception { if( getBusiness() == null ) { initBusiness(); } }
	public void initCounterpartyTPARList( ) throws Exception { if( getBusiness() == null ) { initBusiness(); } }
	public void initTPARList( ) throws Exception { if( getBusiness() == null ) { initBusiness(); } }
	public void initCounterpartySuperContributionList( ) throws Exception { if( getBusiness() == null ) { initBusiness(); } }
	public void initSuperContributionList( ) throws Exception { if( getBusiness() == null ) { initBusiness(); } }
	public void initSuperContributionPayeeList( ) throws Exception { if( getBusiness() == null ) { initBusiness(); } }

	/**
	 * Builds a new DOM on each call by passing a null parent to appendToElement, which is the only
	 * parent that method accepts for this top-level element.
	 */
	public Document buildDocument( ) throws Exception
	{
		Document document = docBuilder.newDocument();
		appendToElement( document, null );
		return document;
	}

	/**
	 * Unlike buildDocument, the root is always named gx:zalrotro with an explicit xmlns:gx
	 * declaration, regardless of the namespace field or the prefix lookup, and no argument checks
	 * run. Each child is then appended under that root in key-set order and list index order. For
	 * example, with one Business the result is a gx:zalrotro element holding that Business's own
	 * output.
	 */
	public Document buildSignableDocument( ) throws Exception
	{
		Document document = docBuilder.newDocument();
		Element rootel = document.createElementNS( "http://www.zalrotro.com.au/", "gx:zalrotro" );
		// The binding for gx is written as an ordinary xmlns attribute, so it exists as an
		// attribute node in the tree and not only in the element's namespace URI.
		rootel.setAttributeNS( XMLConstants.XMLNS_ATTRIBUTE_NS_URI, XMLConstants.XMLNS_ATTRIBUTE + ":gx", "http://www.zalrotro.com.au/" );
		document.appendChild( rootel );

		for( Iterator< String > it = childrenAndMeta.keySet().iterator(); it.hasNext(); )
		{
			String key = it.next();
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get( key );
			for( int i = 0; i < zalrotroElementChildList.getChildCount(); ++i )
			{
				ZalrotroElement ge = zalrotroElementChildList.getChild( i );
				ge.appendToElement( document, rootel );
			}
		}
		return document;
	}

	/**
	 * Accepts only a non-null document and a null element, since this element is the document
	 * root. It creates the root, adds it to the document, and then asks each child to append
	 * itself beneath it.
	 */
	@Override
	public void appendToElement( Document document, Element element ) throws Exception
	{
		if( document == null )
		{
			throw new Exception( "Error, append to element but document provided is null. ZalrotroTrnXBRL is top level." );
		}

		if( element != null )
		{
			throw new Exception( "Error, element should be null as this is a top level element" );
		}

		// Uses ZalrotroElement's prefix lookup, not the static table declared in this class. A
		// non-empty prefix p gives the qualified name p:zalrotro; a null or empty prefix gives the
		// bare name zalrotro.
		String namespacePrefix = ZalrotroElement.getNamespacePrefix( namespace );
		if( namespacePrefix != null && !namespacePrefix.isEmpty( ) ) { element = document.createElementNS( namespace, namespacePrefix + ":" + name ); } else { element = document.createElementNS( namespace, name ); }
		// Adds a namespace declaration only for the ledger namespace, which the constructor sets.
		// With prefix p the attribute is xmlns:p; with no prefix it is a default xmlns
		// declaration, which unprefixed descendants inherit in XML.
		if( namespace != null && namespace.equals( "http://www.zalrotro.com.au/" ) )
		{
			if( namespacePrefix != null && !namespacePrefix.isEmpty( ) )
			{
				element.setAttributeNS( XMLConstants.XMLNS_ATTRIBUTE_NS_URI, XMLConstants.XMLNS_ATTRIBUTE + ":" + namespacePrefix, "http://www.zalrotro.com.au/" );
			}
			else
			{
				element.setAttributeNS( XMLConstants.XMLNS_ATTRIBUTE_NS_URI, XMLConstants.XMLNS_ATTRIBUTE, "http://www.zalrotro.com.au/" );
			}
		}

		// Appends the root before the children append themselves, so they attach to an element
		// already in the tree. A DOM Document allows only one element child, so calling this twice
		// on the same document fails here.
		document.appendChild( element );
		// Walks every registered child list in key-set order and each list by index. With only
		// "business" registered, that means the Business first, then any further business
		// children.
		for( Iterator< String > it = childrenAndMeta.keySet().iterator(); it.hasNext(); )
		{
			String key = it.next();
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get( key );
			for( int i = 0; i < zalrotroElementChildList.getChildCount(); ++i )
			{
				ZalrotroElement ge = zalrotroElementChildList.getChild( i );
				ge.appendToElement( document, element );
			}
		}
	}

	/**
	 * Creates the Business if absent, then returns whatever Business.addBlankTransaction gives.
	 * The add methods below, and getTransactionsNew, use the same create-then-forward pattern.
	 */
	public Transaction addBlankTransaction( ) throws Exception
	{
		Business business = getBusiness();
		if( business == null )
		{
			initBusiness();
			business = getBusiness();
		}
		return business.addBlankTransaction();
	}

	public void addTransaction( Transaction transaction ) throws Exception
	{
		Business business = getBusiness();
		if( business == null )
		{
			initBusiness();
			business = getBusiness();
		}
		business.addTransaction( transaction );
	}

	/**
	 * The set is handed to Business unchanged; any ordering or duplicate handling is left to
	 * Business.
	 */
	public void addTransactions( Set< Transaction > transactions ) throws Exception
	{
		Business business = getBusiness();
		if( business == null )
		{
			initBusiness();
			business = getBusiness();
		}
		business.addTransactions( transactions );
	}

	public void addTransactionsNew( Set< Transaction > transactions ) throws Exception
	{
		Business business = getBusiness();
		if( business == null )
		{
			initBusiness();
			business = getBusiness();
		}
		business.addTransactionsNew( transactions );
	}

	/**
	 * Even this query creates a Business when none exists, so calling it can change the tree that
	 * buildDocument later writes.
	 */
	public Set< Transaction > getTransactionsNew( Set< Transaction > transactions ) throws Exception
	{
		Business business = getBusiness();
		if( business == null )
		{
			initBusiness();
			business = getBusiness();
		}
		return business.getTransactionsNew( transactions );
	}

	public BusinessIssue addBlankBusinessIssue( ) throws Exception
	{
		Business business = getBusiness();
		if( business == null )
		{
			initBusiness();
			business = getBusiness();
		}
		return business.addBlankBusinessIssue();
	}

	public Batch addBlankBatch( ) throws Exception
	{
		Business business = getBusiness();
		if( business == null )
		{
			initBusiness();
			business = getBusiness();
		}

		return business.addBlankBatch();
	}

	/**
	 * Lookups by identifier or by object return null when there is no Business; otherwise the
	 * Business result is passed back unchanged.
	 */
	public Transaction getCounterpartyTransaction( String counterpartyIdentifier ) { Business b = getBusiness( ); if( b == null ) { return null; } return b.getCounterpartyTransaction( counterpartyIdentifier ); }
	public Transaction getCounterpartyTransaction( Counterparty counterparty ) { Business b = getBusiness(); if( b == null ) { return null; } return b.getCounterpartyTransaction( counterparty ); }
	public Transaction getAccountTransaction( String accountIdentifier ) { Business b = getBusiness(); if( b == null ) { return null; } return b.getAccountTransaction( accountIdentifier ); }
	public Transaction getAccountTransaction( Account account ) { Business b = getBusiness(); if( b == null ) { return null; } return b.getAccountTransaction( account ); }
	public Transaction getHomeOfficeTransaction( String homeOfficeIdentifier ) { Business b = getBusiness(); if( b == null ) { return null; } return b.getHomeOfficeTransaction( homeOfficeIdentifier ); }
	public Transaction getHomeOfficeTransaction( HomeOffice homeOffice ) { Business b = getBusiness(); if( b == null ) { return null; } return b.getHomeOfficeTransaction( homeOffice ); }
	public Transaction getFuelTaxCreditTransaction( String fuelTaxCreditIdentifier ) { Business b = getBusiness(); if( b == null ) { return null; } return b.getFuelTaxCreditTransaction( fuelTaxCreditIdentifier ); }
	public Transaction getFuelTaxCreditTransaction( FuelTaxCredit fuelTaxCredit ) { Business b = getBusiness(); if( b == null ) { return null; } return b.getFuelTaxCreditTransaction( fuelTaxCredit ); }
	public Transaction getImportDataTransaction( String importDataIdentifier ) { Business b = getBusiness(); if( b == null ) { return null; } return b.getImportDataTransaction( importDataIdentifier ); }
	public Transaction getProvisionTransaction( String provisionIdentifier ) { Business b = getBusiness(); if( b == null ) { return null; } return b.getProvisionTransaction( provisionIdentifier ); }
	public Transaction getProvisionTransaction( Provision provision ) { Business b = getBusiness(); if( b == null ) { return null; } return b.getProvisionTransaction( provision ); }
	public Provision getProvisionTransactionProvision( Provision provision ) { Business b = getBusiness(); if( b == null ) { return null; } return b.getProvisionTransactionProvision( provision ); }
	
	public Transaction getBatchTransaction( String batchIdentifier ) { Business b = getBusiness(); if( b == null ) { return null; } return b.getBatchTransaction( batchIdentifier ); }
	/**
	 * Both dates are passed on as strings; no parsing or checking is done here.
	 */
	public Transaction getBatchTransactionWithCreatedStatus( String paymentDate, String endDate ) { Business b = getBusiness(); if( b == null ) { return null; } return b.getBatchTransactionWithCreatedStatus( paymentDate, endDate ); }

	public Transaction getBatchTransaction( Batch batch ) { Business b = getBusiness(); if( b == null ) { return null; } return b.getBatchTransaction( batch ); }

	/**
	 * The delete methods throw when no Business exists, so a caller can tell that nothing was
	 * removed. The matching uses...Identifier checks return false instead.
	 */
	public void deleteBatch( String batchIdentifier ) throws Exception { Business b = getBusiness(); if( b == null ) { throw new Exception( "Error, cannot delete batch transaction specified, business is null" ); } b.deleteBatchTransaction( batchIdentifier ); }
	/**
	 * Returns false when there is no Business, so a ledger without a Business reports every
	 * identifier as unused.
	 */
	public boolean usesBatchIdentifier( String batchIdentifier ) throws Exception { Business b = getBusiness(); if( b == null ) { return false; } return b.usesBatchIdentifier( batchIdentifier ); }

	public void deleteAccount( String accountIdentifier ) throws Exception { Business b = getBusiness(); if( b == null ) { throw new Exception( "Error, cannot delete account transaction specified, business is null" ); } b.deleteAccountTransaction( accountIdentifier ); }
	public void deleteHomeOffice( String homeOfficeIdentifier ) throws Exception { Business b = getBusiness(); if( b == null ) { throw new Exception( "Error, cannot delete home office transaction specified, business is null" ); } b.deleteHomeOfficeTransaction( homeOfficeIdentifier ); }
	public void deleteFuelTaxCredit( String fuelTaxCreditIdentifier ) throws Exception { Business b = getBusiness(); if( b == null ) { throw new Exception( "Error, cannot delete fuel tax credit transaction specified, business is null" ); } b.deleteFuelTaxCreditTransaction( fuelTaxCreditIdentifier ); }
	public void deleteImportData( String importDataIdentifier ) throws Exception { Business b = getBusiness(); if( b == null ) { throw new Exception( "Error, cannot delete import data transaction specified, business is null" ); } b.deleteImportDataTransaction( importDataIdentifier ); } 
	/**
	 * Takes a raw Set and hands it on without checking the element types.
	 */
	public void deleteTransactions( Set transactions ) throws Exception { Business b = getBusiness(); if( b == null ) { throw new Exception( "Error, cannot delete transactions specified, business is null" ); } b.deleteTransactions( transactions ); }

	public boolean usesAccountIdentifier( String accountIdentifier ) throws Exception { Business b = getBusiness(); if( b == null ) { return false; } return b.usesAccountIdentifier( accountIdentifier ); }
	public boolean usesHomeOfficeIdentifier( String homeOfficeIdentifier ) throws Exception { Business b = getBusiness(); if( b == null ) { return false; } return b.usesHomeOfficeIdentifier( homeOfficeIdentifier ); }
	public boolean usesFuelTaxCreditIdentifier( String fuelTaxCreditIdentifier ) throws Exception { Business b = getBusiness(); if( b == null ) { return false; } return b.usesFuelTaxCreditIdentifier( fuelTaxCreditIdentifier ); }
	public boolean usesImportDataIdentifier( String importDataIdentifier ) throws Exception { Business b = getBusiness(); if( b == null ) { return false; } return b.usesImportDataIdentifier( importDataIdentifier ); }
	
	public void deleteProvision( String provisionIdentifier ) throws Exception { Business b = getBusiness(); if( b == null ) { throw new Exception( "Error, cannot delete provision transaction specified, business is null" ); } b.deleteProvisionTransaction( provisionIdentifier ); }
	public boolean usesProvisionIdentifier( String provisionIdentifier ) throws Exception { Business b = getBusiness(); if( b == null ) { return false; } return b.usesProvisionIdentifier( provisionIdentifier ); }

	public void deleteCounterparty( String counterpartyIdentifier ) throws Exception { Business b = getBusiness(); if( b == null ) { throw new Exception( "Error, cannot delete counterparty transaction specified, business is null" ); } b.deleteCounterpartyTransaction( counterpartyIdentifier ); }
	public boolean usesCounterpartyIdentifier( String counterpartyIdentifier ) throws Exception { Business b = getBusiness(); if( b == null ) { return false; } return b.usesCounterpartyIdentifier( counterpartyIdentifier ); }

	/**
	 * Maps namespace URI to prefix. It stays null until the first getNamespacePrefix call fills
	 * it, and because it is static, one table serves every instance.
	 */
	private static HashMap< String, String > namespacetoprefix = null;

	/**
	 * Returns the prefix for a namespace URI, or null for any URI not in the table, including the
	 * ledger namespace itself. For example, the XBRL instance namespace gives xbrli, and an
	 * unlisted URI gives null. Two report namespaces share the prefix as.0001, so a prefix cannot
	 * be mapped back to a single namespace.
	 */
	public static String getNamespacePrefix( String namespace )
	{
		// The map is filled once; later calls only read it.
		if( namespacetoprefix == null )
		{
			namespacetoprefix = new HashMap< String, String >();
			namespacetoprefix.put( "http://www.xbrl.org/2003/instance", "xbrli" );
			namespacetoprefix.put( "http://www.xbrl.org/2003/linkbase", "link" );
			namespacetoprefix.put( "http://www.w3.org/1999/xlink", "xlink" );
			namespacetoprefix.put( "http://xbrl.org/2006/xbrldi", "xbrldi" );
			namespacetoprefix.put( "http://www.xbrl.org/2003/iso4217", "iso4217" );
			namespacetoprefix.put( "http://xbrl.org/2005/xbrldt", "xbrldt" );
			namespacetoprefix.put( "http://www.w3.org/2001/XMLSchema-instance", "xsi" );
			namespacetoprefix.put( "http://sbr.gov.au/rprt/ato/as/as.0001.private.02.00.module", "as.0001.prv" );
			namespacetoprefix.put( "http://sbr.gov.au/rprt/ato/as/as.0001.list.request.02.00.report", "as.0001" );
			namespacetoprefix.put( "http://sbr.gov.au/dims/LiabEstMethod.02.00.dims", "h03.02.00" );
			namespacetoprefix.put( "http://sbr.gov.au/dims/RprtPyType.02.00.dims", "h04.02.00" );
			namespacetoprefix.put( "http://sbr.gov.au/dims/TaxOblgtn.02.00.dims", "h05.02.00" );
			namespacetoprefix.put( "http://sbr.gov.au/icls/py/pyde/pyde.02.00.data", "pyde.02.00" );
			namespacetoprefix.put( "http://sbr.gov.au/icls/py/pyid/pyid.02.00.data", "pyid.02.00" );
			namespacetoprefix.put( "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data", "pyin.02.00" );
			namespacetoprefix.put( "http://sbr.gov.au/icls/rvc/rvctc/rvctc1.02.00.data", "rvctc1.02.00" );
			namespacetoprefix.put( "http://sbr.gov.au/icls/rvc/rvctc/rvctc2.02.00.data", "rvctc2.02.00" );
			namespacetoprefix.put( "http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data", "rvctc3.02.00" );
			namespacetoprefix.put( "http://sbr.gov.au/fdtn/sbr.01.02.tech", "tech.01.02" );
			namespacetoprefix.put( "http://sbr.gov.au/rprt/ato/as/as.0001.prelodge.request.02.00.report", "as.0001" );
			namespacetoprefix.put( "http://sbr.gov.au/comnmdle/comnmdle.organisationname1.02.00.module", "orgname1.02.00" );
			namespacetoprefix.put( "http://sbr.gov.au/icls/baf/bafpr/bafpr2.02.00.data", "bafpr2.02.00" );
			namespacetoprefix.put( "http://sbr.gov.au/comnmdle/comnmdle.taxrate1.02.00.module", "taxrate.02.00" );
			namespacetoprefix.put( "http://sbr.gov.au/comnmdle/comnmdle.electroniccontactelectronicmail1.02.00.module", "email1.02.00" );
			namespacetoprefix.put( "http://sbr.gov.au/icls/lr/lrla/lrla.02.00.data", "lrla.02.00" );
			namespacetoprefix.put( "http://sbr.gov.au/comnmdle/comnmdle.addressdetails1.02.00.module", "address1.02.00" );
			namespacetoprefix.put( "http://sbr.gov.au/comnmdle/comnmdle.electroniccontacttelephone1.02.00.module", "phone1.02.00" );
			namespacetoprefix.put( "http://sbr.gov.au/icls/baf/bafot/bafot.02.00.data", "bafot.02.00" );
			namespacetoprefix.put( "http://sbr.gov.au/icls/baf/bafpr/bafpr1.02.00.data", "bafpr1.02.00" );
			namespacetoprefix.put( "http://sbr.gov.au/comnmdle/comnmdle.declaration1.02.00.module", "declaration.02.00" );
			namespacetoprefix.put( "http://sbr.gov.au/comnmdle/comnmdle.directcredit1.02.00.module", "directcredit1.02.00" );
		}
		return namespacetoprefix.get( namespace );
	}
	
	/**
	 * Makes sure a Business exists, then scans only the direct children of the document root. Each
	 * element whose local name is accountingEntries is passed to the Business along with the whole
	 * document, whatever its namespace or prefix. Two such elements mean two calls; none means
	 * nothing is loaded. doc must not be null.
	 */
	public void loadFasV2ProvisionList( Document doc ) throws Exception
	{
		Business b = getBusiness( );
		if( b == null )
		{
			initBusiness();
			b = getBusiness( );
		}
		if( b != null )
		{
			Element root = doc.getDocumentElement();
			if( root != null )
			{
				NodeList nodeList = root.getChildNodes();
				for( int i = 0; i < nodeList.getLength(); ++i )
				{
					Node node = nodeList.item( i );
					if( node.getNodeType() == Node.ELEMENT_NODE )
					{
						Element el = ( Element ) node;
						// getLocalName returns null for elements made with DOM Level 1 methods, so
						// doc should come from a namespace-aware parser or from createElementNS;
						// otherwise this equals call throws.
						if( el.getLocalName( ).equals( "accountingEntries" ) ) { b.loadFasV2ProvisionList( doc, el ); }
					}
				}
			}
		}
	}

	/**
	 * Same root scan as loadFasV2ProvisionList; each accountingEntries element goes to the
	 * Business account-list loader.
	 */
	public void loadFasV2AccountList( Document doc ) throws Exception
	{
		Business b = getBusiness( );
		if( b == null )
		{
			initBusiness();
			b = getBusiness( );
		}
		if( b != null )
		{
			Element root = doc.getDocumentElement();
			if( root != null )
			{
				NodeList nodeList = root.getChildNodes();
				for( int i = 0; i < nodeList.getLength(); ++i )
				{
					Node node = nodeList.item( i );
					if( node.getNodeType() == Node.ELEMENT_NODE )
					{
						Element el = ( Element ) node;
						if( el.getLocalName( ).equals( "accountingEntries" ) ) { b.loadFasV2AccountList( doc, el ); }
					}
				}
			}
		}
	}

	/**
	 * Same root scan; each accountingEntries element goes to the measurable account loader.
	 */
	public void loadFasV2AccountListMeasurable( Document doc ) throws Exception
	{
		Business b = getBusiness( );
		if( b == null )
		{
			initBusiness();
			b = getBusiness( );
		}
		if( b != null )
		{
			Element root = doc.getDocumentElement();
			if( root != null )
			{
				NodeList nodeList = root.getChildNodes();
				for( int i = 0; i < nodeList.getLength(); ++i )
				{
					Node node = nodeList.item( i );
					if( node.getNodeType() == Node.ELEMENT_NODE )
					{
						Element el = ( Element ) node;
						if( el.getLocalName( ).equals( "accountingEntries" ) ) { b.loadFasV2AccountListMeasurable( doc, el ); }
					}
				}
			}
		}
	}

	/**
	 * Same root scan; the Business method it calls is spelled loadFasV2CounterpartyList.
	 */
	public void loadFasV2CounterypartyList( Document doc ) throws Exception
	{
		Business b = getBusiness( );
		if( b == null )
		{
			initBusiness();
			b = getBusiness( );
		}
		if( b != null )
		{
			Element root = doc.getDocumentElement();
			if( root != null )
			{
				NodeList nodeList = root.getChildNodes();
				for( int i = 0; i < nodeList.getLength(); ++i )
				{
					Node node = nodeList.item( i );
					if( node.getNodeType() == Node.ELEMENT_NODE )
					{
						Element el = ( Element ) node;
						if( el.getLocalName( ).equals( "accountingEntries" ) ) { b.loadFasV2CounterpartyList( doc, el ); }
					}
				}
			}
		}
	}

	public void loadFasV2ActivityStatementList( Document doc, String ledgerStartDateStr, String ledgerEndDateStr ) throws Exception
	{
		throw new Exception( "Error, AS import not implemented" );
	}

	public void loadFasV2ActivityStatement( Document doc, String asNumber ) throws Exception
	{
		throw new Exception( "Error, AS import not implemented" );
	}
	
	/**
	 * Same root scan. The two ledger date strings and the journal flag are passed on unchanged
	 * with each accountingEntries element.
	 */
	public void loadFasV2Transactions( Document doc, String ledgerStartDateStr, String ledgerEndDateStr, boolean has_general_journal_type ) throws Exception
	{
		Business b = getBusiness( );
		if( b == null )
		{
			initBusiness();
			b = getBusiness( );
		}
		if( b != null )
		{
			Element root = doc.getDocumentElement();
			if( root != null )
			{
				NodeList nodeList = root.getChildNodes();
				for( int i = 0; i < nodeList.getLength(); ++i )
				{
					Node node = nodeList.item( i );
					if( node.getNodeType() == Node.ELEMENT_NODE )
					{
						Element el = ( Element ) node;
						if( el.getLocalName( ).equals( "accountingEntries" ) ) { b.loadFasV2Transactions( doc, el, ledgerStartDateStr, ledgerEndDateStr, has_general_journal_type ); }
					}
				}
			}
		}
	}

	/**
	 * Same root scan; the date strings pass through unchanged to the Business batch loader.
	 */
	public void loadFasV2Batches( Document doc, String ledgerStartDateStr, String ledgerEndDateStr ) throws Exception
	{
		Business b = getBusiness( );
		if( b == null )
		{
			initBusiness();
			b = getBusiness( );
		}
		if( b != null )
		{
			Element root = doc.getDocumentElement();
			if( root != null )
			{
				NodeList nodeList = root.getChildNodes();
				for( int i = 0; i < nodeList.getLength(); ++i )
				{
					Node node = nodeList.item( i );
					if( node.getNodeType() == Node.ELEMENT_NODE )
					{
						Element el = ( Element ) node;
						if( el.getLocalName( ).equals( "accountingEntries" ) ) { b.loadFasV2Batches( doc, el, ledgerStartDateStr, ledgerEndDateStr ); }
					}
				}
			}
		}
	}

	/**
	 * Same root scan, forwarding to the pay-slip batch loader with the date strings unchanged.
	 */
	public void loadFasV2AddPaySlipBatches( Document doc, String ledgerStartDateStr, String ledgerEndDateStr ) throws Exception
	{
		Business b = getBusiness( );
		if( b == null )
		{
			initBusiness();
			b = getBusiness( );
		}
		if( b != null )
		{
			Element root = doc.getDocumentElement();
			if( root != null )
			{
				NodeList nodeList = root.getChildNodes();
				for( int i = 0; i < nodeList.getLength(); ++i )
				{
					Node node = nodeList.item( i );
					if( node.getNodeType() == Node.ELEMENT_NODE )
					{
						Element el = ( Element ) node;
						if( el.getLocalName( ).equals( "accountingEntries" ) ) { b.loadFasV2AddPaySlipBatches( doc, el, ledgerStartDateStr, ledgerEndDateStr ); }
					}
				}
			}
		}
	}

	/**
	 * Returns null when there is no Business; the update-identifier getters below turn that null
	 * into -1.
	 */
	public LastUpdateIdentifier getLastUpdateIdentifier( ) { Business b = getBusiness( ); if( b == null ) { return null; } else { return b.getLastUpdateIdentifier(); } }

	/**
	 * Returns -1 when either the Business or its LastUpdateIdentifier is missing, so this result
	 * cannot be told apart from a stored value of -1.
	 */
	public int getBusinessMasterFileUpdateIdentifier( ) { LastUpdateIdentifier lui = getLastUpdateIdentifier(); if( lui == null ) { return -1; } else { return lui.getBusinessMasterFileUpdateIdentifier(); }  }
	public int getAccountUpdateIdentifier( ) { LastUpdateIdentifier lui = getLastUpdateIdentifier(); if( lui == null ) { return -1; } else { return lui.getAccountUpdateIdentifier(); }  }
	public int getProvisionUpdateIdentifier( ) { LastUpdateIdentifier lui = getLastUpdateIdentifier(); if( lui == null ) { return -1; } else { return lui.getProvisionUpdateIdentifier(); }  }
	public int getCounterpartyUpdateIdentifier( ) { LastUpdateIdentifier lui = getLastUpdateIdentifier(); if( lui == null ) { return -1; } else { return lui.getCounterpartyUpdateIdentifier(); }  }
	public int getDivisionUpdateIdentifier( ) { LastUpdateIdentifier lui = getLastUpdateIdentifier(); if( lui == null ) { return -1; } else { return lui.getDivisionUpdateIdentifier(); }  }
	public int getJobUpdateIdentifier( ) { LastUpdateIdentifier lui = getLastUpdateIdentifier(); if( lui == null ) { return -1; } else { return lui.getJobUpdateIdentifier(); }  }
	public int getHomeOfficeUpdateIdentifier( ) { LastUpdateIdentifier lui = getLastUpdateIdentifier(); if( lui == null ) { return -1; } else { return lui.getHomeOfficeUpdateIdentifier(); }  }
	public int getFuelTaxCreditUpdateIdentifier( ) { LastUpdateIdentifier lui = getLastUpdateIdentifier(); if( lui == null ) { return -1; } else { return lui.getFuelTaxCreditUpdateIdentifier(); }  }
	public int getTransactionUpdateIdentifier( ) { LastUpdateIdentifier lui = getLastUpdateIdentifier(); if( lui == null ) { return -1; } else { return lui.getTransactionUpdateIdentifier(); }  }
	public int getTaxReturnUpdateIdentifier( ) { LastUpdateIdentifier lui = getLastUpdateIdentifier(); if( lui == null ) { return -1; } else { return lui.getTaxReturnUpdateIdentifier(); }  }
	public int getActivityStatementUpdateIdentifier( ) { LastUpdateIdentifier lui = getLastUpdateIdentifier(); if( lui == null ) { return -1; } else { return lui.getActivityStatementUpdateIdentifier(); }  }
	public int getReconciliationUpdateIdentifier( ) { LastUpdateIdentifier lui = getLastUpdateIdentifier(); if( lui == null ) { return -1; } else { return lui.getReconciliationUpdateIdentifier(); }  }

	/**
	 * The previous-value getters follow the same rule: -1 whenever no LastUpdateIdentifier can be
	 * reached.
	 */
	public int getBusinessMasterFilePreviousUpdateIdentifier( ) { LastUpdateIdentifier lui = getLastUpdateIdentifier(); if( lui == null ) { return -1; } else { return lui.getBusinessMasterFilePreviousUpdateIdentifier(); }  }
	public int getAccountPreviousUpdateIdentifier( ) { LastUpdateIdentifier lui = getLastUpdateIdentifier(); if( lui == null ) { return -1; } else { return lui.getAccountPreviousUpdateIdentifier(); }  }
	public int getProvisionPreviousUpdateIdentifier( ) { LastUpdateIdentifier lui = getLastUpdateIdentifier(); if( lui == null ) { return -1; } else { return lui.getProvisionPreviousUpdateIdentifier(); }  }
	public int getCounterpartyPreviousUpdateIdentifier( ) { LastUpdateIdentifier lui = getLastUpdateIdentifier(); if( lui == null ) { return -1; } else { return lui.getCounterpartyPreviousUpdateIdentifier(); }  }
	public int getDivisionPreviousUpdateIdentifier( ) { LastUpdateIdentifier lui = getLastUpdateIdentifier(); if( lui == null ) { return -1; } else { return lui.getDivisionPreviousUpdateIdentifier(); }  }
	public int getJobPreviousUpdateIdentifier( ) { LastUpdateIdentifier lui = getLastUpdateIdentifier(); if( lui == null ) { return -1; } else { return lui.getJobPreviousUpdateIdentifier(); }  }
	public int getHomeOfficePreviousUpdateIdentifier( ) { LastUpdateIdentifier lui = getLastUpdateIdentifier(); if( lui == null ) { return -1; } else { return lui.getHomeOfficePreviousUpdateIdentifier(); }  }
	public int getFuelTaxCreditPreviousUpdateIdentifier( ) { LastUpdateIdentifier lui = getLastUpdateIdentifier(); if( lui == null ) { return -1; } else { return lui.getFuelTaxCreditPreviousUpdateIdentifier(); }  }
	public int getTransactionPreviousUpdateIdentifier( ) { LastUpdateIdentifier lui = getLastUpdateIdentifier(); if( lui == null ) { return -1; } else { return lui.getTransactionPreviousUpdateIdentifier(); }  }
	public int getTaxReturnPreviousUpdateIdentifier( ) { LastUpdateIdentifier lui = getLastUpdateIdentifier(); if( lui == null ) { return -1; } else { return lui.getTaxReturnPreviousUpdateIdentifier(); }  }
	public int getActivityStatementPreviousUpdateIdentifier( ) { LastUpdateIdentifier lui = getLastUpdateIdentifier(); if( lui == null ) { return -1; } else { return lui.getActivityStatementPreviousUpdateIdentifier(); }  }
	public int getReconciliationPreviousUpdateIdentifier( ) { LastUpdateIdentifier lui = getLastUpdateIdentifier(); if( lui == null ) { return -1; } else { return lui.getReconciliationPreviousUpdateIdentifier(); }  }

	/**
	 * Does nothing when there is no Business, unlike the delete methods above, which throw.
	 * testDate is passed on unchecked, including when it is null.
	 */
	public void deleteTransactionsPriorToDate( LocalDate testDate ) throws Exception
	{
		Business b = getBusiness();
		if( b != null )
		{
			b.deleteTransactionsPriorToDate( testDate );
		}
	}
}
