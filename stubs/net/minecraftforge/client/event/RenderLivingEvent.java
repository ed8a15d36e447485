// Stand-in for Forge 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderLivingEvent<T extends LivingEntity, M> extends Event {
    private final T entity;
    private final PoseStack poseStack;
    private final MultiBufferSource multiBufferSource;

    /**
     * No renderer, partial tick or packed light here, unlike Forge's event, so M ties to nothing.
     */
    protected RenderLivingEvent(T entity, PoseStack poseStack, MultiBufferSource multiBufferSource) {
        this.entity = entity;
        this.poseStack = poseStack;
        this.multiBufferSource = multiBufferSource;
    }

    public T getEntity() { return entity; }

    public PoseStack getPoseStack() { return poseStack; }

    public MultiBufferSource getMultiBufferSource() { return multiBufferSource; }

    public static class Post<T extends LivingEntity, M> extends RenderLivingEvent<T, M> {
        public Post(T entity, PoseStack poseStack, MultiBufferSource multiBufferSource) { super(entity, poseStack, multiBufferSource); }
    }
}
