/*
 * Copies the doll model files bundled in the mod jar into a custom model folder under the game's
 * config directory, keeping their relative paths and overwriting existing copies. It runs only
 * when that custom folder already exists. Failures are swallowed: a failing entry is skipped, and
 * a failure outside the entry loop silently ends the copy.
 */
package net.pelrino.xfoxmod.procedures;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.minecraftforge.fml.loading.FMLPaths;

public class YSMModelInjector {

    /**
     * Exact file name looked up first in the mods directory.
     */
    private static final String MOD_JAR_NAME = "xfoxmod-1.4.0-forge-1.20.1.jar";

    public static void copyXFoxDolls() {
        try {
            File modsDir = FMLPaths.GAMEDIR.get().resolve("mods").toFile();
            File jarFile = findJarFile(modsDir, MOD_JAR_NAME);

            if (jarFile == null) {
                return;
            }

            Path ysmCustomDir = FMLPaths.CONFIGDIR.get()
                    .resolve("yes_steve_model")
                    .resolve("custom");

            if (!Files.exists(ysmCustomDir)) {
                return;
            }

            Path targetFolder = ysmCustomDir.resolve("xfox_dolls");
            Files.createDirectories(targetFolder);

            try (JarFile jar = new JarFile(jarFile)) {
                Enumeration<JarEntry> entries = jar.entries();

                while (entries.hasMoreElements()) {
                    JarEntry entry = entries.nextElement();
                    String entryName = entry.getName();

                    // Directory entries are skipped; each file's parent folders are created on
                    // demand below.
                    if (entryName.startsWith("assets/xfoxmod/xfox_dolls/") && !entry.isDirectory()) {
                        String relativePath = entryName.substring("assets/xfoxmod/xfox_dolls/".length());
                        Path targetFile = targetFolder.resolve(relativePath);

                        try {
                            Files.createDirectories(targetFile.getParent());

                            try (InputStream is = jar.getInputStream(entry)) {
                                Files.copy(is, targetFile, StandardCopyOption.REPLACE_EXISTING);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Prefers the exact jar name, then falls back to any .jar whose name contains xfoxmod in any
     * letter case. With several matches, the first in listFiles order is used, and that order
     * depends on the file system.
     */
    private static File findJarFile(File modsDir, String jarName) {
        if (!modsDir.exists() || !modsDir.isDirectory()) {
            return null;
        }

        File targetFile = new File(modsDir, jarName);
        if (targetFile.exists() && targetFile.isFile()) {
            return targetFile;
        }

        File[] files = modsDir.listFiles((dir, name) ->
                name.toLowerCase().endsWith(".jar") && name.toLowerCase().contains("xfoxmod")
        );
        if (files != null && files.length > 0) {
            return files[0];
        }

        return null;
    }
}
