/*
 * Wraps a single Paho MqttClient, built once in the constructor, and forwards connect, subscribe,
 * publish and the other operations to it. Every operation goes through call, which turns the
 * checked MqttException into MQTTServiceException, so callers only see unchecked failures.
 * subscribe attaches a per-topic listener that decodes the raw payload through the handler's
 * factory before handing it on. The connection handler is a separate client callback that only
 * reports lost connections.
 */
package de.norvitix.mqttservice;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import de.norvitix.mqttservice.consumer.MQTTMessageHandler;
import de.norvitix.mqttservice.exception.MQTTServiceException;
import de.norvitix.mqttservice.handler.MQTTServiceConnectionHandler;
import de.norvitix.mqttservice.message.MQTTMessage;

/**
 * MQTTService on Eclipse Paho's client; Paho's checked exceptions are wrapped in
 * MQTTServiceException.
 */
public class PahoMQTTService<F> implements MQTTService<F> {

	private final MqttClient client;

	public PahoMQTTService(final String serverURI, final String clientId) {
		try {
			// MemoryPersistence keeps in-flight message state in memory only, so it is gone when
			// the process ends.
			client = new MqttClient(serverURI, clientId, new MemoryPersistence());
		} catch (final MqttException e) {
			throw new MQTTServiceException(e);
		}
	}

	/**
	 * Lets method references and lambdas that throw MqttException be passed to call.
	 */
	private interface PahoCall {
		void run() throws MqttException;
	}

	private static void call(final PahoCall pahoCall) {
		try {
			pahoCall.run();
		} catch (final MqttException e) {
			throw new MQTTServiceException(e);
		}
	}

	@Override
	public void connect() {
		call(client::connect);
	}

	@Override
	public void disconnect() {
		call(client::disconnect);
	}

	@Override
	public void subscribe(final String topic, final MQTTMessageHandler<F> messageHandler) {
		// Runs on Paho's callback thread for each message matching the topic filter. The topic
		// name t is dropped, so a wildcard handler cannot tell which topic matched. getCoder is
		// asked again for every message.
		call(() -> client.subscribe(topic, (t, m) -> messageHandler.messageArrived(messageHandler.getCoder().createMessage(m.getPayload()))));
	}

	@Override
	public void unsubscribe(final String topic) {
		call(() -> client.unsubscribe(topic));
	}

	@Override
	public void publish(final String topic, final MQTTMessage<F> message) {
		// Sent with Paho's default quality of service and retain flag.
		call(() -> client.publish(topic, new MqttMessage(message.getByteContent())));
	}

	@Override
	public void setConnectionHandler(final MQTTServiceConnectionHandler connectionHandler) {
		// Replaces any earlier callback. messageArrived stays empty because the listeners
		// registered in subscribe receive the messages, and delivery confirmations are ignored.
		client.setCallback(new MqttCallback() {

			@Override
			public void connectionLost(final Throwable cause) {
				connectionHandler.connectionLost(cause);
			}

			@Override
			public void messageArrived(final String topic, final MqttMessage message) {
			}

			@Override
			public void deliveryComplete(final IMqttDeliveryToken token) {
			}
		});
	}
}
