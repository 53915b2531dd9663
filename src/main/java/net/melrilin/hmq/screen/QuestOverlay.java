/*
 * Draws tracked active quests as a vertical stack of cards on the HUD. render returns early when
 * there is no player, the GUI is hidden, the overlay is toggled off, or QuestBookScreen is open.
 * renderQuests takes up to MAX_OVERLAY_QUESTS tracked quests from QuestBookState and keeps those
 * with incomplete objectives. It then adds their questHeight values and the gaps to place the
 * stack by the configured anchor. Finally, renderQuest draws each card. Colours come from config
 * hex strings, with built-in fallbacks.
 */
package net.melrilin.hmq.screen;

import java.util.ArrayList;
import java.util.List;

import net.melrilin.hmq.HavenMinecraftQuestbook;
import net.melrilin.hmq.config.QuestBookConfig;
import net.melrilin.hmq.network.QuestBookState;
import net.melrilin.hmq.network.QuestEntry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

public class QuestOverlay {
    /**
     * Held only in memory and flipped by toggleVisible.
     */
    private static boolean visible = true;

    public static void registerLayer(RegisterGuiLayersEvent event) {
        // Registered above every other layer, so it draws last.
        event.registerAboveAll(HavenMinecraftQuestbook.location("quest_overlay"), QuestOverlay::render);
    }

    public static void toggleVisible() {
        visible = !visible;
    }

    public static boolean isVisible() {
        return visible;
    }

