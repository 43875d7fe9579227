/*
 * Holds the placement of an image as six string children of a layoutImage element: a file name, a
 * location, x and y coordinates, and a width and height. The constructor registers the six keys,
 * and each getter returns the first child's text through getChild and getChildValue, or null when
 * that key has no child. The AsDouble getters parse the coordinate and size text with
 * Double.parseDouble, keeping null for a missing child.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

public class LayoutImage extends ZalrotroAbstractBranchElement {

    public LayoutImage() {
        name="layoutImage";
        namespace="http://www.zalrotro.com.au/";
        childrenAndMeta.put("imageFileName", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","imageFileName",null,null,null,1,true));
        childrenAndMeta.put("layoutX", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","layoutX",null,null,null,1,true));
        childrenAndMeta.put("layoutY", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","layoutY",null,null,null,1,true));
        childrenAndMeta.put("imageWidth", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","imageWidth",null,null,null,1,true));
        childrenAndMeta.put("imageHeight", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","imageHeight",null,null,null,1,true));
        childrenAndMeta.put("imageLocation", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","imageLocation",null,null,null,1,true));
    }
    ;

    /**
     * Same first-child lookup as in LastUpdateIdentifier: null for a null name, an unregistered
     * key or an empty list.
     */
    private ZalrotroElement getChild(String childName) {
        if (childName==null) return null;
        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
        if (zalrotroElementChildList!=null) {
            if (zalrotroElementChildList.getChildCount() == 0)
                return null;
            else
                return zalrotroElementChildList.getChild(0);
        } else {
            return null;
        }
    };

    private String getChildValue(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (zalrotroStringElement!=null) {
            return zalrotroStringElement.getZalrotroElementValue();
        } else {
            return null;
        }
    };

    private SimpleStringProperty getChildProperty(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (zalrotroStringElement!=null) {
            return zalrotroStringElement.getZalrotroElementProperty();
        } else {
            return null;
        }
    };

    /**
     * The string getters return the stored text unchanged, so "10" and "10.0" come back exactly as
     * stored.
     */
    public String getImageFileName() { return getChildValue("imageFileName"); }
    public String getImageLocation() { return getChildValue("imageLocation"); }
    public String getLayoutX () { return getChildValue("layoutX"); }
    public String getLayoutY() { return getChildValue("layoutY"); }
    public String getImageWidth() { return getChildValue("imageWidth"); }
    public String getImageHeight() { return getChildValue("imageHeight"); }
    /**
     * Unlike the int getters in LastUpdateIdentifier there is no catch here: text such as "12px"
     * makes Double.parseDouble throw NumberFormatException to the caller, while " 12.5 " parses to
     * 12.5 because surrounding whitespace is trimmed.
     */
    public Double getLayoutXAsDouble() {
        String tmp = getChildValue("layoutX");
        if (tmp==null)
            return null;
        else
            return Double.parseDouble(tmp);
    }
    public Double getLayoutYAsDouble(){
        String tmp = getChildValue("layoutY");
        if (tmp==null)
            return null;
        else
            return Double.parseDouble(tmp);
    }
    public Double getImageWidthAsDouble() {
        String tmp = getChildValue("imageWidth");
        if (tmp==null)
            return null;
        else
            return Double.parseDouble(tmp);
    }
    /**
     * Same null-or-parse rule as the other three AsDouble getters; a missing imageHeight child
     * gives null, not 0.
     */
    public Double getImageHeightAsDouble(){
        String tmp = getChildValue("imageHeight");
        if (tmp==null)
            return null;
        else
            return Double.parseDouble(tmp);
    }

}
