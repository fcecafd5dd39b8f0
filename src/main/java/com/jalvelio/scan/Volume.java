package com.jalvelio.scan;

import com.jalvelio.common.TreePath;

/**
 * A file system volume: one source of files, mounted at one or more places.
 */
public interface Volume {
	/**
	 * @return the volume's name, e.g. its source "/dev/sda1".
	 */
	String getName();

	/**
	 * @return the devices that hold the volume.
	 */
	Iterable<Device> getDevices();

	/**
	 * @return the places where the volume is mounted.
	 */
	Iterable<TreePath> getMountPoints();
}
