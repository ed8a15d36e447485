/*
 * Shows short-lived text labels at world positions. addFloatingText appends to a static list, and
 * the END phase of each client tick ages every label and removes those past maxAge. After
 * particles render, each remaining label is drawn facing the camera, rising and fading with its
 * age, and the buffer is then flushed.
 */
package me.dorrezo.alignmentbar.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "alignmentbar", value = Dist.CLIENT)
public class FloatingTextHandler {

    private static final List<FloatingText> texts = new ArrayList<>();

    public static void addFloatingText(Vec3 position, String text, int color) {
        texts.add(new FloatingText(position, text, color));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both START and END phases, so filtering to END ages each label once
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Iterator<FloatingText> iterator = texts.iterator();
        while (iterator.hasNext()) {
            FloatingText ft = iterator.next();
            ft.age++;
            // Age is increased before the check, so a label is removed on the tick its age reaches
            // 41; rendering sees ages 1 to 40.
            if (ft.age > ft.maxAge) iterator.remove();
        }
    }

    @SubscribeEvent
    public static void onRenderWorld(RenderLevelStageEvent event) {
        // This event fires at several stages each frame, so drawing only at AFTER_PARTICLES draws
        // each label once.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;

        Minecraft mc = Minecraft.m_91087_();
        Vec3 camPos = mc.f_91063_.m_109153_().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource buffer = mc.m_91269_().m_110104_();
        Font font = mc.f_91062_;

        for (FloatingText ft : texts) {
            Vec3 pos = ft.position;
            double dx = pos.f_82479_ - camPos.f_82479_;
            // Rises 0.03 blocks per tick, so by age 40 a label is 1.2 blocks above its start.
            double dy = pos.f_82480_ - camPos.f_82480_ + ft.age * 0.03;  // float up slowly
            double dz = pos.f_82481_ - camPos.f_82481_;

            poseStack.m_85836_();
            // Positions are relative to the camera because the pose stack here is camera-relative.
            poseStack.m_85837_(dx, dy, dz);
            // Applies the rotation from the entity render dispatcher, so the text turns with the
            // view.
            poseStack.m_252781_(mc.m_91290_().m_253208_());
            poseStack.m_85841_(-0.025F, -0.025F, 0.025F); // mirror X and Y so the text faces the camera upright

            float alpha = 1.0F - (float) ft.age / ft.maxAge;
            // Alpha falls linearly to 0 at maxAge. At age 10 it is 0.75, giving an alpha byte of
            // 191. The font draws an alpha byte below 4 fully opaque, so 4 is the lowest used.
            int packedColor = Math.max(4, (int)(alpha * 255)) << 24 | (ft.color & 0xFFFFFF);

            // center the text
            float x = -font.m_92895_(ft.text) / 2f;

            // Drawn without a shadow in normal mode, with light value 0xF000F0.
            font.m_271703_(
                    ft.text,
                    x,
                    0,
                    packedColor,
                    false,
                    poseStack.m_85850_().m_252922_(),
                    buffer,
                    Font.DisplayMode.NORMAL,
                    0,
                    0xF000F0
            );

            poseStack.m_85849_();
        }

        // Flushes the buffered text once after the loop, instead of once per label.
        buffer.m_109911_();
    }

    private static class FloatingText {
        public final Vec3 position;
        public final String text;
        public final int color;
        public int age = 0;
        /**
         * 40 ticks, about two seconds at 20 ticks per second; also the denominator of the fade.
         */
        public final int maxAge = 40;

        public FloatingText(Vec3 position, String text, int color) {
            this.position = position;
            this.text = text;
            this.color = color;
        }
    }
}
