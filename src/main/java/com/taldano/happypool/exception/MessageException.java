/*
 * Checked exception with an optional detail message, thrown by every EngineInterface method.
 */
package com.taldano.happypool.exception;

public class MessageException extends Exception{
	public MessageException() {
		super();
	}
	public MessageException(String detailMessage) {
		super(detailMessage);
	}
}
