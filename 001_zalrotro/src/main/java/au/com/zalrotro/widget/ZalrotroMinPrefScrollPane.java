/*
 * Scroll pane made with parent constructor arguments true and false.
 */
package au.com.zalrotro.widget;

public class ZalrotroMinPrefScrollPane extends ZalrotroScrollPane {

    public ZalrotroMinPrefScrollPane() {
        super(true,false);
    }

}
