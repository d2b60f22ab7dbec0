package de.norvitix.mqttservice.handler;

/**
 * Set on a service to learn of an unexpected drop of the connection.
 */
public interface MQTTServiceConnectionHandler {
	/**
	 * Callback function to signal that the connection to the MQTT server is
	 * lost.
	 * 
	 */
	void connectionLost(Throwable cause);
}
