/*
 * Registers two client key mappings, G to open FactionScreen and H to toggle renderAboveHead, and
 * polls them on each client tick. Registration listens on the mod bus. The nested KeyInputHandler
 * sets no bus, so it receives tick events from the Forge event bus. The tick handler therefore
 * relies on onRegisterKeyMappings having already filled both key fields.
 */
package me.dorrezo.alignmentbar.event;

import com.mojang.blaze3d.platform.InputConstants;

import me.dorrezo.alignmentbar.screen.FactionScreen;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "alignmentbar", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientKeybinds {
  public static KeyMapping openFactionGuiKey;
  public static KeyMapping toggleRenderKey;
  public static boolean renderAboveHead = false;

  @SubscribeEvent
  public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
    openFactionGuiKey = new KeyMapping(
        "key.alignmentbar.open_faction_gui",
        InputConstants.Type.KEYSYM,
        GLFW.GLFW_KEY_G,
        "key.categories.alignmentbar");
    event.register(openFactionGuiKey);

    toggleRenderKey = new KeyMapping(
        "key.alignmentbar.toggle_above_head",
        InputConstants.Type.KEYSYM,
        GLFW.GLFW_KEY_H,
        "key.categories.alignmentbar");
    event.register(toggleRenderKey);
  }

  @Mod.EventBusSubscriber(modid = "alignmentbar", value = Dist.CLIENT)
  public static class KeyInputHandler {
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
      // The END phase is skipped, so each tick's key handling runs once, in the START phase.
      if (event.phase == TickEvent.Phase.END)
        return;
      // Nothing runs without f_91074_, since both loops use it.
      if (Minecraft.m_91087_().f_91074_ == null)
        return;

      // Loops until m_90859_ returns false, so two presses in one tick toggle twice and leave the
      // flag where it was.
      while (toggleRenderKey.m_90859_()) {
        renderAboveHead = !renderAboveHead;
        Minecraft.m_91087_().f_91074_.m_5661_(
            Component.m_237113_("Alignment Above Head: " + (renderAboveHead ? "ON" : "OFF")), true);
      }
      while (openFactionGuiKey.m_90859_()) {
        // Each press builds a new FactionScreen and sets it as the current screen.
        Minecraft.m_91087_().m_91152_(new FactionScreen());
      }
    }
  }
}
