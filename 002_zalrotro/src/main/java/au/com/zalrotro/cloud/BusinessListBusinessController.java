/*
 * Declares an empty controller; all behaviour comes from ZalrotroBranchController.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.widget.ZalrotroBranchController;

public class BusinessListBusinessController extends ZalrotroBranchController {

}
