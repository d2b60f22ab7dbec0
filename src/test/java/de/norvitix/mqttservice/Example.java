/*
 * Command-line demo: args[0] is the broker URI, and each later argument is published to topic
 * example, which the same client has subscribed to. The decoded content is printed after waiting
 * up to five seconds, and null is printed on timeout. Without arguments, args[0] throws.
 */
package de.norvitix.mqttservice;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.norvitix.mqttservice.message.MQTTMessage;
import de.norvitix.mqttservice.message.coder.StringMQTTCoder;

/**
 * Connects to the broker given first, publishes the other arguments to a subscribed topic and
 * prints each message as it arrives.
 */
public class Example {

	public static void main(final String[] args) throws InterruptedException {
		final StringMQTTCoder coder = new StringMQTTCoder();
		final BlockingQueue<Object> received = new LinkedBlockingQueue<>();
		final MQTTService<String> service = new PahoMQTTService<>(args[0], "example");
		service.connect();
		// Reuses the test helper, which queues each decoded content.
		service.subscribe("example", PahoMQTTServiceTest.handler(coder, received));
		for (int i = 1; i < args.length; i++) {
			service.publish("example", new MQTTMessage<>(coder, args[i]));
			System.out.println(received.poll(5, TimeUnit.SECONDS));
		}
		service.disconnect();
	}
}
