/*
 * Client screen that lists factions grouped by region, with several regions per page laid out in a
 * grid of columns. The constructor groups the factions once. Init sizes the page and then calls
 * updateButtons, which adds one collapse toggle per region, one detail button per faction and the
 * page arrows. The render method walks the same page with the same layout math and draws the
 * region icons, coloured faction rows showing the player's alignment, and a drifting dust
 * backdrop. collapsedRegions and currentPage are the shared state: clicks change them and then
 * rebuild the widgets.
 */
package me.dorrezo.alignmentbar.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import me.dorrezo.alignmentbar.data.ClientAlignmentData;
import me.dorrezo.alignmentbar.faction.Faction;
import me.dorrezo.alignmentbar.faction.RegionAssets;
import me.dorrezo.alignmentbar.network.FactionRelationRequestPacket;
import me.dorrezo.alignmentbar.network.PacketHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class FactionScreen extends Screen {
    private final Minecraft mc = Minecraft.m_91087_();
    /**
     * Keys are lowercased region names; LinkedHashMap keeps them in first-seen order, so page
     * contents follow the order getAllFactions returns.
     */
    private final Map<String, List<Faction>> factionsByRegion = new LinkedHashMap<>();
    /**
     * Holds lowercased region keys and is kept across page changes, so a collapsed region is still
     * collapsed when its page comes back.
     */
    private final Set<String> collapsedRegions = new HashSet<>();

    private static final int ENTRY_HEIGHT = 16;
    private static final int REGION_ICON_SIZE = 16;
    private static final int COLUMN_WIDTH = 240;
    private static final int REGION_SPACING = 12;
    private static final int TOP_MARGIN = 40;

    /**
     * Start time for the fade-in and slide-in animations; reset each time init runs.
     */
    private long screenOpened;
    private final List<DustParticle> particles = new ArrayList<>();
    private static final int PARTICLE_COUNT = 60;

    // Pagination
    private int regionsPerPage = 3;
    private int currentPage = 0;
    private int totalPages = 0;

    public FactionScreen() {
        super(Component.m_237113_("Factions"));
        for (Faction f : Faction.FactionManager.getAllFactions()) {
            String region = f.getRegion().toLowerCase(Locale.ROOT);
            factionsByRegion.computeIfAbsent(region, r -> new ArrayList<>()).add(f);
        }
    }

    /**
     * Rebuilds the particles for the current screen size and recomputes paging before
     * updateButtons, which reads regionsPerPage and currentPage.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        screenOpened = System.currentTimeMillis();
        particles.clear();
        for (int i = 0; i < PARTICLE_COUNT; i++) {
            particles.add(new DustParticle(this.f_96543_, this.f_96544_));
        }
        computeRegionsPerPage();
        updateButtons();
    }

    private void computeRegionsPerPage() {
        int availableWidth = this.f_96543_ - 80;
        // For an 854x480 screen: 774 px / 252 per column gives 3 columns, (480 - 100) / 128 gives
        // 2 rows, so 6 regions per page. The max(1, ...) calls keep regionsPerPage at least 1, so
        // the page count below never divides by zero.
        int columnsFit = Math.max(1, availableWidth / (COLUMN_WIDTH + REGION_SPACING));
        int approxRegionHeight = 128;
        int rowsFit = Math.max(1, (this.f_96544_ - 100) / approxRegionHeight);
        this.regionsPerPage = columnsFit * rowsFit;
        // Float division lets ceil round up a partial page: 7 regions at 6 per page give 2 pages.
        // With no regions totalPages is 0, and neither arrow appears.
        this.totalPages = (int)Math.ceil((float) factionsByRegion.size() / regionsPerPage);
        // A resize can leave fewer pages than the one shown; the last one is shown then.
        this.currentPage = Math.min(currentPage, Math.max(0, totalPages - 1));
    }

    /**
     * Clears every widget and adds them again for the current page; every collapse or page click
     * goes through here.
     */
    private void updateButtons() {
        this.m_169413_(); // clear widgets
        int xStart = TOP_MARGIN;
        int yStart = TOP_MARGIN;

        List<Map.Entry<String, List<Faction>>> regionEntries = new ArrayList<>(factionsByRegion.entrySet());
        // endIndex is capped at the region count, so the last page may hold fewer regions.
        int startIndex = currentPage * regionsPerPage;
        int endIndex = Math.min(startIndex + regionsPerPage, regionEntries.size());

        int column = 0;
        int currentY = yStart;
        int maxColumnHeight = 0;

        for (int i = startIndex; i < endIndex; i++) {
            Map.Entry<String, List<Faction>> entry = regionEntries.get(i);
            int x = xStart + (column * (COLUMN_WIDTH + REGION_SPACING));
            int y = currentY;
            String region = entry.getKey();
            List<Faction> factionList = entry.getValue();

            boolean isCollapsed = collapsedRegions.contains(region);
            Component title = Component.m_237113_((isCollapsed ? "▶ " : "▼ ") + capitalizeWords(region));

            // The lambda keeps isCollapsed as it was when the button was built; this works because
            // each click rebuilds all buttons at once.
            Button toggleButton = new ParchmentButton(x, y, 200, ENTRY_HEIGHT, title, btn -> {
                if (isCollapsed) collapsedRegions.remove(region);
                else collapsedRegions.add(region);
                updateButtons();
            });
            this.m_142416_(toggleButton);
            y += ENTRY_HEIGHT + 2;

            // Each entry takes ENTRY_HEIGHT plus a 2 px gap: a region with 4 expanded factions is
            // 5 * 18 = 90 px tall, a collapsed one 18 px.
            int columnHeight = ENTRY_HEIGHT + 2;

            if (!isCollapsed) {
                for (Faction faction : factionList) {
                    // The relation request goes to the server before FactionDetailScreen opens.
                    // The button sits at x + 204, just right of the 200 px row that the render
                    // method draws.
                    Button detailButton = new ParchmentButton(x + 204, y, 20, ENTRY_HEIGHT, Component.m_237113_("➤"), btn -> {
                        PacketHandler.INSTANCE.sendToServer(new FactionRelationRequestPacket(faction.getId()));
                        mc.m_91152_(new FactionDetailScreen(faction));
                    });
                    this.m_142416_(detailButton);
                    y += ENTRY_HEIGHT + 2;
                    columnHeight += ENTRY_HEIGHT + 2;
                }
            }
            maxColumnHeight = Math.max(maxColumnHeight, columnHeight);

            column++;
            // Wraps when the next column's slot would end past the width minus the margin. At
            // width 854, column 3 would end at 40 + 4 * 252 = 1048 > 814, so three regions fit per
            // row, and the next row starts 20 px below the tallest of them.
            if (xStart + (column + 1) * (COLUMN_WIDTH + REGION_SPACING) > this.f_96543_ - TOP_MARGIN) {
                column = 0;
                currentY += maxColumnHeight + 20;
                maxColumnHeight = 0;
            }
        }

        // Pagination buttons
        int buttonY = this.f_96544_ - 30;
        // Prev only appears after the first page and Next only before the last; each click moves
        // currentPage by one and rebuilds.
        if (currentPage > 0) {
            this.m_142416_(new ParchmentButton(20, buttonY, 60, 20, Component.m_237113_("< Prev"), btn -> {
                currentPage--;
                updateButtons();
            }));
        }
        if (currentPage < totalPages - 1) {
            this.m_142416_(new ParchmentButton(this.f_96543_ - 80, buttonY, 60, 20, Component.m_237113_("Next >"), btn -> {
                currentPage++;
                updateButtons();
            }));
        }
    }

    /**
     * Must walk the page with the same start index, spacing and wrap test as updateButtons, or the
     * drawn rows drift away from their toggle and detail buttons.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        // Light dust particle background
        RenderSystem.enableBlend();
        RenderSystem.setShader(GameRenderer::m_172811_);
        for (DustParticle p : particles) {
            // Particles advance once per frame, so lifetime counts frames. The current size is
            // passed, so specks outside a shrunken screen respawn inside it.
            p.update(this.f_96543_, this.f_96544_, 0);
            // Fades linearly with age: alpha 0.2 at age 150 of 300 gives 0.1, which is 25 in the
            // top byte, colour 0x19CCCCCC. Alpha never exceeds 0.25, so the top byte stays at most
            // 63 and the int stays positive.
            float alpha = p.alpha * (1.0f - ((float)p.age / p.lifetime));
            int color = ((int)(alpha * 255) << 24) | 0xCCCCCC;
            guiGraphics.m_280509_((int)p.x, (int)p.y, (int)(p.x + p.size), (int)(p.y + p.size), color);
        }
        RenderSystem.disableBlend();

        Font font = mc.f_91062_;
        long timeSinceOpen = System.currentTimeMillis() - screenOpened;
        int xStart = TOP_MARGIN;
        int yStart = TOP_MARGIN;
        int column = 0;
        int currentY = yStart;
        int maxColumnHeight = 0;

        List<Map.Entry<String, List<Faction>>> regionEntries = new ArrayList<>(factionsByRegion.entrySet());
        int startIndex = currentPage * regionsPerPage;
        int endIndex = Math.min(startIndex + regionsPerPage, regionEntries.size());

        for (int i = startIndex; i < endIndex; i++) {
            Map.Entry<String, List<Faction>> entry = regionEntries.get(i);
            int x = xStart + (column * (COLUMN_WIDTH + REGION_SPACING));
            int y = currentY;
            String region = entry.getKey();
            List<Faction> factionList = entry.getValue();
            boolean isCollapsed = collapsedRegions.contains(region);

            // Headers fade in column by column: column 2 starts at 240 ms and is opaque at 540 ms.
            float headerAlpha = Mth.m_14036_((timeSinceOpen - (column * 120)) / 300f, 0f, 1f);
            String regionId = region.toLowerCase(Locale.ROOT);
            ResourceLocation icon = RegionAssets.loadRegionIcon(regionId);

            RenderSystem.setShader(GameRenderer::m_172817_);
            RenderSystem.setShaderTexture(0, icon);
            RenderSystem.enableBlend();
            // Tints the icon by headerAlpha, then resets to opaque white so later draws are not
            // faded.
            guiGraphics.m_280246_(1f, 1f, 1f, headerAlpha);
            guiGraphics.m_280163_(icon, x - REGION_ICON_SIZE - 6, y + 1, 0, 0, REGION_ICON_SIZE, REGION_ICON_SIZE, REGION_ICON_SIZE, REGION_ICON_SIZE);
            guiGraphics.m_280246_(1f, 1f, 1f, 1f);

            y += ENTRY_HEIGHT + 2;
            int columnHeight = ENTRY_HEIGHT + 2;

            if (!isCollapsed) {
                int factionIndex = 0;
                for (Faction faction : factionList) {
                    // Rows slide in from 40 px to the left, staggered by 40 ms each: row 3 starts
                    // at 120 ms, is halfway (offset -20) at 220 ms and settles at 320 ms.
                    float animProgress = Mth.m_14036_((timeSinceOpen - (factionIndex * 40)) / 200f, 0f, 1f);
                    int animOffset = (int)((1f - animProgress) * -40);

                    int[] rgb = faction.getColorRGB();
                    float alignment = ClientAlignmentData.getAlignment(faction.getId());
                    String alignmentStr = String.format("%.1f", alignment);

                    // The hover test uses the unshifted 200 px row box, not the sliding offset.
                    boolean hovered = mouseX >= x && mouseX <= x + 200 && mouseY >= y && mouseY <= y + ENTRY_HEIGHT;
                    // Hovered rows pulse brightness by up to ±25% over a one-second sine cycle;
                    // each channel is clamped to 0..255 after scaling.
                    float pulse = hovered ? (0.25f * (float)Math.sin((System.currentTimeMillis() % 1000 / 1000.0f) * Math.PI * 2)) : 0f;

                    int r = Mth.m_14045_((int)(rgb[0] * (1.0f + pulse)), 0, 255);
                    int g = Mth.m_14045_((int)(rgb[1] * (1.0f + pulse)), 0, 255);
                    int b = Mth.m_14045_((int)(rgb[2] * (1.0f + pulse)), 0, 255);
                    // The fixed 0x6E alpha keeps rows translucent over the backdrop.
                    int bgColor = (0x6E << 24) | (r << 16) | (g << 8) | b;

                    // The second colour is the first with its blue byte raised by 16, capped at
                    // 255: b = 200 gives 216, b = 250 gives 255.
                    guiGraphics.m_280024_(x + animOffset, y, x + 200 + animOffset, y + ENTRY_HEIGHT, bgColor, (bgColor & ~0xFF) | Math.min(b + 0x10, 255));

                    guiGraphics.m_280056_(font, faction.getName(), x + 6 + animOffset, y + 3, 0xFFFFFF, false);

                    // Zero counts as green. The value is right-aligned 6 px inside the row's right
                    // edge and slides along with the row.
                    int alignColor = alignment >= 0 ? 0x55FF55 : 0xFF5555;
                    int alignX = x + 200 - font.m_92895_(alignmentStr) - 6 + animOffset;
                    guiGraphics.m_280056_(font, alignmentStr, alignX, y + 3, alignColor, false);

                    y += ENTRY_HEIGHT + 2;
                    columnHeight += ENTRY_HEIGHT + 2;
                    factionIndex++;
                }
            }

            maxColumnHeight = Math.max(maxColumnHeight, columnHeight);

            column++;
            if (xStart + (column + 1) * (COLUMN_WIDTH + REGION_SPACING) > this.f_96543_ - TOP_MARGIN) {
                column = 0;
                currentY += maxColumnHeight + 20;
                maxColumnHeight = 0;
            }
        }

        // Called last so the widgets are painted over the rows drawn above.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    private String capitalizeWords(String input) {
        // Null or empty input is returned as is. Splitting on whitespace runs collapses them, so
        // "north  WASTES" becomes "North Wastes".
        if (input == null || input.isEmpty()) return input;
        String[] words = input.split("\\s+");
        StringBuilder sb = new StringBuilder();
        for (String word : words) {
            if (!word.isEmpty()) {
                sb.append(Character.toUpperCase(word.charAt(0)))
                        .append(word.substring(1).toLowerCase())
                        .append(" ");
            }
        }
        return sb.toString().trim();
    }

    @Override
    public boolean m_7043_() { return false; }

    /**
     * Background speck: each update moves it by dx and dy, and it respawns at a random spot once
     * it outlives its lifetime or leaves the given bounds.
     */
    private static class DustParticle {
        float x, y, dx, dy, alpha, size;
        int lifetime, age;

        public DustParticle(int width, int height) { respawn(width, height); }

        public void respawn(int width, int height) {
            x = (float)(Math.random() * width);
            y = (float)(Math.random() * height);
            // dx spans -0.075 to 0.075 and dy -0.2 to -0.05 per frame, so specks drift mostly
            // upward; lifetime is 300 to 499 updates.
            dx = (float)((Math.random() * 0.15f) - 0.075f);
            dy = (float)((Math.random() * -0.15f) - 0.05f);
            alpha = 0.1f + (float)(Math.random() * 0.15f);
            size = 1.2f + (float)(Math.random() * 2.0);
            lifetime = 300 + (int)(Math.random() * 200);
            age = 0;
        }

        public void update(int width, int height, int scrollOffset) {
            x += dx;
            // The render method always passes 0 for scrollOffset, so only dy moves y.
            y += dy + scrollOffset * 0.005f;
            age++;
            if (age > lifetime || x < 0 || y < 0 || x > width || y > height) {
                respawn(width, height);
            }
        }
    }
}
