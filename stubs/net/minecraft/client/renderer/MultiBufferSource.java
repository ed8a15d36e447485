// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.FrameLog;

import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    /** Adds a batched draw. */
    void add(String draw);

    /** Batched draws reach the frame log when the batch ends. */
    class BufferSource implements MultiBufferSource {
        private final List<String> pending = new ArrayList<>();

        @Override
        public void add(String draw) { pending.add(draw); }

        public void m_109911_() {
            pending.forEach(FrameLog::add);
            pending.clear();
        }
    }
}
