/*
 * Checks how TreePathFactory turns names and "/"-separated text into TreePaths, and the equality
 * and order rules of TreePath when case matters.
 */
package com.jalvelio.common;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class TreePathTest {
	private final TreePathFactory factory = new TreePathFactory(true);

	@Test
	public void rootParsesToEmptyPath() {
		// Splitting "/" gives two empty names, both skipped, so the root is the path of no names,
		// like create("").
		assertEquals(factory.create(""), factory.parse("/"));
		assertEquals("/", factory.parse("/").toString());
		assertEquals(factory.create("mnt", "data"), factory.parse("/mnt/data"));
		assertEquals("/mnt/data", factory.parse("/mnt/data/").toString());
	}

	@Test
	public void caseMatters() {
		assertNotEquals(factory.parse("/Data"), factory.parse("/data"));
	}

	@Test
	public void pathComesBeforeItsChildren() {
		// "/a" and "/a/b" share their first name, so the shorter sorts first; "/b" differs at the
		// first name and so follows both.
		assertTrue(Ordering.natural().isStrictlyOrdered(ImmutableList.of(
				factory.parse("/"), factory.parse("/a"), factory.parse("/a/b"), factory.parse("/b"))));
	}
}
