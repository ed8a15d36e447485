/*
 * Builds a Forge client config with two boolean toggles under the "alignment_display" section.
 * register attaches onLoad to the mod event bus, and onLoad copies the above-heads toggle into
 * ClientKeybinds.renderAboveHead when this spec loads. The bar toggle is not copied;
 * AlignmentRenderer reads SHOW_ALIGNMENT_BAR.get() each frame instead.
 */
package me.dorrezo.alignmentbar;

import me.dorrezo.alignmentbar.event.ClientKeybinds;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientConfig {
    public static final ForgeConfigSpec CLIENT_CONFIG;
    public static final ForgeConfigSpec.BooleanValue SHOW_ALIGNMENT_ABOVE_HEADS;
    public static final ForgeConfigSpec.BooleanValue SHOW_ALIGNMENT_BAR;

    static {
        // Both values are defined between push and pop, so their keys sit inside the
        // "alignment_display" section, and build must come after pop.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.push("alignment_display");
        SHOW_ALIGNMENT_ABOVE_HEADS = builder
                .comment("Toggle to show alignment above player heads")
                .define("showAlignmentAboveHeads", false);

        SHOW_ALIGNMENT_BAR = builder
                .comment("Toggle to show the Alignment Bar HUD in the middle of the screen")
                .define("showAlignmentBar", true);
        builder.pop();

        CLIENT_CONFIG = builder.build();
    }

    public static void register() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(ClientConfig::onLoad);
    }

    private static void onLoad(final ModConfigEvent event) {
        // Compares by identity so that load events for other mods' configs do not overwrite the
        // flag.
        if (event.getConfig().getSpec() == CLIENT_CONFIG) {
            ClientKeybinds.renderAboveHead = SHOW_ALIGNMENT_ABOVE_HEADS.get();
        }
    }
}
