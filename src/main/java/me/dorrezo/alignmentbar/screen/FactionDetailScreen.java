/*
 * Shows one faction's detail screen: its flag, its name, a pledge action and four pages
 * (description, reputation, ranks, relations) that the arrow buttons step through with a sliding
 * transition. Each render frame animates drifting dust particles, recomputes whether pledging is
 * allowed from ClientAlignmentData, and draws the current page (plus the outgoing one during a
 * slide). The ranks, relations and description draw methods also record their visible line counts
 * and scrollbar geometry in fields. The wheel, press, drag and release handlers read those fields
 * back, so input always works against the layout of the last drawn frame. Pledging sends
 * PledgeFactionPacket and asks for confirmation first when another faction is already pledged.
 */
package me.dorrezo.alignmentbar.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import me.dorrezo.alignmentbar.client.FactionPledgeRenderer;
import me.dorrezo.alignmentbar.data.ClientAlignmentData;
import me.dorrezo.alignmentbar.faction.Faction;
import me.dorrezo.alignmentbar.network.ClientRelationsData;
import me.dorrezo.alignmentbar.network.PledgeFactionPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

public class FactionDetailScreen extends Screen {

    /**
     * Declaration order is the navigation order: the arrow buttons move through ordinal positions,
     * so reordering constants reorders the pages.
     */
    public enum Page {
        DESCRIPTION(Component.m_237113_("Description")),
        OVERVIEW(Component.m_237113_("Reputation")),
        RANKS(Component.m_237113_("Ranks / Titles")),
        RELATIONS(Component.m_237113_("Relations"));

        private final Component displayName;

        Page(Component name) {
            this.displayName = name;
        }

        public Component getDisplayName() {
            return displayName;
        }

        /**
         * No wrap-around: RELATIONS.next() and DESCRIPTION.prev() return null, and the arrow
         * handlers then ignore the click.
         */
        public Page next() {
            int i = this.ordinal();
            return (i < values().length - 1) ? values()[i + 1] : null;
        }

        public Page prev() {
            int i = this.ordinal();
            return (i > 0) ? values()[i - 1] : null;
        }
    }

    private final Faction faction;
    private final Minecraft mc = Minecraft.m_91087_();
    /**
     * May be null; the render method skips drawing the flag in that case.
     */
    private final ResourceLocation logo;

    // Background dust particles
    private static class DustParticle {
        float x, y, dx, dy, alpha, size;
        int lifetime, age;

        public DustParticle(int width, int height) { respawn(width, height); }

        /**
         * Ranges per step: dx in [-0.05, 0.05) and dy in [-0.13, -0.03), so every particle drifts
         * upward; alpha is 0.1 to 0.25, and lifetime is 300 to 499 updates.
         */
        public void respawn(int width, int height) {
            this.x = (float) (Math.random() * width);
            this.y = (float) (Math.random() * height);
            this.dx = (float) (Math.random() * 0.1f - 0.05f);
            this.dy = (float) (Math.random() * -0.1f - 0.03f);
            this.alpha = 0.1f + (float) Math.random() * 0.15f;
            this.size = 1 + (float) Math.random() * 2;  // size 1–3
            this.lifetime = 300 + (int) (Math.random() * 200);
            this.age = 0;
        }

        /**
         * Called once per render frame, so drift speed and lifetime are counted in frames. An
         * expired particle, or one that leaves the given bounds, is reused in place rather than
         * removed.
         */
        public void update(int width, int height) {
            x += dx;
            y += dy;
            age++;
            if (age > lifetime || x < 0 || y < 0 || x > width || y > height) {
                respawn(width, height);
            }
        }
    }

    private static final ResourceLocation ALIGNMENT_BAR =
            new ResourceLocation("alignmentbar", "textures/gui/alignment.png");
    private final List<DustParticle> particles = new ArrayList<>();
    private static final int PARTICLE_COUNT = 50;
    /**
     * currentPage is the page being shown or slid in; lastPage is the page sliding out and is only
     * read while transitioning is true.
     */
    private Page currentPage = Page.DESCRIPTION;
    private long screenOpened;
    private Page lastPage = null;
    private float transitionProgress = 1.0f;
    private boolean transitioning = false;
    /**
     * Divisor for the slide in milliseconds, with one partialTick unit treated as a 60 fps frame
     * (about 16.7 ms). With partialTick 1, progress grows by about 0.093 per frame and the slide
     * finishes in about 11 frames.
     */
    private static final int TRANSITION_DURATION = 180;

