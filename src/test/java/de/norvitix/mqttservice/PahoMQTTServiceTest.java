/*
 * Starts an embedded Moquette broker on a local port once before all tests and stops it after
 * them, then checks PahoMQTTService against it. Helpers build a connected service and a handler
 * that pushes each decoded content onto a queue. Tests therefore publish and then poll the queue
 * with a timeout instead of sleeping. Cases cover string and Gson round trips, unsubscribe, a
 * client-ID takeover and a refused connection.
 */
package de.norvitix.mqttservice;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import de.norvitix.mqttservice.consumer.MQTTMessageHandler;
import de.norvitix.mqttservice.exception.MQTTServiceException;
import de.norvitix.mqttservice.message.MQTTMessage;
import de.norvitix.mqttservice.message.MQTTMessageCoder;
import de.norvitix.mqttservice.message.MQTTMessageFactory;
import de.norvitix.mqttservice.message.coder.GsonMQTTCoder;
import de.norvitix.mqttservice.message.coder.StringMQTTCoder;
import io.moquette.broker.Server;

public class PahoMQTTServiceTest {

	private static final String URI = "tcp://127.0.0.1:18830";

	private static final Server broker = new Server();

	record Dish(String name, int count) {
	}

	@BeforeClass
	public static void startBroker() throws Exception {
		final Properties properties = new Properties();
		properties.setProperty("host", "127.0.0.1");
		// Must match the port in URI, or every connect fails.
		properties.setProperty("port", "18830");
		// The broker keeps no state on disk between runs.
		properties.setProperty("persistence_enabled", "false");
		broker.startServer(properties);
	}

	@AfterClass
	public static void stopBroker() {
		broker.stopServer();
	}

	static <F> MQTTMessageHandler<F> handler(final MQTTMessageCoder<F> coder, final BlockingQueue<Object> received) {
		return new MQTTMessageHandler<F>() {

			@Override
			public void messageArrived(final MQTTMessage<F> message) {
				received.add(message.getContent());
			}

			@Override
			public MQTTMessageFactory<F> getCoder() {
				// Builds a new factory on every call, which means once per incoming message.
				return new MQTTMessageFactory<>(coder);
			}
		};
	}

	private static <F> MQTTService<F> connect(final String clientId) {
		final MQTTService<F> service = new PahoMQTTService<>(URI, clientId);
		service.connect();
		return service;
	}

	private static <F> void assertRoundTrip(final MQTTMessageCoder<F> coder, final F content) throws Exception {
		final BlockingQueue<Object> received = new LinkedBlockingQueue<>();
		final MQTTService<F> service = connect("roundTrip");
		// The # wildcard matches roundTrip/a, so the publish below comes back to this same client.
		service.subscribe("roundTrip/#", handler(coder, received));
		service.publish("roundTrip/a", new MQTTMessage<>(coder, content));
		// poll returns null after five seconds, which fails the comparison instead of hanging.
		assertEquals(content, received.poll(5, SECONDS));
		service.disconnect();
	}

	@Test
	public void stringAndGsonMessagesArrive() throws Exception {
		assertRoundTrip(new StringMQTTCoder(), "Grüße");
		// Umlauts check that text survives encoding to bytes and back through each coder.
		assertRoundTrip(new GsonMQTTCoder<>(Dish.class), new Dish("Küche", 3));
	}

	@Test
	public void unsubscribedTopicNoLongerArrives() throws Exception {
		final StringMQTTCoder coder = new StringMQTTCoder();
		final BlockingQueue<Object> first = new LinkedBlockingQueue<>();
		final BlockingQueue<Object> second = new LinkedBlockingQueue<>();
		final MQTTService<String> service = connect("unsubscribe");
		service.subscribe("first", handler(coder, first));
		service.subscribe("second", handler(coder, second));
		service.publish("first", new MQTTMessage<>(coder, "1"));
		assertEquals("1", first.poll(5, SECONDS));
		service.unsubscribe("first");
		service.publish("first", new MQTTMessage<>(coder, "2"));
		service.publish("second", new MQTTMessage<>(coder, "3"));
		assertEquals("3", second.poll(5, SECONDS));
		// Polls without a timeout, so it only checks that nothing has arrived by the time "3" came
		// back, since "2" was published before it.
		assertNull(first.poll());
		service.disconnect();
	}

	@Test
	public void takenOverConnectionCallsConnectionHandler() throws Exception {
		final BlockingQueue<Throwable> causes = new LinkedBlockingQueue<>();
		final MQTTService<String> first = connect("same");
		// causes::add serves as the handler, so each lost-connection cause lands in the queue.
		first.setConnectionHandler(causes::add);
		// Reusing the client ID makes the broker drop the first session, which reaches first's
		// handler as connectionLost. That is why only second is disconnected.
		final MQTTService<String> second = connect("same");
		assertNotNull(causes.poll(5, SECONDS));
		second.disconnect();
	}

	@Test(expected = MQTTServiceException.class)
	public void connectWithoutBrokerThrows() {
		// Nothing listens on port 1. The constructor does not connect, so the failure comes from
		// connect, wrapped as MQTTServiceException.
		new PahoMQTTService<String>("tcp://127.0.0.1:1", "refused").connect();
	}
}
