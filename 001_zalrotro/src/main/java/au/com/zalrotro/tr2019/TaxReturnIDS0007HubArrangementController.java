/*
 * Keeps the IDS0006 hub arrangement controller behaviour unchanged under an IDS0007 type.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.tr2018.TaxReturnIDS0006HubArrangementController;

public class TaxReturnIDS0007HubArrangementController extends TaxReturnIDS0006HubArrangementController {

}
