/*
 * Routes purchases to one of three carrier payment adapters and passes outcomes to a single game
 * listener, all held in static fields shared across the process. Adapters come in through the
 * setters. setIAPStateInterface then stores the listener and hands it to each adapter already set.
 * getIAPInterface reads AppActivity.getSMSAdapter again on every call, so a change of SIM changes
 * the adapter. The did* methods forward to the stored listener, so it must be set before any
 * outcome is reported.
 */
package com.velvovan.IAP;

import com.velvovan.flight.AppActivity;

/**
 * Keeps a payment adapter for each carrier and the game's purchase listener.
 */
public class IAPWrapper {
	private static IAPInterface mCMAdapter = null;
	private static IAPInterface mCUAdapter = null;
	private static IAPInterface mDXAdapter = null;
	private static IAPStatesInterface mStates = null;

	public static void setCMAdapter(IAPInterface adapter) {
		mCMAdapter = adapter;
	}

	public static void setCUAdapter(IAPInterface adapter) {
		mCUAdapter = adapter;
	}

	public static void setDXAdapter(IAPInterface adapter) {
		mDXAdapter = adapter;
	}

	/**
	 * The adapter for the SIM's carrier: 1 Unicom, 2 Telecom, anything else China Mobile.
	 */
	public static IAPInterface getIAPInterface() {
		// A missing adapter gives null here, not a fallback. In PurchaseTest, clearing the Telecom
		// slot makes a 46003 IMSI return null.
		switch (AppActivity.getSMSAdapter()) {
		case 1:
			return mCUAdapter;
		case 2:
			return mDXAdapter;
		default:
			return mCMAdapter;
		}
	}

	public static void setIAPStateInterface(IAPStatesInterface stateInterface) {
		mStates = stateInterface;
		// An adapter registered after this call never receives the listener, so register the
		// adapters first.
		for (IAPInterface adapter : new IAPInterface[] { mCMAdapter, mCUAdapter, mDXAdapter }) {
			if (adapter != null)
				adapter.setIAPStateInterface(stateInterface);
		}
	}

	public static void didCompleteTransaction(String productIdentifier) {
		mStates.didCompleteTransaction(productIdentifier);
	}

	public static void didFailedTransaction(String productIdentifier) {
		mStates.didFailedTransaction(productIdentifier);
	}

	public static void didCancelledTransaction(String productIdentifier) {
		mStates.didCancelledTransaction(productIdentifier);
	}
}
