// Stand-in for Forge 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Finds the mod through META-INF/mods.toml on the class path, constructs its @Mod class, registers its
 * event subscribers, posts the lifecycle events it listens to and loads its configs. Once per JVM.
 */
public class ModLoader {
    private static boolean loaded;

    public static void loadMods() {
        if (loaded) return;
        loaded = true;
        try {
            URL modsToml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
            if (modsToml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
            String modId;
            try (Reader reader = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
                List<Config> mods = TomlFormat.instance().createParser().parse(reader).get("mods");
                // Only the first mods entry is loaded here, whereas Forge loads every mod that a
                // mods.toml lists.
                modId = mods.get(0).get("modId");
            }
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
                }
            }

            EventBus modBus = new EventBus();
            new FMLJavaModLoadingContext(modBus);
            ModLoadingContext.get().activeModId = modId;
            for (Class<?> cls : classes) {
                Mod mod = cls.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) cls.getConstructor().newInstance();
            }
            // The stand-in is a physical client with an integrated server, so every Dist applies.
            for (Class<?> cls : classes) {
                Mod.EventBusSubscriber subscriber = cls.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber == null || !(subscriber.modid().isEmpty() || subscriber.modid().equals(modId))) continue;
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(cls);
            }

            // Only these lifecycle events are posted here; Forge also posts others on the mod bus,
            // such as common and client setup.
            modBus.post(new RegisterCapabilitiesEvent());
            modBus.post(new RegisterKeyMappingsEvent(Minecraft.m_91087_().f_91066_.keyMappings));
            for (ModConfig config : ModLoadingContext.get().configs) {
                config.getSpec().load(FMLPaths.CONFIGDIR.get().resolve(config.getFileName()));
                modBus.post(new ModConfigEvent.Loading(config));
            }
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not load the mod", e);
        }
    }
}
