/*
 * Supplies the storage system named "linux", available only when JNA's Platform reports Linux, and
 * creates one LinuxStorageSystem on first request.
 */
package com.jalvelio.disk.linux;

import com.jalvelio.disk.StorageSystem;
import com.jalvelio.disk.StorageSystemService;
import com.google.common.base.Preconditions;
import com.sun.jna.Platform;

public class LinuxStorageSystemService implements StorageSystemService {
	/**
	 * Static, so every instance of this service returns the same storage system.
	 */
	private static LinuxStorageSystem storageSystem;

	@Override
	public String getName() {
		return "linux";
	}

	@Override
	public boolean canProvideStorageSystem() {
		return Platform.isLinux();
	}

	@Override
	public StorageSystem getStorageSystem() {
		// Throws IllegalArgumentException on other platforms before anything is created.
		Preconditions.checkArgument(canProvideStorageSystem(), "Linux operating system required");
		if(storageSystem == null) {
			storageSystem = new LinuxStorageSystem();
		}
		return storageSystem;
	}
}
