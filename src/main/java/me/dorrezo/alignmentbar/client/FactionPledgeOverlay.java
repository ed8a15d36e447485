/*
 * Plays a three-second full-screen pledge announcement. trigger stores the logo, colour and text
 * in static fields and restarts the clock; register puts this class on the Forge bus so that
 * onRenderOverlay runs on each overlay Post event. Each render derives progress from the elapsed
 * time, then draws a darkened backdrop, five random particles, a shaking and scaling logo, and
 * coloured text. Clearing currentLogo once the duration has passed ends the animation.
 */
package me.dorrezo.alignmentbar.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class FactionPledgeOverlay {
    private static ResourceLocation currentLogo = null;
    private static Component factionText = Component.m_237119_();
    private static int[] factionColor = {255, 255, 255};
    private static long startTime = 0;
    private static final long ANIMATION_DURATION = 3000;
    private static final Random random = new Random();

    public static void register() {
        MinecraftForge.EVENT_BUS.register(FactionPledgeOverlay.class);
    }

    public static void trigger(ResourceLocation logo, String factionName, int[] colorRGB) {
        currentLogo = logo;
        // A null colour falls back to white, so the indexing at render time always finds three
        // entries.
        factionColor = (colorRGB != null) ? colorRGB : new int[]{255, 255, 255};

        // Include the player's name in the announcement
        String playerName = Minecraft.m_91087_().f_91074_ != null
                ? Minecraft.m_91087_().f_91074_.m_7755_().getString()
                : "A soul";

        // The text is fixed at trigger time, so a later name change does not alter a running
        // announcement.
        factionText = Component.m_237113_("\u2694 " + playerName + " joins the " + factionName + " \u2694");
        startTime = System.currentTimeMillis();
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (currentLogo == null || Minecraft.m_91087_().f_91074_ == null) return;

        long elapsed = System.currentTimeMillis() - startTime;
        // Past 3000 ms the logo is cleared, and later events return at the null check.
        if (elapsed > ANIMATION_DURATION) {
            currentLogo = null;
            return;
        }

        float progress = elapsed / (float) ANIMATION_DURATION;
        // Alpha rises over the first half and falls over the second: at 750 ms, progress is 0.25,
        // fadeIn 0.5 and fadeOut 1.5, so alpha is 0.5; it peaks at 1 at 1500 ms.
        float fadeIn = Math.min(1.0f, progress * 2.0f);
        float fadeOut = Math.max(0.0f, 1.0f - (progress - 0.5f) * 2.0f);
        float alpha = Math.min(fadeIn, fadeOut);

        // The sine bump grows the logo to 1.2 times its size at the midpoint and returns it to 1
        // at both ends.
        float scale = 1.0f + 0.2f * Mth.m_14031_(progress * (float)Math.PI);
        // Starts 40 px above centre and slides down to centre by the end.
        float yOffset = 40 * (1 - progress);

        int screenWidth = Minecraft.m_91087_().m_91268_().m_85445_();
        int screenHeight = Minecraft.m_91087_().m_91268_().m_85446_();
        int logoSize = 96;
        int centerX = screenWidth / 2;
        int centerY = screenHeight / 2 - (int)yOffset;

        GuiGraphics gg = event.getGuiGraphics();
        PoseStack ps = gg.m_280168_();
        RenderSystem.enableBlend();
        RenderSystem.setShader(GameRenderer::m_172811_);

        // Background fade
        ps.m_85836_();
        // Black overlay whose alpha byte reaches at most 160, at the midpoint.
        gg.m_280509_(0, 0, screenWidth, screenHeight, (int)(alpha * 160) << 24);
        ps.m_85849_();

        // Particle “starburst”
        float shakeIntensity = 3.0f * (1 - Math.abs(progress - 0.5f) * 2);
        // Shake is 0 at both ends and reaches a spread of ±1.5 px at the midpoint; new random
        // values each frame make it jitter.
        float shakeX = (random.nextFloat() - 0.5f) * shakeIntensity;
        float shakeY = (random.nextFloat() - 0.5f) * shakeIntensity;
        for (int i = 0; i < 5; i++) {
            float px = centerX + (random.nextFloat() - 0.5f) * 100;
            float py = centerY + (random.nextFloat() - 0.5f) * 100;
            float size = 1.0f + random.nextFloat() * 2.0f;
            // White particles share the current alpha; their positions are re-randomised every
            // frame within ±50 px of the centre.
            int particleColor = (0xFFFFFF | ((int)(alpha * 255) << 24));
            gg.m_280509_((int)(px - size), (int)(py - size), (int)(px + size), (int)(py + size), particleColor);
        }

        // Faction logo
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderTexture(0, currentLogo);
        RenderSystem.setShaderColor(1f, 1f, 1f, alpha);

        ps.m_85836_();
        // Translate to the shaken centre, scale, then shift back by half the logo size, so that
        // scaling grows the logo around its centre rather than its corner.
        ps.m_252880_(centerX + shakeX, centerY + shakeY, 0);
        ps.m_85841_(scale, scale, 1f);
        ps.m_252880_(-logoSize / 2f, -logoSize / 2f, 0);
        gg.m_280163_(currentLogo, 0, 0, 0.0F, 0.0F, logoSize, logoSize, logoSize, logoSize);
        ps.m_85849_();

        // Announcement text under the logo
        if (Minecraft.m_91087_().f_91062_ != null) {
            int nameY = centerY + logoSize / 2 + 14;
            int r = factionColor[0], g = factionColor[1], b = factionColor[2];
            // Packs the alpha byte over the stored RGB, which assumes each component is 0..255.
            int argb = ((int)(alpha * 255) << 24) | (r << 16) | (g << 8) | b;
            gg.m_280653_(
                    Minecraft.m_91087_().f_91062_,
                    factionText,
                    centerX + (int) shakeX,
                    nameY + (int) shakeY,
                    argb
            );
        }

        // Restores the shader colour and blend so that later drawing is not faded.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();
    }
}
