/*
 * Keeps the children for one named slot of an element, together with the class every child must
 * be, the namespace, name and SBR namespace, name and context handed to new children, a cap on how
 * many there may be, and whether the children are leaves. The addChild methods build children by
 * reflection from the stored class and metadata. The other add methods take children built
 * elsewhere after checking the cap and the class. Removal, lookup and the list views all work on
 * the one backing list.
 */
package au.com.zalrotro.trn;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

public class ZalrotroElementChildList
{
  protected String namespace = null;
  protected String name = null;
  protected String sbrNamespace = null;
  protected String sbrName = null;
  protected String sbrContext = null;
  protected Class theclass;
  protected String className = null;
  /**
   * Starts at -1. The single-add methods only stop when the count equals this value, so a negative
   * cap never blocks them and a cap of 1 stops a second add.
   */
  protected int maxChildren = -1;
  protected boolean childIsLeaf = false;
  /**
   * Raw list of the children in insertion order; addChild(element) and addChildAll do not check
   * for duplicates, so the same element can appear twice.
   */
  ArrayList children = new ArrayList();

    public ZalrotroElementChildList(Class theclass, String namespace, String name, String sbrNamespace, String sbrName, String sbrContext, int maxChildren, boolean childIsLeaf)
    {
	this.namespace = namespace;
	this.name = name;
	this.sbrNamespace = sbrNamespace;
	this.sbrName = sbrName;
	this.sbrContext = sbrContext;
	this.theclass = theclass;
	this.maxChildren = maxChildren;
	this.childIsLeaf = childIsLeaf;
    }
    
    public String getName() {
      return name;
    }
    
    public String getNamespace() {
      return namespace;
    }
    

    public String getSBRName() {
      return sbrName;
    }
    
    public String getSBRNamespace() {
      return sbrNamespace;
    }
    
    public String getSBRContext() {
      return sbrContext;
    }
  
    public void setZalrotroElementNamespace(String value) {
      namespace = value;
    }
    
    public void setZalrotroElementName(String value) {
      name = value;
    }
    
    
    public void setSBRNamespace(String value) {
      sbrNamespace = value;
    }
    
    public void setSBRName(String value) {
      sbrName = value;
    }
        
    public void setSBRContext(String value) {
      sbrContext = value;
    }

    public void setMaxChildren(int value) {
      maxChildren = value;
    }

    public void setChildIsLeaf(boolean value) {
      childIsLeaf = value;
    }

    /**
     * Class.forName failing prints the stack trace and leaves both theclass and className as they
     * were; className is only ever set here, so getTheClassName returns null until this succeeds.
     */
    public void setTheClassName(String className) {
      try {
	  Class aclass = Class.forName(className);
	  if (null != aclass) {
	    theclass = aclass;
	    this.className = className;
	  }
      } catch (ClassNotFoundException e) {
	e.printStackTrace();
      }
    }

    public String getTheClassName() {
      return className;
    }

    public Class getTheClass() {
      return theclass;
    }

    public String getZalrotroElementName() {
      return getName();
    }

    public String getZalrotroElementNamespace() {
      return getNamespace();
    }

    /**
     * Builds the child with the five-string constructor so it gets this list's namespace, name and
     * SBR details; if that constructor is absent the no-arg one is used and the child carries none
     * of them. Reflection failures from the fallback, or from either newInstance, propagate to the
     * caller.
     */
    public ZalrotroElement addChild() throws Exception {
      // Example: with maxChildren 1 and one child already held, 1 == 1 throws; with none held the
      // add goes ahead.
      if (maxChildren == children.size()) {
	throw new Exception("Error trying to exceed max children. Max is " + maxChildren + ". Name = " + name);
      }
      Constructor constructor = null;
      ZalrotroElement child = null;

      try {
	// Try the constructor taking namespace, name and SBR details
	constructor = getTheClass().getConstructor(String.class, String.class, String.class, String.class, String.class);

	child =
	(ZalrotroElement)
	constructor.newInstance(namespace, name, sbrNamespace, sbrName, sbrContext);

      } catch (NoSuchMethodException nsme) {
	// Fall back to the default constructor
	constructor = getTheClass().getConstructor();

	child =
	(ZalrotroElement)
	constructor.newInstance();
      }
      children.add(child);
      return child;
    }
  
    public void addChild(ZalrotroElement child) throws Exception {
      if (maxChildren == children.size()) {
	throw new Exception("Error trying to exceed max children. Max is " + maxChildren + ". Name = " + name);
      }
      // isInstance accepts subclasses, so a ZalrotroPureElementCountDecimals passes a list whose
      // class is ZalrotroPureElement.
      if (!getTheClass().isInstance(child)) {
	throw new Exception("Error, trying to add a child of the incorrect class. Name = " + name + " class = " + child.getClass() + " should be " + theclass);
      }
      children.add(child);
    }

