// Stand-in for Forge's net.minecraftforge.fml.loading.FMLPaths: plain host code written from the mod's callers.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
	GAMEDIR, CONFIGDIR;

	public Path get() {
		Path game = Paths.get(System.getProperty("standin.gamedir", "run")).toAbsolutePath().normalize();
		Path p = this == GAMEDIR ? game : game.resolve("config");
		try {
			return Files.createDirectories(p);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
