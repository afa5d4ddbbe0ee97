// Stand-in for Minecraft's net.minecraft.server.packs.FilePackResources: plain host code written from the mod's callers.
package net.minecraft.server.packs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FilePackResources implements PackResources {
    private final File file;
    private ZipFile zip;

    /**
     * Only the file is kept; id and builtIn are ignored.
     */
    public FilePackResources(String id, File file, boolean builtIn) { this.file = file; }

    public InputStream root(String name) throws IOException {
        if (zip == null) zip = new ZipFile(file);
        ZipEntry e = zip.getEntry(name);
        return e == null ? null : zip.getInputStream(e);
    }

    public void close() {
        try {
            if (zip != null) zip.close();
        } catch (IOException ignored) {
        }
        zip = null;
    }
}
