/*
 * Short line editor controller that adds nothing to the inherited line editing logic; its
 * initialize only calls the parent's.
 */
package au.com.zalrotro;

import java.net.URL;
import java.util.ResourceBundle;

public class TransactionLineEditShortController extends TransactionLineEditController {

  public TransactionLineEditShortController() {
  }

  @Override
  public void initialize(URL url, ResourceBundle rb) {
    super.initialize(url, rb);
  }

}
