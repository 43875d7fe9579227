/*
 * Single-method callback that takes an error message and displays it.
 */
package au.com.zalrotro.widget;

public interface ErrorDisplay {

    public void displayError(String msg);

}