    // Buttons vs content safe zones
    private static final int BUTTONS_SAFE_BOTTOM = 120; // pledge/back sit around f_96544_-90..-60
    private static final int CONTENT_TOP_Y       = 126; // start y of page content

    // Scrolling state
    private int relationsScrollOffset = 0;     // top index of the first visible relations line
    private int ranksScrollOffset     = 0;     // top index of the first visible ranks line
    private int descScrollOffset      = 0;     // top index of the first visible description line

    // Visible line counts computed per page (updated in each draw*)
    private int relationsVisibleLines = 20;
    private int ranksVisibleLines     = 20;
    /**
     * These are written in drawRanks, drawRelations and drawDescription and read by the wheel,
     * click and drag handlers. Before a page is first drawn, its handlers use the default of 20.
     */
    private int descVisibleLines      = 20;

    // Dragging state
    private enum DragTarget { NONE, RANKS, RELATIONS, DESC }
    private DragTarget dragging = DragTarget.NONE;
    private int dragStartMouseY;
    /**
     * Captured when a thumb drag starts; applyDrag computes each new offset from these start
     * values, not from the previous drag event, so rounding does not build up.
     */
    private int dragStartOffset;

    // Scrollbar layout (captured during draw for hit-testing)
    private int sbRanksX, sbRanksTop, sbRanksBottom, sbRanksThumbTop, sbRanksThumbHeight;
    private int sbRelX, sbRelTop, sbRelBottom, sbRelThumbTop, sbRelThumbHeight;
    /**
     * Written only when the matching page draws with content. An empty page returns early and
     * leaves the values from its last non-empty frame, or zeros before that.
     */
    private int sbDescX,    sbDescTop,    sbDescBottom,    sbDescThumbTop,    sbDescThumbHeight;

    /**
     * Recomputed every render frame, so a click uses the state of the most recent frame. Before
     * the first frame, canPledge is false and cannotReason is null, so a click does nothing.
     */
    private boolean canPledge = false;
    private String cannotReason = null;

    private Button pledgeBtn;
    private Button backBtn;

    private String statusMessage = null;
    /**
     * Wall-clock expiry in milliseconds. The message is drawn only while the current time is below
     * this value.
     */
    private long statusUntilMs = 0L;

    /**
     * The title component is the faction name, and the flag texture is looked up by faction id
     * once, at construction.
     */
    public FactionDetailScreen(Faction faction) {
        super(Component.m_237113_(faction.getName()));
        this.faction = faction;
        this.logo = FactionPledgeRenderer.getOrLoadFlagTexture(faction.getId());
    }

    @Override
    protected void m_7856_() {
        // Start of the 500 ms fade-in. This runs again each time the screen is set up, so coming
        // back from the confirm dialog restarts the fade.
        this.screenOpened = System.currentTimeMillis();
        int centerX = this.f_96543_ / 2;

        // Switch pages
        this.m_142416_(new ParchmentButton(centerX + 70, this.f_96544_ - 30, 20, 20,
                Component.m_237113_("▶"), btn -> {
            // The arrow buttons sit beside the Pledge button row's centre, 30 pixels from the
            // bottom; page switching goes through switchPage so the slide animation plays.
            Page next = currentPage.next();
            if (next != null) switchPage(next);
        }));
        this.m_142416_(new ParchmentButton(centerX - 90, this.f_96544_ - 30, 20, 20,
                Component.m_237113_("◀"), btn -> {
            Page prev = currentPage.prev();
            if (prev != null) switchPage(prev);
        }));

        // Pledge
        pledgeBtn = this.m_142416_(new ParchmentButton(centerX - 40, this.f_96544_ - 60, 80, 20,
                Component.m_237113_("Pledge"), btn -> onPledgeClicked()));

        // Back
        backBtn = this.m_142416_(new ParchmentButton(centerX - 40, this.f_96544_ - 90, 80, 20,
                Component.m_237113_("Back"), btn -> {
            // Opens a new FactionScreen instead of returning to a saved instance.
            this.mc.m_91152_(new FactionScreen());
        }));

        // Particles
        this.particles.clear();
        // The particle list is cleared and refilled with PARTICLE_COUNT particles spread over the
        // current f_96543_ by f_96544_ area, so a resize respawns them within the new bounds.
        for (int i = 0; i < PARTICLE_COUNT; i++) {
            particles.add(new DustParticle(this.f_96543_, this.f_96544_));
        }

        // Reset scrolling on entry
        descScrollOffset = 0;
        // Offsets start at the top on every setup, including the return from the confirm dialog,
        // while currentPage is kept.
        ranksScrollOffset = 0;
        relationsScrollOffset = 0;
        dragging = DragTarget.NONE;

        clearStatus();
    }

