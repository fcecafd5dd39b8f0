package com.jalvelio.disk;

import com.jalvelio.common.TreePath;
import com.google.common.collect.ImmutableSet;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A {@link TreeEntrySystem} of the files that java.io.File sees, which stops at other volumes'
 * mount points.
 */
public class JavaTreeEntrySystem implements TreeEntrySystem {
	private final ImmutableSet<TreePath> mountPoints;

	/**
	 * @param mountPoints the mount points to leave out of listings.
	 */
	public JavaTreeEntrySystem(Collection<TreePath> mountPoints) {
		this.mountPoints = ImmutableSet.copyOf(mountPoints);
	}

	/**
	 * @return the entries in name order, less the mount points; none where the directory is not a
	 * readable directory.
	 */
	@Override
	public Iterable<TreePath> list(TreePath directory) {
		List<TreePath> result = new ArrayList<TreePath>();
		String[] names = new File(directory.toString()).list();
		// File.list gives null for a path that is not a directory or cannot be read.
		if(names == null) {
			return result;
		}
		// String order makes listings stable, whatever order the operating system returns.
		Arrays.sort(names);
		for(String name: names) {
			TreePath child = directory.child(name);
			// The match uses TreePath equality, so a child must share the mount points' case rule
			// to be left out.
			if(!mountPoints.contains(child)) {
				result.add(child);
			}
		}
		return result;
	}
}
