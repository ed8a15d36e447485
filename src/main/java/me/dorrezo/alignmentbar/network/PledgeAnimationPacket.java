/*
 * Asks a client to play the pledge animation for one faction id. That id is the packet's only
 * field and is written and read as a single string.
 */
package me.dorrezo.alignmentbar.network;

import java.util.function.Supplier;

import me.dorrezo.alignmentbar.client.FactionPledgeRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class PledgeAnimationPacket {
    private final String factionId;
    public PledgeAnimationPacket(String factionId) { this.factionId = factionId; }
    public static void encode(PledgeAnimationPacket pkt, FriendlyByteBuf buf) {
        buf.m_130070_(pkt.factionId);
    }
    public static PledgeAnimationPacket decode(FriendlyByteBuf buf) {
        return new PledgeAnimationPacket(buf.m_130277_());
    }
    public static void handle(PledgeAnimationPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued rather than run at once, and DistExecutor runs the inner block only
        // on the client dist, so a server receiving this does nothing. The animation is also
        // skipped while mc.f_91074_ is null.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                    Minecraft mc = Minecraft.m_91087_();
                    if (mc.f_91074_ != null) {
                        FactionPledgeRenderer.showPledgeAnimation(mc.f_91074_, msg.factionId);
                    }
                })
        );
        ctx.get().setPacketHandled(true);
    }
}
