/*
 * Declares what each carrier's payment adapter offers: a purchase request, its type code, and a
 * hook for the outcome listener.
 */
package com.velvovan.IAP;

/**
 * A carrier's payment adapter, as IAPWrapper hands it to the game.
 */
public interface IAPInterface {
	public void addPayment(String productIdentifier, String smsCode, String locCode);

	public int getIAPType();

	public void setIAPStateInterface(IAPStatesInterface stateInterface);
}
