package com.jalvelio.scan;

/**
 * A storage device that holds volumes.
 */
public interface Device {
	/**
	 * @return the device's name, e.g. "/dev/sda".
	 */
	String getName();
}
