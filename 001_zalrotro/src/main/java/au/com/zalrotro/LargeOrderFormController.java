/*
 * Supplies the large-order variant of the tax services order form, giving only its service code
 * and success message while all order handling is inherited.
 */
package au.com.zalrotro;

public class LargeOrderFormController extends TaxServicesOrderFormController
{
  public LargeOrderFormController(ApplicationController xbrlFileController)
  {
    super(xbrlFileController);
  }

  @Override
  protected String getOrderService()
  {
    return "ORDERLARGE";
  }

  @Override
  protected String getOrderSuccessMessage()
  {
    return "Thankyou for your order, the two employee limit has been lifted";
  }

}
