// Stand-in for Forge 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    /** Client and server of the stand-in are one build: each side must accept the channel's own version. */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        if (!clientAcceptedVersions.test(version.get()) || !serverAcceptedVersions.test(version.get())) {
            throw new IllegalStateException("Channel " + name + " rejects its own version " + version.get());
        }
        return new SimpleChannel();
    }
}
