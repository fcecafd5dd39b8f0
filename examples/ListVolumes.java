import com.jalvelio.common.TreePath;
import com.jalvelio.disk.StorageSystem;
import com.jalvelio.disk.StorageSystemService;
import com.jalvelio.scan.Device;
import com.jalvelio.scan.Volume;

import java.util.ServiceLoader;

/**
 * Does the loading program's part: finds the storage system provider and prints its volumes.
 */
public class ListVolumes {
	/**
	 * Prints the provider's name, then each volume with its devices, mount points and their entries.
	 */
	public static void main(String[] args) {
		for(StorageSystemService service: ServiceLoader.load(StorageSystemService.class)) {
			// Providers for other operating systems are skipped; because of the return below, only
			// the first provider that can run here is used.
			if(!service.canProvideStorageSystem()) {
				continue;
			}
			System.out.println("storage system: " + service.getName());
			StorageSystem storageSystem = service.getStorageSystem();
			for(Volume volume: storageSystem.listVolumes()) {
				System.out.println("volume " + volume.getName());
				for(Device device: volume.getDevices()) {
					System.out.println("  device " + device.getName());
				}
				for(TreePath mountPoint: volume.getMountPoints()) {
					System.out.println("  mounted at " + mountPoint);
					// Each mount point gets its own entry system, and only that mount point's top
					// level is printed.
					for(TreePath entry: storageSystem.getVolumeEntrySystem(volume, mountPoint).list(mountPoint)) {
						System.out.println("    " + entry);
					}
				}
			}
			return;
		}
		System.out.println("no storage system provider can run here");
	}
}
