/*
 * Registers a client-only resource pack that ships inside the mod jar. When client resource pack
 * finders are gathered, the handler adds a repository source. Each time that source runs, it
 * copies the bundled zip into a new temporary directory, builds a Pack over that copy placed at
 * the top, and hands the pack to the consumer. Nothing is thrown out of the source: a missing
 * resource, an I/O error or a failed pack build is only logged, and the game carries on without
 * the pack.
 */
package net.pelrino.xfoxmod.client;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.FilePackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.pelrino.xfoxmod.XfoxmodMod;

@Mod.EventBusSubscriber(modid = "xfoxmod", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class XfoxResourcePackHandler {

    @SubscribeEvent
    public static void onAddPackFinders(AddPackFindersEvent event) {
        // Только для ресурс-паков
        if (event.getPackType() != PackType.CLIENT_RESOURCES) return;

        // The lambda runs when the repository asks its sources for packs, not here. The copy and
        // pack build below happen on every call of the lambda.
        event.addRepositorySource(consumer -> {
            try {
                String resourcePath = "/resourcepacks/tiramisu_v1_1.16.5-1.21.1.zip";

                String packId = "xfox_tiramisu";
                
                // Получаем ресурс из jar через наш класс
                InputStream inputStream = XfoxmodMod.class.getResourceAsStream(resourcePath);

                
                // A null stream means the jar has no entry at that path, and the source then adds
                // nothing.
                if (inputStream == null) {
                    XfoxmodMod.LOGGER.error("Resource pack not found in jar: {}", resourcePath);
                    return;
                }

                // Создаём временную директорию для извлечения ресурс-пака
                Path tempDir = Files.createTempDirectory("xfox_resourcepacks");
                // Each call gets a fresh directory from Files.createTempDirectory, so this copy
                // never overwrites one made by an earlier call.
                Path tempZipPath = tempDir.resolve("tiramisu_v1_1.16.5-1.21.1.zip");


                // Извлекаем ZIP из jar во временную директорию
                try (InputStream in = inputStream;
                     FileOutputStream out = new FileOutputStream(tempZipPath.toFile())) {
                    // Copies in 8 KiB chunks until read returns -1. The try-with-resources closes
                    // both the jar stream and the file even if a read or write fails.
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    while ((bytesRead = in.read(buffer)) != -1) {
                        out.write(buffer, 0, bytesRead);
                    }
                }

                XfoxmodMod.LOGGER.info("Extracted resource pack to: {}", tempZipPath);
                
                // Используем FilePackResources для чтения ZIP файла
                Pack pack = Pack.m_245429_(
                        packId,
                        Component.m_237113_("Xfox Tiramisu"),
                        false,
                        id -> new FilePackResources(id, tempZipPath.toFile(), true),
                        PackType.CLIENT_RESOURCES,
                        Pack.Position.TOP,
                        PackSource.f_10527_
                );

                if (pack != null) {
                    consumer.accept(pack);
                    XfoxmodMod.LOGGER.info("Resource pack '{}' registered successfully from jar", packId);
                } else {
                    XfoxmodMod.LOGGER.warn("Failed to create resource pack - pack is null");
                }
            } catch (Exception e) {
                // Catching Exception keeps temp-dir, copy and pack-building failures inside the
                // lambda, so they are logged and the source simply contributes no pack.
                XfoxmodMod.LOGGER.error("Failed to register resource pack", e);
            }
        });
    }
}
