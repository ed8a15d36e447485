/*
 * Draws faction markers over other players on the client after each living entity renders.
 * onRenderLiving keeps only other players that pass isVisible. It can then draw two markers: above
 * the head, a flag icon with the target's alignment toward this client's selected faction, and
 * beside the nameplate, the target's pledged-faction flag. Both drawing methods move the event's
 * pose stack above the player and scale it to font units. They fetch the flag through one shared
 * per-faction cache and emit the icon quad with blit, so the shader and texture must be set before
 * each blit.
 */
package me.dorrezo.alignmentbar.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashMap;
import java.util.Map;

import me.dorrezo.alignmentbar.data.ClientAlignmentData;
import me.dorrezo.alignmentbar.event.ClientKeybinds;
import me.dorrezo.alignmentbar.faction.Faction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "alignmentbar", value = Dist.CLIENT)
public class PlayerAlignmentRenderer {

    private static final Minecraft mc = Minecraft.m_91087_();
    private static final int ICON_SIZE = 16;

    /**
     * Flag textures keyed by faction id, shared by both drawing methods, and only ever added to
     * here. computeIfAbsent stores nothing when the loader returns null, so a faction with no
     * texture is looked up again on every frame.
     */
    private static final Map<String, ResourceLocation> logoCache = new HashMap<>();

    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Post<?, ?> event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player == mc.f_91074_ || player.m_20145_() || player.m_5833_()) return;

        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource bufferSource = event.getMultiBufferSource();

        // Every player shows a number for the same faction, the one this client selected, with
        // each target's own value toward it. String.format uses the default locale, so 12.34
        // becomes "12.3" or "12,3".
        if (ClientKeybinds.renderAboveHead && isVisible(player)) {
            String selectedFactionId = ClientAlignmentData.getSelectedFaction();
            if (selectedFactionId != null) {
                Faction faction = Faction.FactionManager.getFactionById(selectedFactionId);
                if (faction != null) {
                    float alignment = ClientAlignmentData.getAlignment(player.m_20148_(), selectedFactionId);
                    String alignmentText = String.format("%.1f", alignment);
                    renderAboveHead(poseStack, bufferSource, player, alignmentText, faction);
                }
            }
        }

        // The pledge icon ignores the keybind toggle and the selected faction; it needs only a
        // pledge id that maps to a loaded faction.
        if (isVisible(player)) {
            String pledgedFactionId = ClientAlignmentData.getPledgedFaction(player.m_20148_());
            if (pledgedFactionId != null) {
                Faction faction = Faction.FactionManager.getFactionById(pledgedFactionId);
                if (faction != null) {
                    renderNextToNameplate(poseStack, player, faction);
                }
            }
        }
    }

    /**
     * True only for another player within the distance bound whose m_146892_ point can be reached
     * by a straight segment that hits no block collider. Fluids are ignored, so water between them
     * does not hide the markers.
     */
    private static boolean isVisible(Player target) {
        Player localPlayer = mc.f_91074_;
        if (target == localPlayer || target.m_20177_(localPlayer) || target.m_5833_()) return false;
        if (target.m_20280_(localPlayer) > 64 * 64) return false;

        Level level = localPlayer.m_9236_();
        Vec3 start = localPlayer.m_146892_();
        Vec3 end = target.m_146892_();
        BlockHitResult result = level.m_45547_(new ClipContext(
                start, end,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                localPlayer
        ));
        return result.m_6662_() == HitResult.Type.MISS;
    }

    private static void renderAboveHead(PoseStack poseStack, MultiBufferSource bufferSource, Player player, String text, Faction faction) {
        Font font = mc.f_91062_;
        double height = player.m_20206_() + 0.6;
        poseStack.m_85836_();
        poseStack.m_85837_(0, height, 0);
        poseStack.m_252781_(mc.m_91290_().m_253208_());
        float scale = 0.025f;
        // Negative x and y flip the axes so font layout, where y grows downward, reads upright;
        // one font unit becomes 0.025 world units, so a 16-unit icon spans 0.4.
        poseStack.m_85841_(-scale, -scale, scale);
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        ResourceLocation logo = logoCache.computeIfAbsent(faction.getId(), id ->
                FactionPledgeRenderer.getOrLoadFlagTexture(id));

        int textWidth = font.m_92895_(text);
        // Layout example: text 20 units wide gives totalWidth 16 + 4 + 20 = 40 and x = -20, so the
        // icon covers -20..-4, a 4-unit gap follows, and the text runs 0..20, centered on the
        // player.
        int totalWidth = ICON_SIZE + 4 + textWidth;
        int x = -totalWidth / 2;
        int y = -12;

        if (logo != null) {
            RenderSystem.setShader(GameRenderer::m_172817_);
            RenderSystem.setShaderTexture(0, logo);
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            RenderSystem.enableBlend();
            // Drawn at y - 4 = -16, so the 16-unit icon spans -16..0 while the text line starts at
            // -12.
            blit(matrix, x, y - 4, ICON_SIZE, ICON_SIZE);
            RenderSystem.disableBlend();
        }

        font.m_271703_(text, x + ICON_SIZE + 4, y, 0xFFFFFF, false, matrix, bufferSource,
                Font.DisplayMode.NORMAL, 0, 0xF000F0);

        poseStack.m_85849_();
    }

    private static void renderNextToNameplate(PoseStack poseStack, Player player, Faction faction) {
        Font font = mc.f_91062_;
        poseStack.m_85836_();
        poseStack.m_85837_(0, player.m_20206_() + 0.43, 0);
        poseStack.m_252781_(mc.m_91290_().m_253208_());
        float scale = 0.025f;
        poseStack.m_85841_(-scale, -scale, scale);
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        int nameWidth = font.m_92852_(player.m_5446_());
        // Starts 4 units past the right edge of the centered name: a name 40 units wide gives x =
        // 20 + 4 = 24, so the icon spans 24..40.
        int x = (nameWidth / 2) + 4;
        int y = -8;

        ResourceLocation logo = logoCache.computeIfAbsent(faction.getId(), id ->
                FactionPledgeRenderer.getOrLoadFlagTexture(id));
        if (logo != null) {
            RenderSystem.setShader(GameRenderer::m_172817_);
            RenderSystem.setShaderTexture(0, logo);
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            RenderSystem.enableBlend();
            blit(matrix, x, y, ICON_SIZE, ICON_SIZE);
            RenderSystem.disableBlend();
        }

        poseStack.m_85849_();
    }

    /**
     * Emits one quad from (x, y) to (x + width, y + height) at depth 0, with UVs covering the
     * whole texture. It sets no shader or texture itself, so callers set both on RenderSystem
     * first.
     */
    private static void blit(Matrix4f matrix, int x, int y, int width, int height) {
        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder buffer = tess.m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        buffer.m_252986_(matrix, x, y + height, 0).m_7421_(0, 1).m_5752_();
        buffer.m_252986_(matrix, x + width, y + height, 0).m_7421_(1, 1).m_5752_();
        buffer.m_252986_(matrix, x + width, y, 0).m_7421_(1, 0).m_5752_();
        buffer.m_252986_(matrix, x, y, 0).m_7421_(0, 0).m_5752_();
        tess.m_85914_();
    }
}
