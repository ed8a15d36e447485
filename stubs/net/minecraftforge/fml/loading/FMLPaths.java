// Stand-in for Forge 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    /** config/ under the game directory, which is the working directory. */
    CONFIGDIR;

    public Path get() { return Path.of("config").toAbsolutePath(); }
}
