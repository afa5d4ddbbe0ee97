/*
 * Builds a jar in the mods folder of a temporary game directory that holds the doll files from the
 * test resources, then starts the loader. Each file must be copied byte for byte under
 * config/yes_steve_model/custom/xfox_dolls. The custom folder is then deleted and the copy step is
 * called directly, and it must not recreate that folder.
 */
package net.pelrino.xfoxmod.config;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.procedures.YSMModelInjector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DollModelExportTest {
	@TempDir
	static Path gameDir;

	@Test
	void startupCopiesTheJarsDollFilesIntoTheConfigFolderOnlyWhenItIsThere() throws Exception {
		System.setProperty("standin.gamedir", gameDir.toString());
		Path custom = Files.createDirectories(gameDir.resolve("config/yes_steve_model/custom"));
		Path dolls = Path.of(DollModelExportTest.class.getClassLoader().getResource("assets/xfoxmod/xfox_dolls").toURI());
		List<Path> files = Files.walk(dolls).filter(Files::isRegularFile).toList();
		Files.createDirectories(gameDir.resolve("mods"));
		try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(gameDir.resolve("mods/xfoxmod-1.4.0-forge-1.20.1.jar")))) {
			for (Path f : files) {
				// Zip entry names use forward slashes, so host separators are replaced.
				jar.putNextEntry(new ZipEntry("assets/xfoxmod/xfox_dolls/" + dolls.relativize(f).toString().replace('\\', '/')));
				jar.write(Files.readAllBytes(f));
			}
		}
		StandInLoader.load();
		for (Path f : files)
			assertArrayEquals(Files.readAllBytes(f), Files.readAllBytes(custom.resolve("xfox_dolls").resolve(dolls.relativize(f).toString())), f.toString());
		try (var walk = Files.walk(custom)) {
			// Reverse order deletes children before their parents, so the custom folder itself is
			// removed as well.
			walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
		YSMModelInjector.copyXFoxDolls();
		assertFalse(Files.exists(custom), "without the custom folder nothing is written");
	}
}