    /**
     * Starts a slide from the old page to the new one. Offsets for each page are kept, so
     * returning to a page restores its scroll position.
     */
    private void switchPage(Page next) {
        lastPage = currentPage;
        currentPage = next;
        transitioning = true;
        transitionProgress = 0f;

        // When switching pages, stop dragging, keep offsets
        dragging = DragTarget.NONE;
    }

    private void showStatus(String msg, int millis) {
        statusMessage = msg;
        statusUntilMs = System.currentTimeMillis() + millis;
    }

    private void clearStatus() {
        statusMessage = null;
        statusUntilMs = 0L;
    }

    /**
     * Ineligible clicks only flash the reason text. canPledge and cannotReason come from the last
     * render frame, not from fresh client data.
     */
    private void onPledgeClicked() {
        if (!canPledge) {
            if (cannotReason != null) showStatus(cannotReason, 2500);
            return;
        }

        String pledged = ClientAlignmentData.getPledgedFaction();
        // True only when some other faction is already pledged; a first pledge goes straight to
        // sendPledge without a dialog.
        boolean switchingPledge = pledged != null && !pledged.equals(faction.getId());

        if (switchingPledge) {
            this.mc.m_91152_(new ConfirmScreen(
                    yes -> {
                        // Either answer returns to this same screen instance, so the page is
                        // kept; confirming then sends the pledge.
                        this.mc.m_91152_(this);
                        if (yes) sendPledge(faction.getId());
                    },
                    Component.m_237113_("Switch pledge to " + faction.getName() + "?"),
                    Component.m_237113_("This will reset your alignment with " + pledged + "."),
                    Component.m_237113_("Confirm"),
                    Component.m_237113_("Cancel")
            ));
        } else {
            // Reached when nothing is pledged, or when the pledge matches this faction (which
            // canPledge already blocks).
            sendPledge(faction.getId());
        }
    }

    /**
     * The success message and the animation are shown as soon as the packet is sent; nothing here
     * waits for a server reply.
     */
    private void sendPledge(String factionId) {
        PledgeFactionPacket.sendToServer(factionId);
        showStatus("Pledged to " + faction.getName() + "!", 2500);
        FactionPledgeRenderer.showPledgeAnimation(this.mc.f_91074_, factionId);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);

        // Particles
        RenderSystem.enableBlend();
        // Particles are updated inside the draw loop, so their motion is tied to frame rate.
        // Blending is enabled so the alpha byte in the colour takes effect.
        for (DustParticle p : particles) {
            p.update(f_96543_, f_96544_);
            // Opacity fades linearly with age. Example: alpha 0.2 at age 150 of lifetime 300 gives
            // 0.1, and (int)(0.1 * 255) = 25 becomes the top byte of 0xCCCCCC.
            float pAlpha = p.alpha * (1f - (float) p.age / p.lifetime);
            int color = ((int) (pAlpha * 255) << 24) | 0xCCCCCC;
            g.m_280509_((int) p.x, (int) p.y, (int) (p.x + p.size), (int) (p.y + p.size), color);
        }
        RenderSystem.disableBlend();

        int centerX = this.f_96543_ / 2;
        Font font = this.mc.f_91062_;

        // Fade in factions/title
        long timeSinceOpen = System.currentTimeMillis() - screenOpened;
        // Linear fade over the first 500 ms: at 250 ms fadeProgress is 0.5 and alpha is 127. The
        // name text and the flag tint use it.
        float fadeProgress = Mth.m_14036_(timeSinceOpen / 500f, 0f, 1f);
        int alpha = (int) (fadeProgress * 255);

        // Logo
        if (logo != null) {
            // The flag is tinted with fadeProgress as its alpha, and the tint is reset to opaque
            // white so later draws are not faded.
            g.m_280246_(1, 1, 1, fadeProgress);
            g.m_280163_(logo, centerX - 32, 20, 0, 0, 64, 64, 64, 64);
            g.m_280246_(1, 1, 1, 1);
        }

        // Name
        g.m_280137_(font, faction.getName(), centerX, 90, 0xFFFFFF | (alpha << 24));

        float alignment = ClientAlignmentData.getAlignment(faction.getId());
        String pledged = ClientAlignmentData.getPledgedFaction();
        boolean alreadyPledged = faction.getId().equals(pledged);
        // Eligibility is a fixed threshold of 100 alignment with this faction; already being
        // pledged takes priority when choosing the reason text.
        boolean eligible = alignment >= 100f;

        canPledge = !alreadyPledged && eligible;
        cannotReason = alreadyPledged
                ? "You are already pledged to this faction."
                : !eligible ? "You need at least 100 alignment to pledge."
                : null;

