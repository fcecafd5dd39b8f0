/*
 * Reads the mount table from /etc/mtab through the C library's mntent functions bound with JNA.
 * Each entry becomes a UnixMountInfo holding source, directory and type. getMountPointPaths builds
 * on that list, keeping the entries whose source matches a pattern and turning their directories
 * into TreePaths.
 */
package com.jalvelio.disk.linux;

import com.jalvelio.common.TreePath;
import com.jalvelio.common.TreePathFactory;
import com.jalvelio.disk.unix.UnixMountInfo;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

class MountPoints {
	/**
	 * Binding for the C library functions declared in "mntent.h".
	 */
	public interface CLib extends Library {
		/**
		 * The C library is loaded once, when the interface is first initialized.
		 */
		CLib INSTANCE = Native.loadLibrary("c", CLib.class);

		Pointer setmntent(String filename, String type);

		MntEnt getmntent(Pointer streamPtr);

		int endmntent(Pointer streamPtr);
	}


	public static Iterable<UnixMountInfo> getMountPoints() {
		ArrayList<UnixMountInfo> result = new ArrayList<UnixMountInfo>();

		// setmntent opens the stream, getmntent returns entries until null, and endmntent closes
		// it; the calls must come in this order.
		Pointer stream = CLib.INSTANCE.setmntent("/etc/mtab", "r");
		MntEnt mntEnt;
		while ( (mntEnt = CLib.INSTANCE.getmntent(stream)) != null ) {
			// Each entry is copied into a UnixMountInfo before the next getmntent call reuses the
			// C library's buffer.
			result.add(new UnixMountInfo(mntEnt.mnt_fsname, mntEnt.mnt_dir, mntEnt.mnt_type));
		}
		CLib.INSTANCE.endmntent(stream);

		return result;
	}

	/**
	 * @param mountFromPattern Only included mount points which match the pattern.
	 */
	public static Iterable<TreePath> getMountPointPaths(final TreePathFactory treePathFactory, final Pattern mountFromPattern) {
		// The table is read once, here; the filter and transform are lazy views over that list,
		// rerun on each iteration.
		Iterable<UnixMountInfo> filteredMountPoints = Iterables.filter(getMountPoints(), new Predicate<UnixMountInfo>() {
			@Override
			public boolean apply(@Nullable UnixMountInfo input) {
				if(input == null) {
					return false;
				}
				// find() accepts a match anywhere unless the pattern itself is anchored.
				return mountFromPattern.matcher(input.from).find();
			}
		});

		return Iterables.transform(filteredMountPoints, new Function<UnixMountInfo, TreePath>() {
			@Nullable
			@Override
			public TreePath apply(@Nullable UnixMountInfo mountInfo) {
				if(mountInfo == null) {
					return null;
				}
				return treePathFactory.parse(mountInfo.to);
			}
		});
	}
}
