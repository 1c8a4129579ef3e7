/*
 * Declares the three purchase outcomes, completed, failed and cancelled, that adapters report back
 * to the game.
 */
package com.velvovan.IAP;

/**
 * How the game hears how a purchase ended; each call is given the product id.
 */
public interface IAPStatesInterface {
	public void didCompleteTransaction(String productIdentifier);

	public void didFailedTransaction(String productIdentifier);

	public void didCancelledTransaction(String productIdentifier);
}