        // The button is kept active even when pledging is not allowed, so clicks still reach
        // onPledgeClicked and can show the reason.
        pledgeBtn.f_93623_ = true;
        if (!canPledge && cannotReason != null) {
            pledgeBtn.m_257544_(Tooltip.m_257550_(Component.m_237113_(cannotReason)));
        } else {
            pledgeBtn.m_257544_(null);
        }
        // A translucent black rectangle over the button marks it as unavailable, without disabling
        // it.
        if (!canPledge) {
            int bx = pledgeBtn.m_252754_();
            int by = pledgeBtn.m_252907_();
            int bw = pledgeBtn.m_5711_();
            int bh = pledgeBtn.m_93694_();
            g.m_280509_(bx, by, bx + bw, by + bh, 0x66000000);
        }

        // Page header
        g.m_280653_(font, currentPage.getDisplayName(), centerX, 112, 0xFFD8A8);

        // Page content and transitions
        if (transitioning) {
            // Progress advances by about 16.7 ms per partialTick unit over TRANSITION_DURATION,
            // and is clamped to 1 so the last frame lands exactly in place.
            transitionProgress += partialTick * (1000 / 60f) / TRANSITION_DURATION;
            if (transitionProgress >= 1f) {
                transitionProgress = 1f;
                transitioning = false;
            }
        }

        if (transitioning && lastPage != null) {
            // Example: width 400 at progress 0.25 gives offset 300. The new page is centred 300 px
            // left of centre and slides right; the old page sits 100 px right of centre and fades
            // out as progress rises.
            int offset = (int) ((1f - transitionProgress) * f_96543_);
            drawPage(g, font, currentPage, centerX - offset, CONTENT_TOP_Y, fadeProgress);
            drawPage(g, font, lastPage, centerX + (f_96543_ - offset), CONTENT_TOP_Y, fadeProgress * (1f - transitionProgress));
        } else {
            drawPage(g, font, currentPage, centerX, CONTENT_TOP_Y, fadeProgress);
        }

        // The status shows until statusUntilMs, between the page content and the Back button.
        if (statusMessage != null && System.currentTimeMillis() < statusUntilMs) {
            g.m_280137_(font, statusMessage, centerX, this.f_96544_ - 105, 0xFFFFFF);
        }

        // The parent call comes last so the buttons are drawn over the particles and page content.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * The alpha is passed only to the overview page; the other pages draw at full opacity during
     * fades.
     */
    private void drawPage(GuiGraphics g, Font font, Page page, int x, int y, float alpha) {
        switch (page) {
            case OVERVIEW   -> drawOverview(g, font, x, y, alpha);
            case RANKS      -> drawRanks(g, font, x, y);
            case RELATIONS  -> drawRelations(g, font, x, y);
            case DESCRIPTION-> drawDescription(g, font, x, y);
        }
    }

    private void drawOverview(GuiGraphics g, Font font, int x, int y, float alpha) {
        int barWidth = 232;
        int barHeight = 14;
        float alignment = ClientAlignmentData.getAlignment(faction.getId());
        // Maps alignment from -100..100 onto 0..1. Example: alignment 50 gives 0.75, so 174 of the
        // 232 px are filled; values outside that range clamp to an empty or full bar.
        float progress = Mth.m_14036_((alignment + 100f) / 200f, 0f, 1f);
        int filled = (int)(progress * barWidth);
        int bx = x - barWidth / 2;

        // The texture's first 14-pixel row is the empty track; the row below it (v = barHeight) is
        // the fill, cut to the filled width and tinted with the faction colour.
        g.m_280218_(ALIGNMENT_BAR, bx, y, 0, 0, barWidth, barHeight);
        int[] rgb = faction.getColorRGB();
        RenderSystem.setShaderColor(
                rgb[0] / 255f,
                rgb[1] / 255f,
                rgb[2] / 255f,
                alpha
        );
        g.m_280218_(ALIGNMENT_BAR, bx, y, 0, barHeight, filled, barHeight);
        // Resets the shader colour so the faction tint does not spread to later draws.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        g.m_280137_(font, String.format("Reputation: %.1f", alignment), x, y + barHeight + 4, 0xAAAAAA);

        String currentRankId = ClientAlignmentData.getUnlockedRank(faction.getId());
        // Finds the rank whose id matches the unlocked rank id; with no match, the rank line is
        // simply omitted.
        Faction.Rank currentRank = faction.getRanks().stream()
                .filter(r -> r.id.equals(currentRankId))
                .findFirst().orElse(null);
        if (currentRank != null) {
            g.m_280137_(font, "Rank: " + currentRank.name, x, y + barHeight + 18, 0xFFFF55);
        }

        String pledged = ClientAlignmentData.getPledgedFaction();
        // The id is compared against a possibly null pledge, so "another faction" shows only when
        // some pledge exists.
        if (faction.getId().equals(pledged)) {
            g.m_280137_(font, "You are pledged to this faction", x, y + barHeight + 32, 0x55FFFF);
        } else if (pledged != null) {
            g.m_280137_(font, "Pledged to another faction", x, y + barHeight + 32, 0xFF5555);
        }
    }

