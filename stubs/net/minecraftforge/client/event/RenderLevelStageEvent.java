// Stand-in for Forge 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
    public enum Stage { AFTER_PARTICLES }

    private final Stage stage;
    private final PoseStack poseStack;

    public RenderLevelStageEvent(Stage stage, PoseStack poseStack) {
        this.stage = stage;
        this.poseStack = poseStack;
    }

    public Stage getStage() { return stage; }

    public PoseStack getPoseStack() { return poseStack; }
}
