package com.jalvelio.disk.linux;

import com.jalvelio.scan.Device;

/**
 * A linux Device, known by its name.
 */
class DeviceLinux implements Device {
	private final String name;

	/**
	 * @param name the device name, e.g. "/dev/sda".
	 */
	DeviceLinux(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Equality and hash use only the name, as in VolumeLinux.
	 */
	@Override
	public boolean equals(Object o) {
		// Two instances with the same name are equal, so partitions on one disk share one device.
		return o instanceof DeviceLinux && name.equals(((DeviceLinux) o).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
