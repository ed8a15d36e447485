// Stand-in for Minecraft 1.20.1's launcher: a console client with an integrated server, driven by typed lines.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.systems.FrameLog;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;

import org.lwjgl.glfw.GLFW;

/**
 * Starts in the game directory (the working directory): loads the mod, starts the server on saves/world
 * and reads one command per line from standard input (see README).
 */
public class Main {
    private static final Map<String, Integer> KEYS = Map.of("G", GLFW.GLFW_KEY_G, "H", GLFW.GLFW_KEY_H,
            "RIGHT", GLFW.GLFW_KEY_RIGHT, "LEFT", GLFW.GLFW_KEY_LEFT, "TAB", GLFW.GLFW_KEY_TAB);
    private static MinecraftServer server;
    private static int mouseX;
    private static int mouseY;

    public static void main(String[] args) throws IOException {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!exec(line)) return;
            } catch (RuntimeException e) {
                System.out.println("[error] " + e);
                e.printStackTrace(System.out);
            }
        }
    }

    /** Loads the mod (once per JVM) and starts the integrated server. */
    public static void start() {
        ModLoader.loadMods();
        server = new MinecraftServer(Path.of("saves", "world"));
    }

    /** Runs one line; returns false once the game has quit. */
    public static boolean exec(String line) {
        String typed = line.stripLeading();
        line = typed.stripTrailing();
        if (line.isEmpty() || line.startsWith("#")) return true;
        String[] w = line.split(" +");
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).strip() : "";
        Minecraft mc = Minecraft.m_91087_();
        ServerLevel level = server.overworld();
        switch (w[0]) {
            case "join" -> join(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0);
            case "as" -> command(player(w[1]), rest.substring(w[1].length()).strip());
            case "tab" -> System.out.println("[tab] " + String.join(", ", server.m_129892_().getDispatcher()
                    .getCompletionSuggestions(typed.substring(typed.indexOf('/') + 1), localPlayer().m_20203_())));
            case "kill" -> {
                ServerPlayer killer = player(w[1]);
                Mob mob = spawn(w[2], w.length > 3 ? rest.split(" +", 3)[2] : null, killer.m_20182_().m_82520_(1, 0, 0));
                mob.setLastHurtByMob(killer);
                MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(mob, new DamageSource(killer)));
                // Minecraft leaves a dead mob in the level for its twenty-tick death animation
                // before removing it, while here it goes at once.
                level.removeEntity(mob);
                System.out.println("[kill] " + w[1] + " killed " + mob.m_7755_().getString());
            }
            case "spawn" -> spawn(w[1], w.length > 2 ? rest.split(" +", 2)[1] : null,
                    localPlayer().m_20182_().m_82520_(2, 0, 0));
            case "tick" -> {
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                    level.tick();
                    clientTick();
                }
            }
            case "gamemode", "invisible" -> {
                if (!w[2].matches(w[0].equals("gamemode") ? "survival|creative|spectator" : "on|off")) {
                    throw new IllegalArgumentException("Unknown " + w[0] + ": " + w[2]);
                }
                ServerPlayer player = player(w[1]);
                Player twin = mc.f_91073_.m_6907_().stream().filter(p -> p.m_20148_().equals(player.m_20148_())).findFirst().orElseThrow();
                for (Player p : new Player[] { player, twin }) {
                    if (w[0].equals("gamemode")) p.setGameMode(w[2]);
                    else p.setInvisible(w[2].equals("on"));
                }
            }
            // Minecraft's respawn event carries a new ServerPlayer built to replace the old one,
            // while here the same object is passed.
            case "respawn" -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player(w[1])));
            // Only the event fires and the player stays in the overworld, while in Minecraft the
            // event follows the player's move to another level.
            case "travel" -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player(w[1])));
            case "key" -> {
                for (KeyMapping mapping : mc.f_91066_.keyMappings) {
                    if (mapping.getKey() == KEYS.get(w[1])) mapping.click();
                }
                clientTick();
            }
            case "hold", "release" -> GLFW.setKeyHeld(KEYS.get(w[1]), w[0].equals("hold"));
            case "render" -> render();
            case "click" -> click(rest);
            case "scroll" -> mc.screen.m_6050_(mouseX, mouseY, Double.parseDouble(w[1]));
            case "drag" -> {
                mouseX = Integer.parseInt(w[1]);
                int fromY = Integer.parseInt(w[2]);
                mouseY = Integer.parseInt(w[3]);
                mc.screen.m_6375_(mouseX, fromY, 0);
                mc.screen.m_7979_(mouseX, mouseY, 0, 0, mouseY - fromY);
                mc.screen.m_6348_(mouseX, mouseY, 0);
            }
            case "bossbar" -> {
                Map<UUID, LerpingBossEvent> events = mc.f_91065_.m_93090_().getEvents();
                if (w[1].equals("on")) events.put(UUID.randomUUID(), new LerpingBossEvent());
                else events.clear();
            }
            case "save" -> level.m_8895_().save();
            case "quit" -> {
                level.m_8895_().save();
                server = null;
                mc.f_91074_ = null;
                mc.f_91073_ = null;
                mc.m_91152_(null);
                return false;
            }
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown line: " + line);
                command(localPlayer(), line);
            }
        }
        return true;
    }

    private static void join(String name, int permissionLevel) {
        ServerLevel level = server.overworld();
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        boolean local = level.m_6907_().isEmpty();
        ServerPlayer player = new ServerPlayer(server, level, profile, permissionLevel, local);
        // The list size is read before this player is added, so the first joiner stands at x 0 and
        // the third at x 6, while Minecraft puts a new player at the world spawn.
        player.setPos(new Vec3(3 * level.m_6907_().size(), 64, 0));
        Minecraft mc = Minecraft.m_91087_();
        if (local) {
            mc.f_91073_ = new ClientLevel();
            mc.f_91074_ = new LocalPlayer(mc.f_91073_, profile, player.f_8906_.f_9742_);
        }
        Player twin = local ? mc.f_91074_ : new RemotePlayer(mc.f_91073_, profile);
        twin.setPos(player.m_20182_());
        mc.f_91073_.m_6907_().add(twin);
        level.m_6907_().add(player);
        System.out.println("[join] " + name);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private static ServerPlayer player(String name) {
        return server.overworld().m_6907_().stream().filter(p -> p.m_36316_().getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No player named " + name));
    }

    private static ServerPlayer localPlayer() {
        return server.overworld().m_6907_().stream().filter(p -> p.f_8906_.f_9742_.isLocal()).findFirst()
                .orElseThrow(() -> new IllegalStateException("No player has joined"));
    }

    private static void command(ServerPlayer player, String command) {
        server.m_129892_().m_230957_(player.m_20203_(), command);
    }

    private static Mob spawn(String id, String customName, Vec3 pos) {
        Mob mob = new PathfinderMob(EntityType.byId(id), server.overworld());
        if (customName != null) mob.setCustomName(Component.m_237113_(customName));
        mob.setPos(pos);
        server.overworld().addFreshEntity(mob);
        return mob;
    }

    private static void clientTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // In Minecraft the client level ticks between the START and END events, while here it
        // ticks after both.
        if (Minecraft.m_91087_().f_91073_ != null) Minecraft.m_91087_().f_91073_.tick();
    }

    /** Presses the widget with that label, or the point "x y", on the current screen. */
    private static void click(String target) {
        Minecraft mc = Minecraft.m_91087_();
        if (target.matches("-?\\d+ -?\\d+")) {
            mouseX = Integer.parseInt(target.split(" ")[0]);
            mouseY = Integer.parseInt(target.split(" ")[1]);
        } else {
            AbstractWidget widget = mc.screen.children().stream().filter(c -> c.m_6035_().getString().equals(target))
                    .findFirst().orElseThrow(() -> new IllegalArgumentException("No widget labelled " + target));
            mouseX = widget.m_252754_() + widget.m_5711_() / 2;
            mouseY = widget.m_252907_() + widget.m_93694_() / 2;
        }
        mc.screen.m_6375_(mouseX, mouseY, 0);
        if (mc.screen != null) mc.screen.m_6348_(mouseX, mouseY, 0);
    }

    /** One frame: the level stage, the other players, the HUD overlays and the screen; then its log. */
    private static void render() {
        Minecraft mc = Minecraft.m_91087_();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        // Only this stage fires, and before any player is drawn, while Minecraft fires every stage
        // and draws entities before the particle stage.
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack()));
        if (mc.f_91073_ != null) {
            Vec3 camera = mc.f_91063_.m_109153_().m_90583_();
            for (Player player : mc.f_91073_.m_6907_()) {
                if (player == mc.f_91074_) continue;
                PoseStack pose = new PoseStack();
                pose.m_85837_(player.m_20185_() - camera.f_82479_, player.m_20186_() - camera.f_82480_, player.m_20189_() - camera.f_82481_);
                // Posted here for every other player, even one out of view, while Minecraft posts
                // it only for players its renderer draws after frustum culling.
                MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(player, pose, buffers));
            }
        }
        buffers.m_109911_();
        GuiGraphics graphics = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(VanillaGuiOverlay.HOTBAR, graphics));
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(VanillaGuiOverlay.BOSS_EVENT_PROGRESS, graphics));
        if (mc.screen != null) mc.screen.m_88315_(graphics, mouseX, mouseY, 1f);
        for (String draw : FrameLog.drain()) System.out.println("[frame] " + draw);
    }
}
