/*
 * Models a layout element in the zalrotro namespace that holds three text children (payment
 * instructions, terms and conditions, and a payment terms statement) plus a list of layout images.
 * The constructor registers each child list in childrenAndMeta under a string key, and every
 * getter later looks up that same key, so the keys must match between registration and lookup. The
 * text getters go through getChild, which takes the first child of a list, and then read that
 * child's value. Image access goes straight to the layoutImage list by index.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

public class DocumentLayout extends ZalrotroAbstractBranchElement {

    /**
     * The three text lists are registered as ZalrotroStringElement with the arguments 1 and true,
     * while layoutImage uses LayoutImage with -1 and false; none of them has an SBR namespace,
     * name or context.
     */
    public DocumentLayout() {
        this.name = "documentLayout";
        this.namespace = "http://www.zalrotro.com.au/";
        childrenAndMeta.put("paymentInstructions",
                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "paymentInstructions", null, null, null, 1, true));
        childrenAndMeta.put("termsAndConditions",
                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "termsAndConditions", null, null, null, 1, true));
        childrenAndMeta.put("paymentTermsStatement",
                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "paymentTermsStatement", null, null, null, 1, true));
        childrenAndMeta.put("layoutImage",
                new ZalrotroElementChildList(LayoutImage.class, "http://www.zalrotro.com.au/", "layoutImage", null, null, null, -1, false));
        }

    /**
     * Returns the first child of the named list, or null when the name is null, when no list is
     * registered under it, or when the list is empty.
     */
    private ZalrotroElement getChild(String childName) {
        if (null == childName) {
            return null;
        }
        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
        if(null != zalrotroElementChildList){
            if(zalrotroElementChildList.getChildCount() == 0){
                return null;
            }
            else{
                return((ZalrotroElement) zalrotroElementChildList.getChild(0));
            }
        }
        return null;
    }


    private String getChildValue(String fieldName){
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (null != zalrotroStringElement) {
            return zalrotroStringElement.getZalrotroElementValue();
        } else {
            return null;
        }
    }

    private SimpleStringProperty getChildProperty(String fieldName){
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (null != zalrotroStringElement) {
            return zalrotroStringElement.getZalrotroElementProperty();
        } else {
            return null;
        }
    }


    /**
     * Reports 0 instead of failing when no layoutImage list is registered; otherwise returns the
     * list's current count.
     */
    public int getLayoutImageCount(){
        ZalrotroElementChildList childList = childrenAndMeta.get("layoutImage");
        if(null == childList){
            return 0;
        }
        return childList.getChildCount();
    }

    /**
     * The index is passed to the list with no range check here.
     */
    public LayoutImage getLayoutImage(int index){
        ZalrotroElementChildList childList = childrenAndMeta.get("layoutImage");
        if(null == childList){
            return null;
        }
        return (LayoutImage) childList.getChild(index);
    }



    public String getPaymentInstructions(){
        return getChildValue("paymentInstructions");
    }

    public String getTermsAndConditions(){
        return getChildValue("termsAndConditions");
    }

    public String getPaymentTermsStatement(){
        return getChildValue("paymentTermsStatement");
    }



}
