/*
 * Finds the texture for a region's icon on the client. When
 * config/alignmentbar/regions/<name>/icon.png exists, it is converted into a DynamicTexture and
 * registered. Otherwise, or when reading fails, a location inside the mod's own textures is
 * returned. Each call reads and registers the file again.
 */
package me.dorrezo.alignmentbar.faction;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.loading.FMLPaths;

@OnlyIn(Dist.CLIENT)
public class RegionAssets {
    public static ResourceLocation loadRegionIcon(String regionId) {
        // Region names become folder and texture names by lower-casing and replacing spaces, e.g.
        // "Dark Forest" becomes "dark_forest"; a null id uses "unknown".
        String safe = regionId == null ? "unknown" : regionId.toLowerCase().replace(' ', '_');
        File dir = new File(FMLPaths.CONFIGDIR.get().toFile(), "alignmentbar/regions/" + safe);
        File icon = new File(dir, "icon.png");

        if (icon.exists()) {
            try {
                BufferedImage image = ImageIO.read(icon);
                // ImageIO gives null for a file it cannot read as an image; that takes the fallback too.
                if (image == null) throw new IOException("Not a readable image: " + icon);
                NativeImage nativeImage = toNativeImage(image);
                DynamicTexture dyn = new DynamicTexture(nativeImage);
                // The texture is handed over under "region_icon_" plus the safe name, and the
                // ResourceLocation that call gives back is returned.
                return Minecraft.m_91087_().m_91097_().m_118490_("region_icon_" + safe, dyn);
            } catch (IOException e) {
                System.err.println("[AlignmentBar] Failed to load region icon for: " + regionId);
                e.printStackTrace();
            }
        }

        // Fallback
        return new ResourceLocation("alignmentbar", "textures/gui/regions/" + safe + ".png");
    }

    private static NativeImage toNativeImage(BufferedImage image) {
        int w = image.getWidth(), h = image.getHeight();
        NativeImage n = new NativeImage(NativeImage.Format.RGBA, w, h, false);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int argb = image.getRGB(x, y);
                int a = (argb >> 24) & 0xFF;
                int r = (argb >> 16) & 0xFF;
                int g = (argb >> 8) & 0xFF;
                int b = argb & 0xFF;
                // Swaps red and blue: each ARGB pixel from getRGB is packed as A, B, G, R from
                // high byte to low, e.g. 0xFF112233 becomes 0xFF332211.
                n.m_84988_(x, y, (a << 24) | (b << 16) | (g << 8) | r);
            }
        }
        return n;
    }
}
