/*
 * Exposes an element's key id and key value as strings.
 */
package au.com.zalrotro.trn;

public interface ZalrotroKeyIdValue {
  public String getZalrotroElementKeyId();
  public String getZalrotroElementKeyValue();
}