    /**
     * Draws one status line per rank in list order, with its own scroll window that stops above
     * the buttons.
     */
    private void drawRanks(GuiGraphics g, Font font, int x, int y) {
        List<Faction.Rank> ranks = faction.getRanks();
        if (ranks.isEmpty()) {
            g.m_280137_(font, "[No ranks defined]", x, y, 0x777777);
            return;
        }

        int lineHeight = 9;

        // compute visible area within safe region
        int safeBottom = this.f_96544_ - BUTTONS_SAFE_BOTTOM;
        int available = Math.max(1, safeBottom - y);
        // Example: height 400 gives safeBottom 280; from y 126 that is 154 px, or 17 lines. The
        // next step adds 2 and caps at 40, giving 19.
        ranksVisibleLines = Math.max(1, available / lineHeight);

        // Also guard absolute cap
        ranksVisibleLines = Math.min(ranksVisibleLines + 2, 40);

        List<String> lines = new ArrayList<>(ranks.size());
        float alignment = ClientAlignmentData.getAlignment(faction.getId());
        // A rank counts as unlocked when alignment is at least its requirement; the same test
        // picks the line colour below.
        for (Faction.Rank rank : ranks) {
            boolean unlocked = alignment >= rank.requiredAlignment;
            String line = String.format("%s [%s] (req %.0f)", rank.name, unlocked ? "Unlocked" : "Locked", rank.requiredAlignment);
            lines.add(line);
        }

        // Clamp offsets
        int total = lines.size();
        int visible = Math.min(ranksVisibleLines, total);
        // Clamps the stored offset against this frame's list length, so a shrunk list or a new
        // screen size cannot leave the window past the end.
        ranksScrollOffset = Mth.m_14045_(ranksScrollOffset, 0, Math.max(0, total - visible));

        // Draw the visible slice of lines
        int end = Math.min(ranksScrollOffset + visible, total);
        int drawY = y;
        for (int i = ranksScrollOffset; i < end; i++) {
            boolean unlocked = alignment >= ranks.get(i).requiredAlignment;
            int color = unlocked ? 0x55FF55 : 0xAAAAAA;
            g.m_280137_(font, lines.get(i), x, drawY, color);
            drawY += lineHeight;
        }

        // Scrollbar (draw on right edge)
        int barX = x + 130;
        // The scrollbar sits 130 px right of the page centre; drawScrollbar draws nothing when
        // every line fits, but the hit-test geometry is still recorded.
        drawScrollbar(g, barX, y, safeBottom, total, visible, ranksScrollOffset);
        // remember for hit tests
        sbRanksX = barX;
        sbRanksTop = y;
        sbRanksBottom = safeBottom;
        // This repeats drawScrollbar's math for hit testing. Example: total 30, visible 19, track
        // 154 gives a 97 px thumb and 57 px of travel; offset 5 gives a thumb top of 25 px below
        // the track top.
        int trackHeight = Math.max(1, sbRanksBottom - sbRanksTop);
        sbRanksThumbHeight = Math.max(10, (int) ((visible / (float) total) * trackHeight));
        int travel = trackHeight - sbRanksThumbHeight;
        sbRanksThumbTop = sbRanksTop + (total <= visible ? 0 :
                (int) (travel * (ranksScrollOffset / (float)(total - visible))));
    }

