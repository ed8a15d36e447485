/*
 * Handles a faction pledge on the client: it plays a sound at the player, posts a chat line to
 * that player and starts the pledge overlay with the faction's logo. Logos come from PNG files
 * under config/alignmentbar/faction_logos, named by faction id. Each is uploaded as a dynamic
 * texture registered with the texture manager and cached by id in a static map. If no logo can be
 * loaded, the sound and chat still happen but the overlay is not triggered.
 */
package me.dorrezo.alignmentbar.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import me.dorrezo.alignmentbar.faction.Faction;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

public class FactionPledgeRenderer {
    private static final Map<String, ResourceLocation> FLAG_TEXTURES = new HashMap<>();

    public static void showPledgeAnimation(LocalPlayer player, String factionId) {
        Faction faction = Faction.FactionManager.getFactionById(factionId);
        // An unknown id returns before any sound or message.
        if (faction == null) return;
        Minecraft mc = Minecraft.m_91087_();

        // Sound
        mc.f_91073_.m_6263_(
                player,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12355_.m_203334_(),
                SoundSource.PLAYERS,
                3.0F, 1.0F
        );

        // In-chat announcement
        player.m_213846_(
                Component.m_237113_("\u2694 ")
                        .m_7220_(Component.m_237113_(player.m_7755_().getString()).m_130940_(ChatFormatting.GRAY))
                        .m_7220_(Component.m_237113_(" has pledged allegiance to ").m_130940_(ChatFormatting.WHITE))
                        .m_7220_(Component.m_237113_(faction.getName())
                                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD))
                        .m_7220_(Component.m_237113_(" \u2694"))
        );

        // Trigger HUD overlay
        ResourceLocation texture = getOrLoadFlagTexture(factionId);
        // A null texture means a missing or unreadable logo, so the overlay is not triggered.
        if (texture != null) {
            FactionPledgeOverlay.trigger(texture, faction.getName(), faction.getColorRGB());
        }
    }

    public static ResourceLocation getOrLoadFlagTexture(String factionId) {
        // Only successful loads are cached, so a missing or invalid file is checked and logged
        // again on every call.
        if (FLAG_TEXTURES.containsKey(factionId)) return FLAG_TEXTURES.get(factionId);

        try {
            // The path is relative to the working directory and uses the faction id directly as
            // the file name.
            Path flagPath = Path.of("config/alignmentbar/faction_logos/" + factionId + ".png");
            if (!Files.exists(flagPath)) {
                System.err.println("[AlignmentBar] Missing faction logo: " + flagPath);
                return null;
            }

            NativeImage image;
            try (InputStream in = Files.newInputStream(flagPath)) {
                // The stream is closed by try-with-resources once decoding returns.
                image = NativeImage.m_85058_(in);
            }

            // Rejects images with a zero width or height, whatever the cause.
            if (image == null || image.m_84982_() == 0 || image.m_85084_() == 0) {
                System.err.println("[AlignmentBar] Invalid image for faction: " + factionId);
                return null;
            }

            DynamicTexture dynTex = new DynamicTexture(image);
            // Each faction gets its own location, so registering it attaches the uploaded image to
            // that name.
            ResourceLocation loc = new ResourceLocation("alignmentbar", "faction_flags/" + factionId);
            TextureManager texManager = Minecraft.m_91087_().m_91097_();
            texManager.m_118495_(loc, dynTex);

            FLAG_TEXTURES.put(factionId, loc);
            System.out.println("[AlignmentBar] Loaded faction flag texture: " + loc);

            return loc;
        } catch (IOException e) {
            System.err.println("[AlignmentBar] Error loading texture for faction: " + factionId);
            e.printStackTrace();
            return null;
        }
    }
}