    public static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.options.hideGui || !visible) return;
        if (minecraft.screen instanceof QuestBookScreen) return;
        renderQuests(graphics, minecraft);
    }

    private static void renderQuests(GuiGraphicsExtractor graphics, Minecraft minecraft) {
        List<QuestEntry> quests = new ArrayList<>();
        for (QuestEntry quest : QuestBookState.trackedActiveQuests(QuestBookConfig.MAX_OVERLAY_QUESTS.get())) {
            // A tracked quest with no incomplete objectives gets no card.
            if (!quest.incompleteObjectiveLines().isEmpty()) quests.add(quest);
        }
        if (quests.isEmpty()) return;

        // Uses 80% of the configured width, with a minimum of 96. A setting of 200 gives 160, and
        // 100 gives 80, which is raised to 96.
        int width = Math.max(96, QuestBookConfig.OVERLAY_WIDTH.get() * 4 / 5);
        int gap = 6;

        int totalHeight = 0;
        for (QuestEntry quest : quests) totalHeight += questHeight(quest);
        // Adds one gap between each pair of cards. Heights of 43, 76 and 43 give 162 + 2 × 6 =
        // 174.
        totalHeight += Math.max(0, quests.size() - 1) * gap;

        int x = overlayX(graphics.guiWidth(), width);
        int y = overlayY(graphics.guiHeight(), totalHeight);

        for (QuestEntry quest : quests) {
            int height = questHeight(quest);
            renderQuest(graphics, minecraft, quest, x, y, width, height);
            y += height + gap;
        }
    }

    private static void renderQuest(GuiGraphicsExtractor graphics, Minecraft minecraft, QuestEntry quest, int x, int y, int width, int height) {
        // Colours are ARGB. The fallback is used when the config string cannot be parsed.
        int background = color(QuestBookConfig.OVERLAY_BACKGROUND_COLOR.get(), 0xE6110A1D);
        int accent = color(QuestBookConfig.OVERLAY_ACCENT_COLOR.get(), 0xFF8C32FF);
        int progressColor = quest.isCompleted()
                ? color(QuestBookConfig.OVERLAY_COMPLETED_COLOR.get(), 0xFF52D273)
                : color(QuestBookConfig.OVERLAY_PROGRESS_COLOR.get(), 0xFFB84CFF);
        int edge = 0xD00A0610;

        // Draws layered fills: a shadow 2 px out, a 1 px edge, the body, a 3 px accent strip along
        // the top and a tinted header band.
        graphics.fill(x - 2, y - 2, x + width + 2, y + height + 2, 0x66000000);
        graphics.fill(x - 1, y - 1, x + width + 1, y + height + 1, edge);
        graphics.fill(x, y, x + width, y + height, background);
        graphics.fill(x, y, x + width, y + 3, accent);
        graphics.fill(x + 3, y + 5, x + width - 3, y + 16, 0x261B0F2C);

        int textX = x + 7;
        int textY = y + 7;
        // Each textY step here must match an increment in questHeight.
        if (QuestBookConfig.SHOW_OVERLAY_QUEST_NAME.get()) {
            graphics.text(minecraft.font, Component.literal(trimToWidth(minecraft, quest.name(), width - 14)), textX, textY, 0xFFF4ECFF, false);
            textY += 11;
        }

        if (QuestBookConfig.SHOW_OVERLAY_GIVER.get()) {
            graphics.text(minecraft.font, Component.literal(trimToWidth(minecraft, quest.viewerName(), width - 14)), textX, textY, 0xFFC5ACEF, false);
            textY += 10;
        }

        if (QuestBookConfig.SHOW_OVERLAY_OBJECTIVE.get()) {
            List<QuestEntry.ObjectiveLine> objectives = visibleObjectives(quest);
            // At least one objective is shown, even when the config value is 0 or negative.
            int limit = Math.max(1, QuestBookConfig.MAX_OVERLAY_OBJECTIVES_PER_QUEST.get());
            int shown = Math.min(limit, objectives.size());
            for (int i = 0; i < shown; i++) {
                QuestEntry.ObjectiveLine objective = objectives.get(i);
                graphics.text(minecraft.font, Component.literal(trimToWidth(minecraft, objective.index() + ". " + quest.overlayObjectiveText(objective), width - 14)), textX, textY, 0xFFD8C7F5, false);
                textY += 11;

                if (QuestBookConfig.SHOW_OVERLAY_PROGRESS.get()) {
                    graphics.text(minecraft.font, Component.literal(objective.progressText()), textX, textY, 0xFFFFFFFF, false);
                    textY += 9;
                }

                if (QuestBookConfig.SHOW_OVERLAY_PROGRESS_BAR.get()) {
                    int barWidth = width - 14;
                    // The filled width is barWidth × progress / target, clamped to 0 through
                    // barWidth, and is empty when target ≤ 0. With barWidth 146, progress 3 and
                    // target 4, the result is 438 / 4 = 109.
                    int filled = objective.target() <= 0 ? 0 : Math.min(barWidth, Math.max(0, barWidth * objective.progress() / objective.target()));
                    graphics.fill(textX, textY, textX + barWidth, textY + 4, 0xFF2D223C);
                    graphics.fill(textX, textY, textX + filled, textY + 4, progressColor);
                    textY += 6;
                }
            }

            int hidden = objectives.size() - shown;
            // questHeight reserves 10 px for this line.
            if (hidden > 0) graphics.text(minecraft.font, Component.literal("+more"), textX, textY, 0xFFC5ACEF, false);
        }

    }

    /**
     * renderQuest and questHeight both use this method, so they count the same list.
     */
    private static List<QuestEntry.ObjectiveLine> visibleObjectives(QuestEntry quest) {
        return quest.incompleteObjectiveLines();
    }

    /**
     * This must add the same steps as renderQuest, or cards overlap: 11 for the name, 10 for the
     * giver, then 11 + 9 + 6 per shown objective. A name and two objectives with progress and bar
     * give 13 + 11 + 52 = 76. The result is never under 43.
     */
    private static int questHeight(QuestEntry quest) {
        int height = 13;
        if (QuestBookConfig.SHOW_OVERLAY_QUEST_NAME.get()) height += 11;
        if (QuestBookConfig.SHOW_OVERLAY_GIVER.get()) height += 10;
        if (QuestBookConfig.SHOW_OVERLAY_OBJECTIVE.get()) {
            List<QuestEntry.ObjectiveLine> objectives = visibleObjectives(quest);
            int shown = Math.min(Math.max(1, QuestBookConfig.MAX_OVERLAY_OBJECTIVES_PER_QUEST.get()), objectives.size());
            height += shown * 11;
            if (QuestBookConfig.SHOW_OVERLAY_PROGRESS.get()) height += shown * 9;
            if (QuestBookConfig.SHOW_OVERLAY_PROGRESS_BAR.get()) height += shown * 6;
            // This 10 px is for the "+more" line.
            if (objectives.size() > shown) height += 10;
        }
        return Math.max(43, height);
    }

    /**
     * An anchor starting with "left" sits 12 + offset from the left edge. Any other anchor aligns
     * to the right, and offset moves the stack left. A 480-wide screen with width 160 and offset 0
     * gives 315.
     */
    private static int overlayX(int screenWidth, int width) {
        String anchor = QuestBookConfig.OVERLAY_ANCHOR.get();
        int offset = QuestBookConfig.OVERLAY_X_OFFSET.get();
        if (anchor.startsWith("left")) return 12 + offset;
        return screenWidth - width - 5 - offset;
    }

    /**
     * "top" and "bottom" anchors sit 28 px from the matching edge. Any other anchor is centred but
     * kept at least 28 from the top. A 270-high screen with a total of 174 gives 135 − 87 = 48.
     */
    private static int overlayY(int screenHeight, int totalHeight) {
        String anchor = QuestBookConfig.OVERLAY_ANCHOR.get();
        int offset = QuestBookConfig.OVERLAY_Y_OFFSET.get();
        if (anchor.endsWith("top")) return 28 + offset;
        if (anchor.endsWith("bottom")) return screenHeight - totalHeight - 28 - offset;
        return Math.max(28, (screenHeight / 2) - (totalHeight / 2) + offset);
    }

    static int color(String value, int fallback) {
        try {
            // Every '#' is removed, and the text is parsed as a long, then cut to int so that
            // 8-digit ARGB values above Integer.MAX_VALUE still work. A 6-digit value gives a zero
            // alpha byte. Null or non-hex input falls back.
            return (int) Long.parseLong(value.replace("#", ""), 16);
        } catch (Exception error) {
            return fallback;
        }
    }

    /**
     * Returns "" for null and returns the text unchanged if it fits. Otherwise it cuts the text to
     * maxWidth minus the width of the dots and appends "...". A maxWidth smaller than the dots
     * leaves only "...".
     */
    static String trimToWidth(Minecraft minecraft, String value, int maxWidth) {
        if (value == null) return "";
        if (minecraft.font.width(value) <= maxWidth) return value;
        String dots = "...";
        return minecraft.font.plainSubstrByWidth(value, Math.max(0, maxWidth - minecraft.font.width(dots))) + dots;
    }

}
