/*
 * Adds no behaviour to the batch transactions table controller; it only passes the application
 * controller to the base constructor.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.BatchTransactionsTableController;

public class BatchTransactionsTableCloudController extends BatchTransactionsTableController {
    public BatchTransactionsTableCloudController(ApplicationController xbrlFileController) {
        super(xbrlFileController);
    }
}
