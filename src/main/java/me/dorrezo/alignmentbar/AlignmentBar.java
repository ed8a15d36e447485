/*
 * Forge mod entry point. The constructor registers the network packets and the client config, then
 * prepares the config folders. It then loads faction definitions from config/alignmentbar/factions
 * and makes a region folder for each loaded faction, and registers the pledge overlay on the
 * client only. The static handlers, subscribed to the Forge event bus, add both command trees when
 * commands are registered and give every Mob a faction-unit capability.
 */
package me.dorrezo.alignmentbar;

import me.dorrezo.alignmentbar.client.FactionPledgeOverlay;
import me.dorrezo.alignmentbar.commands.AlignmentCommands;
import me.dorrezo.alignmentbar.commands.ModCommands;
import me.dorrezo.alignmentbar.faction.Faction;
import me.dorrezo.alignmentbar.network.PacketHandler;
import me.dorrezo.alignmentbar.npc.FactionUnitCapProvider;
import me.dorrezo.alignmentbar.setup.ConfigScaffolder;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod("alignmentbar")
@Mod.EventBusSubscriber(modid = "alignmentbar")
public class AlignmentBar {
  public AlignmentBar() {
    PacketHandler.register();
    ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.CLIENT_CONFIG);
    ClientConfig.register();

    // Scaffolding runs before loadFactions, so anything it writes into the factions folder is read
    // in the same pass.
    ConfigScaffolder.ensureScaffold();
    Faction.FactionManager.loadFactions(FMLPaths.CONFIGDIR.get().resolve("alignmentbar/factions"));
    // This loop must follow loadFactions, since it walks only the factions that were loaded.
    for (Faction faction : Faction.FactionManager.getAllFactions()) {
      ConfigScaffolder.ensureRegionFolder(faction.getRegion());
    }

    // DistExecutor runs the supplier only on the client, so a dedicated server never loads the
    // overlay class.
    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> FactionPledgeOverlay::register);
  }

  @SubscribeEvent
  public static void onRegisterCommands(RegisterCommandsEvent event) {
    AlignmentCommands.register(event.getDispatcher());
    ModCommands.register(event.getDispatcher());
  }

  @SubscribeEvent
  public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
    // Only mobs get the capability; players and other entities are left without it.
    if (event.getObject() instanceof Mob) {
      event.addCapability(FactionUnitCapProvider.KEY, new FactionUnitCapProvider());
    }
  }
}
