/*
 * Tests LinuxStorageSystem against the running machine's /proc/self/mounts and against hand-built
 * mount tables, and tests JavaTreeEntrySystem on a temporary folder that JUnit deletes after each
 * test. procMounts reduces each mount line to "source mountpoint", the form the first two tests
 * compare against, so these tests need a Linux host with /proc mounted.
 */
package com.jalvelio.disk.linux;

import com.jalvelio.common.TreePath;
import com.jalvelio.disk.JavaTreeEntrySystem;
import com.jalvelio.disk.unix.UnixMountInfo;
import com.jalvelio.scan.Device;
import com.jalvelio.scan.Volume;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class LinuxStorageSystemTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final LinuxStorageSystem storageSystem = new LinuxStorageSystem();

	/**
	 * @return the entries of /proc/self/mounts as source and mount point.
	 */
	private static List<String> procMounts() throws Exception {
		List<String> result = new ArrayList<String>();
		for(String line: Files.readAllLines(Paths.get("/proc/self/mounts"))) {
			List<String> fields = Splitter.on(' ').splitToList(line);
			// Fields are split on single spaces, so a line such as "/dev/sda1 / ext4 rw 0 0"
			// becomes "/dev/sda1 /".
			result.add(fields.get(0) + " " + fields.get(1));
		}
		return result;
	}

	@Test
	public void mountTableAgreesWithProc() throws Exception {
		List<String> read = new ArrayList<String>();
		for(UnixMountInfo info: MountPoints.getMountPoints()) {
			read.add(info.from + " " + info.to);
		}
		// The comparison is of lists, so the mount table must come back one entry per line and in
		// the file's order.
		assertEquals(procMounts(), read);
	}

	@Test
	public void listVolumesHoldsEachDeviceMount() throws Exception {
		Iterable<Volume> volumes = storageSystem.listVolumes();
		for(String mount: procMounts()) {
			if(mount.startsWith("/dev/")) {
				String[] fields = mount.split(" ");
				Volume volume = null;
				// The loop does not stop at the first match, so the last volume with that name is
				// the one checked.
				for(Volume candidate: volumes) {
					if(candidate.getName().equals(fields[0])) {
						volume = candidate;
					}
				}
				// The mount point is parsed with the system's own factory so it compares under the
				// system's case rule.
				assertTrue(mount, Iterables.contains(volume.getMountPoints(), storageSystem.getTreePathFactory().parse(fields[1])));
			}
		}
	}

	@Test
	public void volumesGroupPartitionsBySource() {
		// Two entries for /dev/sda1, one for /dev/sda2, and proc and tmpfs with sources outside
		// /dev; the expected result has two volumes, so those two are dropped and sda1's mounts
		// merge, with "/mnt/a" before "/mnt/b" although given in reverse.
		List<Volume> volumes = ImmutableList.copyOf(storageSystem.volumesFromMountPoints(ImmutableList.of(
				new UnixMountInfo("/dev/sda1", "/mnt/b", "ext4"),
				new UnixMountInfo("proc", "/proc", "proc"),
				new UnixMountInfo("/dev/sda2", "/home", "ext4"),
				new UnixMountInfo("tmpfs", "/tmp", "tmpfs"),
				new UnixMountInfo("/dev/sda1", "/mnt/a", "ext4"))));
		assertEquals(2, volumes.size());
		assertEquals("/dev/sda1", volumes.get(0).getName());
		assertEquals("[/mnt/a, /mnt/b]", volumes.get(0).getMountPoints().toString());
		assertEquals("/dev/sda2", volumes.get(1).getName());
		// The test expects both partitions to yield the device "/dev/sda", and the two devices to
		// be equal.
		Device device = Iterables.getOnlyElement(volumes.get(1).getDevices());
		assertEquals("/dev/sda", device.getName());
		assertEquals(device, Iterables.getOnlyElement(volumes.get(0).getDevices()));
		// An empty mount table yields no volumes.
		assertTrue(Iterables.isEmpty(storageSystem.volumesFromMountPoints(Collections.<UnixMountInfo>emptyList())));
	}

	@Test
	public void entrySystemListsDirectoryInNameOrder() throws Exception {
		// "b" is made before "a", and one is a file and one a folder, so the assertion checks that
		// entries of either kind come out sorted by name.
		folder.newFile("b");
		folder.newFolder("a");
		Volume volume = Iterables.getOnlyElement(storageSystem.volumesFromMountPoints(ImmutableList.of(
				new UnixMountInfo("/dev/sdz1", folder.getRoot().getPath(), "ext4"))));
		TreePath mountPoint = Iterables.getOnlyElement(volume.getMountPoints());
		assertEquals(ImmutableList.of(mountPoint.child("a"), mountPoint.child("b")),
				ImmutableList.copyOf(storageSystem.getVolumeEntrySystem(volume, mountPoint).list(mountPoint)));
	}

	@Test
	public void entrySystemSkipsMountPointsAndFiles() throws Exception {
		File file = folder.newFile("file");
		folder.newFolder("mounted");
		TreePath root = storageSystem.getTreePathFactory().parse(folder.getRoot().getPath());
		// "mounted" is passed as another volume's mount point, so the listing must leave it out.
		JavaTreeEntrySystem entrySystem = new JavaTreeEntrySystem(ImmutableList.of(root.child("mounted")));
		assertEquals(ImmutableList.of(root.child("file")), ImmutableList.copyOf(entrySystem.list(root)));
		// Listing a plain file gives no entries, since File.list returns null for a non-directory.
		assertTrue(Iterables.isEmpty(entrySystem.list(root.child(file.getName()))));
	}

	@Test
	public void networkVolumesAreRefused() {
		// Each call must throw UnsupportedOperationException with a non-empty message; reaching
		// fail() means the call returned normally.
		try {
			storageSystem.addNetworkVolume("//server/share");
			fail();
		} catch(UnsupportedOperationException expected) {
			assertFalse(expected.getMessage().isEmpty());
		}
		try {
			storageSystem.removeNetworkVolume("//server/share");
			fail();
		} catch(UnsupportedOperationException expected) {
			assertFalse(expected.getMessage().isEmpty());
		}
	}
}
