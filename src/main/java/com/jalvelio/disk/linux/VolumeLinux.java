package com.jalvelio.disk.linux;

import com.jalvelio.common.TreePath;
import com.jalvelio.common.TreePathFactory;
import com.jalvelio.scan.Device;
import com.jalvelio.scan.Volume;
import com.google.common.collect.Iterables;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A linux Volume
 */
class VolumeLinux implements Volume {
	private final String name;
	private final Iterable<Device> devices;
	private final Iterable<TreePath> mountPoints;

	public static class VolumeLinuxBuilder {
		private final TreePathFactory treePathFactory;
		private final String name;
		/**
		 * Holds the one device name per volume in a deduplicating set; repeated mounts of the same
		 * source add nothing.
		 */
		private final Set<Device> devices = new LinkedHashSet<Device>(1);
		/**
		 * Sorted and deduplicated, so mount points come out in TreePath order regardless of mount
		 * table order.
		 */
		private final SortedSet<TreePath> mountPoints = new TreeSet<TreePath>();

		/**
		 * @param treePathFactory used to parse mount points.
		 * @param name the volume name.
		 */
		public VolumeLinuxBuilder(TreePathFactory treePathFactory, String name) {
			this.treePathFactory = treePathFactory;
			this.name = name;
		}

		/**
		 * @param deviceName the name of a device to represent the volume.
		 * @return <tt>this</tt>
		 */
		public VolumeLinuxBuilder addDevice(String deviceName) {
			this.devices.add(new DeviceLinux(deviceName));
			return this;
		}

		/**
		 * @param mountPoint a location in the file system where the volume is mounted.
		 * @return <tt>this</tt>
		 */
		public VolumeLinuxBuilder addMountPoint(String mountPoint) {
			this.mountPoints.add(treePathFactory.parse(mountPoint));
			return this;
		}

		/**
		 * @return the volume
		 */
		public VolumeLinux build() {
			// Callers get read-only views backed by the builder's sets, so adding to the builder
			// after build still changes the built volume.
			return new VolumeLinux(name, Iterables.unmodifiableIterable(devices), Iterables.unmodifiableIterable(mountPoints));
		}
	}

	private VolumeLinux(String name, Iterable<Device> devices, Iterable<TreePath> mountPoints) {
		this.name = name;
		this.devices = devices;
		this.mountPoints = mountPoints;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Iterable<Device> getDevices() {
		return devices;
	}

	@Override
	public Iterable<TreePath> getMountPoints() {
		return mountPoints;
	}

	/**
	 * Equality and hash use only the name, so two volumes with the same source but different mount
	 * points are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		VolumeLinux that = (VolumeLinux) o;

		if (name != null ? !name.equals(that.name) : that.name != null) return false;

		return true;
	}

	@Override
	public int hashCode() {
		return name != null ? name.hashCode() : 0;
	}
}
