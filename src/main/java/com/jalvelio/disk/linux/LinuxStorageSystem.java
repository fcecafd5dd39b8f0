/*
 * Lists Linux volumes by reading the mount table through MountPoints and grouping the entries
 * whose source begins with /dev/ and letters into one VolumeLinux per distinct source string.
 * Other entries, such as tmpfs or proc, never become volumes. Network volumes are refused with
 * UnsupportedOperationException. The entry system is built from the paths of every /dev mount
 * point except the empty path. A single TreePathFactory parses paths for both volumes and entry
 * systems.
 */
package com.jalvelio.disk.linux;

import com.jalvelio.common.TreePath;
import com.jalvelio.common.TreePathFactory;
import com.jalvelio.disk.JavaTreeEntrySystem;
import com.jalvelio.disk.StorageSystem;
import com.jalvelio.disk.TreeEntrySystem;
import com.jalvelio.disk.unix.UnixMountInfo;
import com.jalvelio.scan.Volume;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

/**
 * A representation of the Linux file system volumes.
 */
class LinuxStorageSystem implements StorageSystem {
	/**
	 * Anchored at the start and letters only, so find() on "/dev/sda1" matches "/dev/sda", while
	 * "tmpfs" matches nothing.
	 */
	private static final Pattern devPattern = Pattern.compile("^/dev/\\p{Alpha}+");
	private final TreePathFactory treePathFactory = new TreePathFactory(true);

	@Override
	public TreePathFactory getTreePathFactory() {
		return treePathFactory;
	}

	@Override
	public void addNetworkVolume(String location) {
		throw new UnsupportedOperationException("Network volumes are not supported on the LinuxStorageSystem");
	}

	@Override
	public void removeNetworkVolume(String location) {
		throw new UnsupportedOperationException("Network volumes are not supported on the LinuxStorageSystem");
	}

	Iterable<Volume> volumesFromMountPoints(Iterable<UnixMountInfo> mountPoints) {
		// LinkedHashMap keeps the volumes in the order their sources first appear in the mount
		// table.
		LinkedHashMap<String, VolumeLinux.VolumeLinuxBuilder> partitionVolumeBuilderMap = new LinkedHashMap<String, VolumeLinux.VolumeLinuxBuilder>();

		for(UnixMountInfo mntInfo: mountPoints) {
			final Matcher deviceMatcher = devPattern.matcher(mntInfo.from);
			if(deviceMatcher.find()) {
				// A source mounted more than once reuses its builder, so its extra mount points
				// join the same volume.
				VolumeLinux.VolumeLinuxBuilder builder = partitionVolumeBuilderMap.get(mntInfo.from);
				if(builder == null) {
					builder = new VolumeLinux.VolumeLinuxBuilder(treePathFactory, mntInfo.from);
					partitionVolumeBuilderMap.put(mntInfo.from, builder);
				}
				// The device is the matched prefix, not the full source, so /dev/sda1 and
				// /dev/sda2 form two volumes that both report device /dev/sda.
				builder.addDevice(deviceMatcher.group());
				builder.addMountPoint(mntInfo.to);
			}
		}

		ArrayList<Volume> result = new ArrayList<Volume>();
		for(VolumeLinux.VolumeLinuxBuilder builder: partitionVolumeBuilderMap.values()) {
			result.add(builder.build());
		}

		return Iterables.<Volume>unmodifiableIterable(result);
	}

	@Override
	public Iterable<Volume> listVolumes() {
		return volumesFromMountPoints(MountPoints.getMountPoints());
	}

	@Override
	public TreeEntrySystem getVolumeEntrySystem(Volume volume, TreePath mountPoint) {
		List<TreePath> mountPointPaths = Lists.newArrayList(Iterables.filter(MountPoints.getMountPointPaths(treePathFactory, devPattern), new Predicate<TreePath>() {
			@Override
			public boolean apply(@Nullable TreePath input) {
				// Drops the nulls the path transform can yield, and the empty path.
				return input != null && !treePathFactory.create("").equals(input);
			}
		}));
		return new JavaTreeEntrySystem(mountPointPaths);
	}
}
