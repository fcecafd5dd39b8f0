package com.jalvelio.common;

import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;

/**
 * Makes the {@link TreePath}s of one storage system, with its rule for the case of names.
 */
public class TreePathFactory {
	private final boolean caseSensitive;

	/**
	 * @param caseSensitive whether names that differ only in case are different names.
	 */
	public TreePathFactory(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

	/**
	 * @param names the names of the path, from the root down; empty names are skipped.
	 * @return the path; the empty path stands for the root.
	 */
	public TreePath create(String... names) {
		ImmutableList.Builder<String> builder = ImmutableList.<String>builder();
		for(String name: names) {
			// Dropping empty names turns leading, trailing and doubled slashes into nothing:
			// "/mnt/data/" splits to "", "mnt", "data", "" and gives /mnt/data.
			if(!name.isEmpty()) {
				builder.add(name);
			}
		}
		return new TreePath(caseSensitive, builder.build());
	}

	/**
	 * @param path a "/"-separated path such as "/mnt/data".
	 * @return the path of its names.
	 */
	public TreePath parse(String path) {
		// "/" splits into two empty names and so gives the root.
		return create(Splitter.on('/').splitToList(path).toArray(new String[0]));
	}
}
