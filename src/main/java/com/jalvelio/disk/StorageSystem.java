package com.jalvelio.disk;

import com.jalvelio.common.TreePath;
import com.jalvelio.common.TreePathFactory;
import com.jalvelio.scan.Volume;

/**
 * The volumes of one kind of operating system, and the means to walk them.
 */
public interface StorageSystem {
	/**
	 * @return the factory of this storage system's paths.
	 */
	TreePathFactory getTreePathFactory();

	/**
	 * @param location the network location to add as a volume.
	 */
	void addNetworkVolume(String location);

	/**
	 * @param location the network location to remove.
	 */
	void removeNetworkVolume(String location);

	/**
	 * @return the volumes of this machine.
	 */
	Iterable<Volume> listVolumes();

	/**
	 * @param volume the volume to walk.
	 * @param mountPoint the place where it is walked from.
	 * @return the entry system that lists the volume's directories.
	 */
	TreeEntrySystem getVolumeEntrySystem(Volume volume, TreePath mountPoint);
}
