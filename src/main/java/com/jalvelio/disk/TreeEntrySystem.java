package com.jalvelio.disk;

import com.jalvelio.common.TreePath;

/**
 * Lists the entries of a tree of directories.
 */
public interface TreeEntrySystem {
	/**
	 * @param directory the directory to list.
	 * @return the paths of the entries directly in the directory.
	 */
	Iterable<TreePath> list(TreePath directory);
}
