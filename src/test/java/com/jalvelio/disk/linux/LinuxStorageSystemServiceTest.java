/*
 * Checks the provider that ServiceLoader finds on the test class path and the storage system it
 * hands out.
 */
package com.jalvelio.disk.linux;

import com.jalvelio.disk.StorageSystemService;
import com.google.common.collect.Iterables;

import java.util.ServiceLoader;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LinuxStorageSystemServiceTest {
	@Test
	public void serviceLoaderFindsLinuxProvider() {
		// getOnlyElement fails the test if no provider or more than one provider is registered.
		StorageSystemService service = Iterables.getOnlyElement(ServiceLoader.load(StorageSystemService.class));
		assertEquals("linux", service.getName());
		assertTrue(service.canProvideStorageSystem());
		assertSame(service.getStorageSystem(), service.getStorageSystem());
	}
}