    /**
     * Shows this faction's relation to each other faction, sorted by faction id, in the same
     * scroll layout as the ranks page.
     */
    private void drawRelations(GuiGraphics g, Font font, int x, int y) {
        Map<String, String> relations = ClientRelationsData.getRelations(faction.getId());
        if (relations.isEmpty()) {
            g.m_280137_(font, "No relations defined.", x, y, 0xAAAAAA);
            return;
        }

        List<Map.Entry<String, String>> entries = new ArrayList<>(relations.entrySet());
        // Sorting by id keeps the row order stable between frames whatever the map's iteration
        // order.
        entries.sort(Comparator.comparing(e -> e.getKey()));

        int lineHeight = 9;
        int safeBottom = this.f_96544_ - BUTTONS_SAFE_BOTTOM;
        int available = Math.max(1, safeBottom - y);
        relationsVisibleLines = Math.max(1, available / lineHeight);
        relationsVisibleLines = Math.min(relationsVisibleLines + 2, 40);

        int total = entries.size();
        int visible = Math.min(relationsVisibleLines, total);
        relationsScrollOffset = Mth.m_14045_(relationsScrollOffset, 0, Math.max(0, total - visible));

        int drawY = y;
        int end = Math.min(relationsScrollOffset + visible, total);
        for (int i = relationsScrollOffset; i < end; i++) {
            var entry = entries.get(i);
            Faction otherFaction = Faction.FactionManager.getFactionById(entry.getKey());
            // Ids not known to FactionManager are still counted in total and in the scroll window,
            // but draw no row and leave no gap.
            if (otherFaction == null) continue; // skip unknown factions

            String relation = entry.getValue();
            // Only the exact lowercase strings "ally" and "enemy" get colours; any other value is
            // shown grey with its raw text.
            int relationColor = switch (relation) {
                case "ally" -> 0x55FF55;
                case "enemy" -> 0xFF5555;
                default -> 0xAAAAAA;
            };
            g.m_280137_(font, otherFaction.getName() + ": " + relation, x, drawY, relationColor);
            drawY += lineHeight;
        }

        // Scrollbar
        int barX = x + 130;
        drawScrollbar(g, barX, y, safeBottom, total, visible, relationsScrollOffset);
        sbRelX = barX;
        sbRelTop = y;
        sbRelBottom = safeBottom;
        int trackHeight = Math.max(1, sbRelBottom - sbRelTop);
        sbRelThumbHeight = Math.max(10, (int) ((visible / (float) total) * trackHeight));
        int travel = trackHeight - sbRelThumbHeight;
        sbRelThumbTop = sbRelTop + (total <= visible ? 0 :
                (int) (travel * (relationsScrollOffset / (float)(total - visible))));
    }

    /**
     * Wraps the description to 250 px and shows a scrollable window of the wrapped lines; a null
     * description is treated as empty.
     */
    private void drawDescription(GuiGraphics g, Font font, int x, int y) {
        String desc = faction.getDescription();
        if (desc == null) desc = "";

        int descWidth = 250;
        // Wrapping runs every frame. The input handlers wrap again with the same 250 px width so
        // that their line counts match this one.
        List<FormattedCharSequence> all = font.m_92923_(Component.m_237113_(desc), descWidth);
        if (all.isEmpty()) {
            g.m_280137_(font, "[No description provided]", x, y, 0x777777);
            return;
        }

        int lineHeight = 9;
        int safeBottom = this.f_96544_ - BUTTONS_SAFE_BOTTOM;
        int available = Math.max(1, safeBottom - y);
        descVisibleLines = Math.max(1, available / lineHeight);
        // Same sizing as the other pages but capped at 60 lines instead of 40.
        descVisibleLines = Math.min(descVisibleLines + 2, 60);

        int total = all.size();
        int visible = Math.min(descVisibleLines, total);
        descScrollOffset = Mth.m_14045_(descScrollOffset, 0, Math.max(0, total - visible));

        int drawY = y;
        int end = Math.min(descScrollOffset + visible, total);
        for (int i = descScrollOffset; i < end; i++) {
            g.m_280364_(font, all.get(i), x, drawY, 0xDDDDDD);
            drawY += lineHeight;
        }

        // Scrollbar
        int barX = x + 130;
        drawScrollbar(g, barX, y, safeBottom, total, visible, descScrollOffset);
        sbDescX = barX;
        sbDescTop = y;
        sbDescBottom = safeBottom;
        int trackHeight = Math.max(1, sbDescBottom - sbDescTop);
        sbDescThumbHeight = Math.max(10, (int) ((visible / (float) total) * trackHeight));
        int travel = trackHeight - sbDescThumbHeight;
        sbDescThumbTop = sbDescTop + (total <= visible ? 0 :
                (int) (travel * (descScrollOffset / (float)(total - visible))));
    }

    // MOUSE WHEEL: scroll the visible page
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // One step per wheel event whatever its size; a positive delta lowers the offset (scrolls
        // up) and a negative one raises it.
        int steps = (int) Math.signum(delta); // -1 or 1 per notch
        if (steps == 0) return false;

