package com.jalvelio.common;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import java.util.Locale;

/**
 * An immutable absolute path, as the list of its names from the root down.
 */
public final class TreePath implements Comparable<TreePath> {
	private final boolean caseSensitive;
	private final ImmutableList<String> names;

	TreePath(boolean caseSensitive, ImmutableList<String> names) {
		this.caseSensitive = caseSensitive;
		this.names = names;
	}

	/**
	 * @param name the name of an entry in this directory.
	 * @return the path one level down.
	 */
	public TreePath child(String name) {
		return new TreePath(caseSensitive, ImmutableList.<String>builder().addAll(names).add(name).build());
	}

	/**
	 * @return the name as it is compared: lower case where case does not matter.
	 */
	private String key(String name) {
		// Locale.ROOT keeps lower-casing the same whatever the default locale is.
		return caseSensitive ? name : name.toLowerCase(Locale.ROOT);
	}

	/**
	 * Compares name by name, so a path comes before the paths under it.
	 */
	@Override
	public int compareTo(TreePath other) {
		// Only the shared leading names are compared; when they all match, the shorter path comes
		// first, so "/a" sorts before "/a/b".
		for(int i = 0; i < Math.min(names.size(), other.names.size()); i++) {
			int result = key(names.get(i)).compareTo(key(other.names.get(i)));
			if(result != 0) {
				return result;
			}
		}
		return names.size() - other.names.size();
	}

	@Override
	public boolean equals(Object o) {
		// A path equals only a path with the same case rule, since compareTo looks only at the
		// names.
		return o instanceof TreePath && caseSensitive == ((TreePath) o).caseSensitive && compareTo((TreePath) o) == 0;
	}

	@Override
	public int hashCode() {
		int hash = 1;
		for(String name: names) {
			// The hash uses the compared form, so "/Data" and "/data" hash alike where case does
			// not matter.
			hash = 31 * hash + key(name).hashCode();
		}
		return hash;
	}

	/**
	 * @return the absolute path, "/" for the root.
	 */
	@Override
	public String toString() {
		return "/" + Joiner.on('/').join(names);
	}
}
