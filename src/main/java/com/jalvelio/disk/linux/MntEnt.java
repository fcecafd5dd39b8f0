package com.jalvelio.disk.linux;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Mirror of the C library's mount table entry structure.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value={"UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"},
		justification = "Unused fields required by API call")
public class MntEnt extends Structure {
	// Field types and order must match the C structure exactly, because the native library fills
	// this memory by position.
	public String mnt_fsname; // name of mounted file system
	public String mnt_dir;    // file system path prefix
	public String mnt_type;   // e.g. "ext3" (ext4?) , "msdos", "ntfs", "usbfs", "swap", "proc", "tmpfs", "fuse.gvfs-fuse-daemon", "devpts", "iso9660"
	public String mnt_opts;   // comma separated options see mntent_r() for formatting
	public int mnt_freq;      // Dump frequency as in fstab(5).
	public int mnt_passno;    // Pass number as in fstab(5).

	// The order listed here sets the memory layout; renaming a field without updating this list
	// breaks the mapping.
	@Override
	protected List getFieldOrder() {
		return Arrays.asList("mnt_fsname",
				"mnt_dir",
				"mnt_type",
				"mnt_opts",
				"mnt_freq",
				"mnt_passno");
	}
}
