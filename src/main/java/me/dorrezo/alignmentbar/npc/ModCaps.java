/*
 * Registers the FactionUnitCap type on the mod event bus, so FactionUnitCapProvider.CAP refers to
 * a registered capability.
 */
package me.dorrezo.alignmentbar.npc;

import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "alignmentbar", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModCaps {
    @SubscribeEvent
    public static void register(RegisterCapabilitiesEvent e) {
        e.register(FactionUnitCap.class);
    }
}
