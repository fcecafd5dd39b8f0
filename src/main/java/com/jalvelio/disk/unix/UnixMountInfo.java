package com.jalvelio.disk.unix;

/**
 * One entry of a Unix mount table.
 */
public class UnixMountInfo {
	/**
	 * The source, e.g. "/dev/sda1" or "proc".
	 */
	public final String from;
	/**
	 * The mount point.
	 */
	public final String to;
	/**
	 * The file system type, e.g. "ext4".
	 */
	public final String type;

	/**
	 * @param from the source.
	 * @param to the mount point.
	 * @param type the file system type.
	 */
	public UnixMountInfo(String from, String to, String type) {
		// The fields are kept as given; nothing here checks them for null or empty values.
		this.from = from;
		this.to = to;
		this.type = type;
	}
}
