/*
 * Converts payloads both ways: encode turns bytes into T, decode turns T into bytes.
 */
package de.norvitix.mqttservice.message;

public interface MQTTMessageCoder<T> {

	T encode(byte[] content);

	byte[] decode(T content);
}
