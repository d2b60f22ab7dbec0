/*
 * Contract for an MQTT client over payload type F, covering connection, per-topic subscription
 * with a handler, typed publishing and a connection-loss callback.
 */
package de.norvitix.mqttservice;

import de.norvitix.mqttservice.consumer.MQTTMessageHandler;
import de.norvitix.mqttservice.handler.MQTTServiceConnectionHandler;
import de.norvitix.mqttservice.message.MQTTMessage;

public interface MQTTService<F> {

	void connect();

	void disconnect();

	void subscribe(String topic, MQTTMessageHandler<F> messageHandler);

	void unsubscribe(String topic);

	void publish(String topic, MQTTMessage<F> message);

	void setConnectionHandler(MQTTServiceConnectionHandler connectionHandler);
}
