package com.jalvelio.disk;

/**
 * A provider of a {@link StorageSystem}, found with java.util.ServiceLoader.
 */
public interface StorageSystemService {
	/**
	 * @return the provider's name, e.g. "linux".
	 */
	String getName();

	/**
	 * @return whether this provider works on the running operating system.
	 */
	boolean canProvideStorageSystem();

	/**
	 * @return the storage system.
	 */
	StorageSystem getStorageSystem();
}
