// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();
    private String gameMode = "survival";

    protected Player(Level level, GameProfile profile) {
        super(EntityType.byId("minecraft:player"), level);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    public GameProfile m_36316_() { return profile; }

    @Override
    public Component m_7755_() { return Component.m_237113_(profile.getName()); }

    /** survival, creative or spectator. */
    public void setGameMode(String gameMode) { this.gameMode = gameMode; }

    public boolean m_7500_() { return gameMode.equals("creative"); }

    public boolean m_5833_() { return gameMode.equals("spectator"); }

    public Inventory m_150109_() { return inventory; }

    /**
     * Only prints the stack; Minecraft spawns it as an item entity in the world.
     */
    public void m_36176_(ItemStack stack, boolean includeThrowerName) {
        System.out.println("[drop " + profile.getName() + "] " + stack);
    }

    public void m_213846_(Component message) {
        System.out.println("[chat " + profile.getName() + "] " + message.getString());
    }

    /**
     * Prints instead of sending the message to the player's client.
     */
    public void m_5661_(Component message, boolean actionBar) {
        System.out.println("[" + (actionBar ? "actionbar " : "chat ") + profile.getName() + "] " + message.getString());
    }
}
