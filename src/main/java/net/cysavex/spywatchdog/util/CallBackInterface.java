/*
 * A single untyped callback for handing a result back; each implementer decides what the Object
 * carries and casts it.
 */
package net.cysavex.spywatchdog.util;

public interface CallBackInterface
{
	/**
	 * Any Class that wants to use this call back method should implement this
	 * interface and can change the contract how to use this method
	 * according to the class implementing this interface.
	 *
	 * @param data object that can be used in any manner
	 */
	void callBackMethod(Object data);
}
