/*
 * Checks that an IDAttribute written out with Java serialization and read back keeps its counter,
 * so IDs handed out after the copy carry on from where the original stopped.
 */
package valmera;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class IDAttributeTest {

	@Test
	public void anIDAttributeSurvivesSerializationAndGoesOnCounting() throws Exception {
		IDAttribute<Node> ids = new IDAttribute<Node>();
		ids.add(new Node());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(ids);
		// Closing flushes the object stream, so the byte array holds the whole object before it is
		// read back.
		out.close();

		@SuppressWarnings("unchecked")
		IDAttribute<Node> copy = (IDAttribute<Node>) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		Node next = new Node();
		copy.add(next);
		// One node was given an ID before writing, so the copy is expected to hand the next node
		// 1.
		assertEquals(Integer.valueOf(1), copy.get(next));
	}
}
