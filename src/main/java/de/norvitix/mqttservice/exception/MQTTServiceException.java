/*
 * Unchecked wrapper, so any caught Exception can be rethrown without a throws clause.
 */
package de.norvitix.mqttservice.exception;

public class MQTTServiceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public MQTTServiceException(final Exception e) {
		super(e);
	}
}
