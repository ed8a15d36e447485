// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12275_ = new SoundEvent(new ResourceLocation("entity.player.levelup"));
    public static final Holder.Reference<SoundEvent> f_12355_ = reference("ui.toast.challenge_complete");

    /**
     * These sounds go into no registry here, unlike Minecraft, which registers every vanilla
     * sound.
     */
    private static Holder.Reference<SoundEvent> reference(String id) {
        ResourceLocation location = new ResourceLocation(id);
        return new Holder.Reference<>(new ResourceKey<>(location), new SoundEvent(location));
    }
}
