/*
 * Exposes BossHealthOverlay's "events" field, the map from UUID to LerpingBossEvent, through a
 * Mixin accessor so other code can read the boss bars it holds.
 */
package me.dorrezo.alignmentbar.mixin;

import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.LerpingBossEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(BossHealthOverlay.class)
public interface BossHealthOverlayAccessor {
    @Accessor("events")
    Map<UUID, LerpingBossEvent> getEvents();
}
