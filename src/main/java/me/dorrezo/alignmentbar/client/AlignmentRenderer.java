/*
 * Draws a faction alignment bar at the top centre of the screen after the hotbar overlay. One
 * listener records when the vanilla boss-bar overlay last had bars, and the hotbar listener uses
 * that time to lift the bar. The hotbar listener also polls the arrow keys to cycle factions and
 * TAB to fade, then syncs the selection to ClientAlignmentData and draws. All state is static and
 * carries across frames: the faction index, switch time, alpha with its timestamp, and the eased
 * boss offset. The faction list is cached until invalidateFactionsCache is called.
 */
package me.dorrezo.alignmentbar.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.dorrezo.alignmentbar.ClientConfig;
import me.dorrezo.alignmentbar.data.ClientAlignmentData;
import me.dorrezo.alignmentbar.faction.Faction;
import me.dorrezo.alignmentbar.mixin.BossHealthOverlayAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "alignmentbar", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AlignmentRenderer {
    private static final ResourceLocation ALIGNMENT_BAR = new ResourceLocation("alignmentbar", "textures/gui/alignment.png");

    private static final int BAR_WIDTH = 232;
    private static final int BAR_HEIGHT = 14;
    private static final int ACTIVE_BAR_WIDTH = 220;   // travel range of the needle (outer bounds)
    private static final int RING_SIZE = 16;

    /**
     * Index into the cached faction list, kept in range by the modulo on switching and the clamp
     * before use.
     */
    private static int currentFactionIndex = 0;
    private static long lastSwitchTime = 0;
    /**
     * Keys are polled every frame, so holding an arrow steps once per 200 ms instead of once per
     * frame.
     */
    private static final long SWITCH_COOLDOWN_MS = 200;

    // ===== Fade state (TAB hides HUD with animation) =====
    private static float barAlpha = 1f;
    /**
     * Set when the class loads, so the first frame's dt covers the time since then; alpha is
     * clamped to its target, so a large dt can only finish the fade.
     */
    private static long lastAlphaTimeNs = System.nanoTime();
    /**
     * Alpha moves by dt / 0.2 per frame, so a full fade takes 0.2 s; at 60 fps that is about 0.083
     * per frame.
     */
    private static final float FADE_DURATION_SEC = 0.20f;

    // ===== Boss bar detection =====
    private static long lastBossSeenNs = 0L;
    private static final long BOSSBAR_STICKY_NS = 300_000_000L; // keep offset ~0.3s after bar disappears
    private static final int BOSSBAR_OFFSET_PX = 24;            // how much to lift when boss bars are present
    private static float bossOffsetPx = 0f;                     // eased offset
    private static final float BOSS_OFFSET_EASE_SEC = 0.12f;   // smoothing

    // cache factions instead of rebuilding the list every frame
    private static List<Faction> cachedFactions = null;
    /**
     * Copies getAllFactions once on first use; later changes to the faction set are not seen until
     * the cache is invalidated.
     */
    private static List<Faction> factions() {
        if (cachedFactions == null) {
            cachedFactions = new ArrayList<>();
            Faction.FactionManager.getAllFactions().forEach(cachedFactions::add);
        }
        return cachedFactions;
    }
    public static void invalidateFactionsCache() {
        cachedFactions = null;
    }

    // store latest boss-bar presence each frame
    @SubscribeEvent
    public static void onBossOverlay(RenderGuiOverlayEvent.Post event) {
        // Post fires for every overlay, so only the boss-bar overlay's event is used here.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.BOSS_EVENT_PROGRESS.id())) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91065_ == null) return;

        // The timestamp is only refreshed while bars exist, so the sticky window counts from the
        // last frame that had bars.
        if (bossOverlayHasBars(mc)) {
            lastBossSeenNs = System.nanoTime();
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Limits drawing to once per frame, after the hotbar.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.f_91066_.f_92063_) return;
        if (!ClientConfig.SHOW_ALIGNMENT_BAR.get()) return;

        GuiGraphics graphics = event.getGuiGraphics();
        PoseStack poseStack = graphics.m_280168_();

        final List<Faction> factions = factions();
        // Besides showing the message, returning here keeps the modulo below from running with a
        // size of zero.
        if (factions.isEmpty()) {
            graphics.m_280488_(mc.f_91062_, "No factions loaded", 4, 4, 0xFF0000);
            return;
        }

        // switch factions with arrows
        long nowMs = System.currentTimeMillis();
        long window = mc.m_91268_().m_85439_();
        // Right takes priority when both arrows are held. With 3 factions, pressing left at index
        // 0 gives (0 - 1 + 3) % 3 = 2.
        if (nowMs - lastSwitchTime > SWITCH_COOLDOWN_MS) {
            int rightState = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_RIGHT);
            int leftState  = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT);
            if (rightState == GLFW.GLFW_PRESS) {
                currentFactionIndex = (currentFactionIndex + 1) % factions.size();
                lastSwitchTime = nowMs;
            } else if (leftState == GLFW.GLFW_PRESS) {
                currentFactionIndex = (currentFactionIndex - 1 + factions.size()) % factions.size();
                lastSwitchTime = nowMs;
            }
        }

        // ===== Determine fade target by TAB (hold) =====
        boolean tabDown = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_TAB) == GLFW.GLFW_PRESS;
        long nowNs = System.nanoTime();
        // Seconds since the last frame that reached this point; earlier returns skip the update,
        // so after a pause dt spans the whole gap and the clamps below absorb it.
        float dt = (nowNs - lastAlphaTimeNs) / 1_000_000_000f;
        lastAlphaTimeNs = nowNs;

        // Alpha drops to 0 while TAB is held and returns to 1 on release; the early return that
        // follows happens after the step, so the fade keeps running while the bar is hidden.
        float alphaTarget = tabDown ? 0f : 1f;
        // ease alpha toward target
        if (barAlpha < alphaTarget) {
            barAlpha = Math.min(alphaTarget, barAlpha + (dt / FADE_DURATION_SEC));
        } else if (barAlpha > alphaTarget) {
            barAlpha = Math.max(alphaTarget, barAlpha - (dt / FADE_DURATION_SEC));
        }

        // If fully hidden, skip drawing (but keep fade animating)
        if (barAlpha <= 0.01f) return;

        // ===== Compute boss-bar vertical offset =====
        // Determine if we consider a boss bar "active" (sticky for a short time)
        boolean bossVisibleSticky = (nowNs - lastBossSeenNs) < BOSSBAR_STICKY_NS;
        // Target lift is 24 px if a boss bar was seen within the last 0.3 s, otherwise 0.
        float bossTarget = bossVisibleSticky ? BOSSBAR_OFFSET_PX : 0f;

        // Ease bossOffsetPx toward target for smoothness
        float k = (dt / Math.max(BOSS_OFFSET_EASE_SEC, 0.0001f));
        k = Mth.m_14036_(k, 0f, 1f);
        // An exponential-style approach: at dt 0.016, k is about 0.133, so a move from 0 toward 24
        // covers about 3.2 px on the first frame. The offset is frozen while the bar is fully
        // hidden because of the return above.
        bossOffsetPx = Mth.m_14179_(k, bossOffsetPx, bossTarget);

        // Current faction; the index is clamped in case the faction set shrank since the last frame.
        currentFactionIndex = Math.min(currentFactionIndex, factions.size() - 1);
        Faction faction = factions.get(currentFactionIndex);
        String selected = ClientAlignmentData.getSelectedFaction();
        // Writes the selection only when it changes, instead of on every frame.
        if (selected == null || !selected.equals(faction.getId())) {
            ClientAlignmentData.setSelectedFaction(faction.getId());
        }
        float alignment = ClientAlignmentData.getAlignment(faction.getId());

        int screenWidth = mc.m_91268_().m_85445_();
        // Centres the 232 px bar: on a 427 px wide screen, x = 213 - 116 = 97.
        int x = screenWidth / 2 - (BAR_WIDTH / 2);
        int y = 4 + Math.round(bossOffsetPx);  // lift when boss bars are present

        drawBarWithRing(graphics, poseStack, x, y, alignment, faction, barAlpha);
    }

    // ===== Boss-bars detection helper (reads events map via accessor mixin) =====
    private static boolean bossOverlayHasBars(Minecraft mc) {
        BossHealthOverlay overlay = mc.f_91065_.m_93090_();
        if (overlay == null) return false;
        Map<UUID, ?> events = ((BossHealthOverlayAccessor) overlay).getEvents();
        return events != null && !events.isEmpty();
    }

    /**
     * The texture holds the foreground row at v 0, the background row at v 14 and four 16 px ring
     * frames side by side at v 36. The shader colour and blend set here are reset at the end, so
     * nothing drawn later inherits the tint.
     */
    private static void drawBarWithRing(GuiGraphics graphics, PoseStack poseStack, int x, int y, float alignment, Faction faction, float alpha) {
        int[] rgb = faction.getColorRGB();
        RenderSystem.enableBlend();

        // Tinted background (fade background too)
        RenderSystem.setShaderColor(rgb[0] / 255f, rgb[1] / 255f, rgb[2] / 255f, alpha);
        // The background is drawn first, tinted by the faction colour, so the untinted foreground
        // draws over it.
        graphics.m_280218_(ALIGNMENT_BAR, x, y, 0, BAR_HEIGHT, BAR_WIDTH, BAR_HEIGHT);

        // Reset color for foreground (alpha applies here too)
        RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
        graphics.m_280218_(ALIGNMENT_BAR, x, y, 0, 0, BAR_WIDTH, BAR_HEIGHT);

        // Below alpha 0.05 only the ring is skipped; the bar and text still draw.
        if (alpha >= 0.05f) {
            // ---- Ring position (16px ring; arrow at +8px) ----
            float normalized = Mth.m_14036_((alignment + 100f) / 200f, 0f, 1f);

            // Alignment -100..100 maps to 0..220 px: alignment 25 gives normalized 0.625 and
            // ringPos 137.5.
            float ringPos = normalized * ACTIVE_BAR_WIDTH;            // needle moves 0..220
            ringPos = Mth.m_14036_(ringPos, 0f, ACTIVE_BAR_WIDTH);

            // Continuing the example, ringX = x + 6 + 137.5 - 8: the 6 px is the inset of the
            // needle track, and subtracting half the ring's 16 px centres it. ringY = y + 7 - 8 =
            // y - 1.
            float ringX = x + 6 + ringPos - 8f;       // center the ring on the needle position
            float ringY = y + (BAR_HEIGHT / 2f) - (RING_SIZE / 2f);

            // Animate ring sprite
            int frame = (int)((Minecraft.m_91087_().f_91073_.m_46467_() / 5) % 4);
            // The frame index is the level time value divided by 5, taken mod 4; each frame shows
            // for five time units, and its u is 16 times the frame index.
            int ringU = RING_SIZE * frame;
            RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
            graphics.m_280218_(ALIGNMENT_BAR, (int) ringX, (int) ringY, ringU, 36, RING_SIZE, RING_SIZE);
        }

        // Text below (fade text too)
        Font font = Minecraft.m_91087_().f_91062_;
        String factionText = faction.getName();
        String alignmentText = formatOneDecimal(alignment);

        int factionWidth = font.m_92895_(factionText);
        int alignWidth = font.m_92895_(alignmentText);
        int centerX = x + BAR_WIDTH / 2;

        int whiteWithA   = withAlpha(0xFFFFFF, alpha);
        int posWithA     = withAlpha(0x55FF55, alpha);
        int negWithA     = withAlpha(0xFF5555, alpha);

        // The faction name sits 2 px below the bar and the value 14 px below it; both are centred
        // on the bar.
        graphics.m_280488_(font, factionText, centerX - factionWidth / 2, y + BAR_HEIGHT + 2, whiteWithA);
        // Zero counts as positive and draws green.
        graphics.m_280488_(font, alignmentText, centerX - alignWidth / 2, y + BAR_HEIGHT + 14,
                (alignment >= 0) ? posWithA : negWithA);

        // Restores the default colour and blend state so that later overlays are not tinted.
        RenderSystem.setShaderColor(1f,1f,1f,1f);
        RenderSystem.disableBlend();
    }

    // ===== utils =====

    private static int withAlpha(int rgb, float alpha) {
        // Clamps the alpha byte to 0..255 before it is packed into the top 8 bits.
        int a = Mth.m_14045_((int)(alpha * 255f), 0, 255);
        return (a << 24) | (rgb & 0x00FFFFFF);
    }

    /**
     * Truncates toward zero to one decimal place: 12.37 gives 123 and "+12.3", -3.46 gives -34 and
     * "-3.4", and -0.05 gives 0 and "0.0", with no sign.
     */
    private static String formatOneDecimal(float v) {
        int i = (int) (v * 10f);
        boolean neg = i < 0;
        if (neg) i = -i;
        int whole = i / 10;
        int frac = i % 10;
        if (neg) return "-" + whole + "." + frac;
        if (i > 0) return "+" + whole + "." + frac;
        return whole + "." + frac;
    }
}