    public void addChildAll(Set childs) throws Exception {
      if (maxChildren == children.size()) {
	throw new Exception("Error trying to exceed max children. Max is " + maxChildren + ". Name = " + name);
      }
      // The first check catches a full list even for an empty set; this one checks the total when
      // a cap is set. Example: cap 3, one child held, a set of three gives 1 + 3 = 4 > 3 and
      // throws.
      if ((maxChildren >= 0) && ((maxChildren < (children.size() + childs.size() )))) {
	throw new Exception("Error trying to exceed max children. Max is " + maxChildren + ". Name = " + name);
      }

      // Check that all the new children are all of the right class
      for (Object o : childs) { // foreach, stop at first wrong one
	// Every element is checked before any is added, so a wrong class leaves the list unchanged.
	if (!getTheClass().isInstance(o)) {
	  throw new Exception("Error, trying to add a child of the incorrect class. Name = " + name + " class = " + o.getClass() + " should be " + theclass);
	}
      }

      children.addAll(childs);
    }

    public void addChildNew(Set childs) throws Exception {
      if (maxChildren == children.size()) {
	throw new Exception("Error trying to exceed max children. Max is " + maxChildren + ". Name = " + name);
      }
      // The cap is checked against the whole set, including elements already in the list. Example:
      // cap 2, one held, a set of that one plus a new one gives 1 + 2 = 3 > 2 and throws.
      if ((maxChildren >= 0) && ((maxChildren < (children.size() + childs.size() )))) {
	throw new Exception("Error trying to exceed max children. Max is " + maxChildren + ". Name = " + name);
      }

      Set newChilds = new HashSet();
      // Add any that aren't in the list already
      for (Object ge : childs) {
	// contains uses equals, so an element equal to one already held is skipped.
	if (!children.contains(ge)) {
	  newChilds.add(ge);
        }
      }

      // Check that all the new children are all of the right class
      for (Object o : newChilds) { // foreach, stop at first wrong one
	if (!getTheClass().isInstance(o)) {
	  throw new Exception("Error, trying to add a child of the incorrect class. Name = " + name + " class = " + o.getClass() + " should be " + theclass);
	}
      }

      // OK, do everything in one go, if we get this far
      children.addAll(newChilds);
    }

    /**
     * Applies the same equals-based filter as addChildNew but adds nothing and checks neither cap
     * nor class; a null set gives an empty set.
     */
    public Set getChildNew(Set childs) throws Exception {
      Set newChilds = new HashSet();
      if (null != childs) {
	// Add any that aren't in the list already
	for (Object ge : childs) {
	  if (!children.contains(ge)) {
	    newChilds.add(ge);
	  }
	}
      }	
      return newChilds;
    }

    /**
     * Prefers the six-string constructor, passing the metadata and value; otherwise falls back to
     * a constructor taking only the value, so the child then has no namespace, name or SBR details
     * from this list.
     */
    public ZalrotroElement addChild(String value) throws Exception {
      if (maxChildren == children.size()) {
	throw new Exception("Error trying to exceed max children. Max is " + maxChildren + ". Name = " + name);
      }

      Constructor constructor = null;
      ZalrotroElement child = null;

      try {
	// Try the constructor taking namespace, name, SBR details and value
	constructor = getTheClass().getConstructor(String.class, String.class, String.class, String.class, String.class, String.class);

	child =
	(ZalrotroElement)
	constructor.newInstance(namespace, name, sbrNamespace, sbrName, sbrContext, value);

      } catch (NoSuchMethodException nsme) {
	// Fall back to the value-only constructor
	constructor = getTheClass().getConstructor(String.class);

	child =
	(ZalrotroElement)
	constructor.newInstance(value);
      }
      children.add(child);
      return child;
    }

    public int getChildCount() {
      return children.size();
    }

    public int getMaxChildren() {
      return maxChildren;
    }

    public ZalrotroElement removeChild(int index) { 
      // An index outside the list throws IndexOutOfBoundsException from ArrayList.
      return (ZalrotroElement)children.remove(index);
    }

    public void removeChild(ZalrotroElement zalrotroElement) {
      // Removes only the first element equal to the argument.
      children.remove(zalrotroElement);
    }

    public void removeChildCollection(Collection<? extends ZalrotroElement> removeCollection)
    {
      children.removeAll(removeCollection);
    }

    public void clearChildren() {
      children.clear();
    }

    public ZalrotroElement getChild(int index) { 
      // Only indices past the end give null; a negative index still reaches ArrayList.get and
      // throws.
      if (index >= getChildCount()) {
	return null;
      }
      return (ZalrotroElement) children.get(index);
    }
    
    public boolean getChildIsLeaf() { 
      return childIsLeaf;
    }


  public ObservableList<ZalrotroElement> getObservableList() {
    // The copy is taken now, so later adds or removals are not seen through the returned list.
    ObservableList<ZalrotroElement> observableList = FXCollections.observableArrayList(children);
    return FXCollections.unmodifiableObservableList(observableList);
  }

  public List<ZalrotroElement> getList() {
    // A live read-only view: it reflects later changes but cannot be used to change the children.
    return Collections.unmodifiableList(children);
  }

  // Returns the backing list without generic type information
  public ArrayList getArrayListNoType() {
    // The list itself is returned, so changes made through it skip the cap and class checks of the
    // add methods.
    return children;
  }


}