        switch (currentPage) {
            case RANKS -> {
                int total = faction.getRanks().size();
                // The wheel limit uses the stored visible count rather than min(visible, total);
                // when everything fits, maxOffset is 0 and the wheel does nothing.
                int maxOffset = Math.max(0, total - ranksVisibleLines);
                ranksScrollOffset = Mth.m_14045_(ranksScrollOffset - steps, 0, maxOffset);
                return true;
            }
            case RELATIONS -> {
                // The count comes from the raw relation map, so unknown faction ids count toward
                // the limit just as they do in drawRelations.
                int total = ClientRelationsData.getRelations(faction.getId()).size();
                int maxOffset = Math.max(0, total - relationsVisibleLines);
                relationsScrollOffset = Mth.m_14045_(relationsScrollOffset - steps, 0, maxOffset);
                return true;
            }
            case DESCRIPTION -> {
                String desc = faction.getDescription();
                if (desc == null) desc = "";
                // Wraps the text again at the same 250 px width as drawDescription to get the same
                // line count.
                int total = mc.f_91062_.m_92923_(Component.m_237113_(desc), 250).size();
                int maxOffset = Math.max(0, total - descVisibleLines);
                descScrollOffset = Mth.m_14045_(descScrollOffset - steps, 0, maxOffset);
                return true;
            }
            default -> {
                // The overview page has no scrolling, so the event goes to the parent handler.
                return super.m_6050_(mouseX, mouseY, delta);
            }
        }
    }

    // MOUSE PRESS: start dragging if on scrollbar
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only the left button scrolls, and only the scrollbar of the page currently shown is
        // tested. Any other click goes to the parent, which handles the buttons.
        if (button == 0) {
            if (currentPage == Page.RANKS && hitScrollbar(mouseX, mouseY, sbRanksX, sbRanksTop, sbRanksBottom)) {
                return handleScrollbarClick(mouseY, DragTarget.RANKS, ranksVisibleLines, faction.getRanks().size(), ranksScrollOffset);
            }
            if (currentPage == Page.RELATIONS && hitScrollbar(mouseX, mouseY, sbRelX, sbRelTop, sbRelBottom)) {
                return handleScrollbarClick(mouseY, DragTarget.RELATIONS, relationsVisibleLines, ClientRelationsData.getRelations(faction.getId()).size(), relationsScrollOffset);
            }
            if (currentPage == Page.DESCRIPTION && hitScrollbar(mouseX, mouseY, sbDescX, sbDescTop, sbDescBottom)) {
                String desc = faction.getDescription();
                if (desc == null) desc = "";
                int total = mc.f_91062_.m_92923_(Component.m_237113_(desc), 250).size();
                return handleScrollbarClick(mouseY, DragTarget.DESC, descVisibleLines, total, descScrollOffset);
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Returns false when there is nothing to scroll, so the click falls through to the parent. A
     * press on the thumb starts a drag; a press above or below it moves the offset by a full
     * window.
     */
    private boolean handleScrollbarClick(double mouseY, DragTarget target, int visible, int total, int currentOffset) {
        if (total <= visible) return false; // no need

        switch (target) {
            case RANKS -> {
                // Thumb bounds are inclusive at both ends, using the geometry stored by the last
                // drawRanks call.
                if (mouseY >= sbRanksThumbTop && mouseY <= sbRanksThumbTop + sbRanksThumbHeight) {
                    beginDrag(target, (int)mouseY, currentOffset);
                } else {
                    // Page up / page down click
                    int delta = mouseY < sbRanksThumbTop ? -visible : visible;
                    // Example: visible 19, total 30, offset 0, a click below the thumb moves to
                    // min(19, 11) = 11.
                    int maxOffset = Math.max(0, total - visible);
                    ranksScrollOffset = Mth.m_14045_(ranksScrollOffset + delta, 0, maxOffset);
                }
                return true;
            }
            case RELATIONS -> {
                if (mouseY >= sbRelThumbTop && mouseY <= sbRelThumbTop + sbRelThumbHeight) {
                    beginDrag(target, (int)mouseY, currentOffset);
                } else {
                    int delta = mouseY < sbRelThumbTop ? -visible : visible;
                    int maxOffset = Math.max(0, total - visible);
                    relationsScrollOffset = Mth.m_14045_(relationsScrollOffset + delta, 0, maxOffset);
                }
                return true;
            }
            case DESC -> {
                if (mouseY >= sbDescThumbTop && mouseY <= sbDescThumbTop + sbDescThumbHeight) {
                    beginDrag(target, (int)mouseY, currentOffset);
                } else {
                    int delta = mouseY < sbDescThumbTop ? -visible : visible;
                    String desc = faction.getDescription(); if (desc == null) desc = "";
                    // The description line count comes from a fresh wrap, not from the total
                    // passed in, though both use the same width.
                    int lineCount = mc.f_91062_.m_92923_(Component.m_237113_(desc), 250).size();
                    int maxOffset = Math.max(0, lineCount - visible);
                    descScrollOffset = Mth.m_14045_(descScrollOffset + delta, 0, maxOffset);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Records where the drag began; applyDrag measures all movement from these values.
     */
    private void beginDrag(DragTarget target, int mouseY, int currentOffset) {
        dragging = target;
        dragStartMouseY = mouseY;
        dragStartOffset = currentOffset;
    }

    // MOUSE DRAG: update based on mouse movement
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Drag events are handled only for the left button after a thumb press; otherwise they go
        // to the parent.
        if (button == 0 && dragging != DragTarget.NONE) {
            switch (dragging) {
                case RANKS -> {
                    applyDrag(mouseY, sbRanksTop, sbRanksBottom, ranksVisibleLines, faction.getRanks().size(), true);
                    return true;
                }
                case RELATIONS -> {
                    int total = ClientRelationsData.getRelations(faction.getId()).size();
                    applyDrag(mouseY, sbRelTop, sbRelBottom, relationsVisibleLines, total, false);
                    return true;
                }
                case DESC -> {
                    String desc = faction.getDescription(); if (desc == null) desc = "";
                    int total = mc.f_91062_.m_92923_(Component.m_237113_(desc), 250).size();
                    applyDrag(mouseY, sbDescTop, sbDescBottom, descVisibleLines, total, null);
                    return true;
                }
            }
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    // The offset to update is chosen by the current drag target; isRanksTarget is not read
    private void applyDrag(double mouseY, int top, int bottom, int visible, int total, Boolean isRanksTarget) {
        // Example: track 154, visible 19, total 30 gives thumb 97 and travel 57. Dragging 20 px
        // down is 0.35 of the travel, times maxOffset 11 gives round(3.86) = 4 lines beyond the
        // start offset.
        int trackHeight = Math.max(1, bottom - top);
        int thumbHeight = Math.max(10, (int) ((visible / (float) total) * trackHeight));
        int travel = trackHeight - thumbHeight;

        float deltaMouse = (float)(mouseY - dragStartMouseY);
        // Map [0..travel] to [0..(total-visible)]
        float ratio = deltaMouse / Math.max(1, travel);
        int maxOffset = Math.max(0, total - visible);
        // Rounding keeps the thumb mapping symmetric, and the clamp stops a drag past either end
        // of the track.
        int newOffset = dragStartOffset + Math.round(ratio * maxOffset);
        newOffset = Mth.m_14045_(newOffset, 0, maxOffset);

        if (dragging == DragTarget.RANKS) ranksScrollOffset = newOffset;
        else if (dragging == DragTarget.RELATIONS) relationsScrollOffset = newOffset;
        else if (dragging == DragTarget.DESC) descScrollOffset = newOffset;
    }

    // MOUSE RELEASE: stop dragging
    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Release ends the drag only if one is active, and consumes the event; otherwise the
        // parent handles it.
        if (button == 0 && dragging != DragTarget.NONE) {
            dragging = DragTarget.NONE;
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    /**
     * The hit area is the 4 px wide track, inclusive at both ends; an empty or inverted track
     * never matches.
     */
    private static boolean hitScrollbar(double mx, double my, int barX, int top, int bottom) {
        if (bottom <= top) return false;
        return mx >= barX && mx <= barX + 4 && my >= top && my <= bottom;
    }

    /**
     * Draws a 4 px track and a 2 px thumb inset by one pixel; the thumb size and position follow
     * the same proportional math that the draw methods store for hit testing.
     */
    private void drawScrollbar(GuiGraphics g, int barX, int top, int bottom, int total, int visible, int offset) {
        if (total <= visible) return; // no scrollbar needed
        int trackHeight = Math.max(1, bottom - top);
        int thumbHeight = Math.max(10, (int) ((visible / (float) total) * trackHeight));
        int travel      = trackHeight - thumbHeight;
        // Offset 0 pins the thumb to the top; any other offset is scaled from 0..(total - visible)
        // onto the 0..travel range.
        int thumbTop    = top + (offset == 0 ? 0 : (int) (travel * (offset / (float)(total - visible))));

        // track
        g.m_280509_(barX, top, barX + 4, bottom, 0x22111111);
        // thumb
        g.m_280509_(barX + 1, thumbTop, barX + 3, thumbTop + thumbHeight, 0x88FFFFFF);
    }

    @Override
    public boolean m_7043_() { return false; }
}
