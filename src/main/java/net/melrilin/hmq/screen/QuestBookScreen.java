/*
 * Draws the quest book from QuestBookState on every frame and answers clicks on what it drew.
 * extractRenderState clears areas, and each tab button, quest row, reward item and action button
 * it draws adds its rectangle and action; mouseClicked runs the first rectangle that contains the
 * pointer. Only the tab index and the selected id live on between frames, and each frame moves the
 * selection to a quest of the current tab. details lays out its lines top-down through the shared
 * lineY cursor, so its calls must stay in drawing order.
 */
package net.melrilin.hmq.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import net.melrilin.hmq.config.QuestBookConfig;
import net.melrilin.hmq.jei.QuestBookJei;
import net.melrilin.hmq.network.QuestBookState;
import net.melrilin.hmq.network.QuestEntry;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Tabs of active, completed and abandoned quests, a list of the tab's quests on the left and the
 * selected quest on the right. Each frame records the rectangles it draws for clicks, so
 * mouseClicked hit-tests exactly what was drawn last.
 */
public class QuestBookScreen extends Screen {
    /**
     * Positions 0, 1 and 2 must match tabQuests' cases and the status strings the selection is
     * compared with.
     */
    private static final String[] TABS = {"active", "completed", "abandoned"};
    /**
     * Fixed colours for normal and secondary text; panel, accent and background colours come from
     * the config.
     */
    private static final int TEXT = 0xFFF4ECFF;
    private static final int MUTED = 0xFFC5ACEF;
    /**
     * Right edge of the quest list; the detail panel starts 6 pixels past it.
     */
    private static final int LIST_RIGHT = 150;
    /**
     * Top of both panels, below the tab row at y 20.
     */
    private static final int TOP = 40;

    /**
     * Rebuilt each frame in drawing order, which decides which area wins when areas overlap.
     */
    private final List<Area> areas = new ArrayList<>();
    private int tab;
    /**
     * Only the id is kept, so each frame looks the quest up again and sees the latest data or
     * none.
     */
    private String selectedId;
    /**
     * Vertical cursor for details: set at the start of details and moved down by line.
     */
    private int lineY;

    public QuestBookScreen(Component title) {
        super(title);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Clearing first keeps areas from an earlier layout, such as another tab's rows, from
        // taking clicks.
        areas.clear();
        int panel = QuestOverlay.color(QuestBookConfig.QUESTBOOK_PANEL_COLOR.get(), 0xAA211631);
        int accent = QuestOverlay.color(QuestBookConfig.QUESTBOOK_ACCENT_COLOR.get(), 0xFF8C32FF);
        // Leaves 18 pixels at the bottom for the footer.
        int bottom = height - 18;
        graphics.fill(0, 0, width, height, QuestOverlay.color(QuestBookConfig.QUESTBOOK_BACKGROUND_COLOR.get(), 0xF00D0718));
        graphics.text(font, title, 8, 7, accent, false);

        int tabX = 8;
        for (int i = 0; i < TABS.length; i++) {
            // The lambda needs an effectively final copy of i; each tab starts 4 pixels past the
            // right edge of the one before.
            int index = i;
            tabX = button(graphics, tabX, 20, tabLabel(i), i == tab ? accent : panel, button -> tab = index) + 4;
        }

        List<QuestEntry> quests = tabQuests(tab);
        // Read fresh each frame, so an update that arrives while the book is open shows. A
        // selection outside this tab falls back to the tab's first quest.
        QuestEntry selected = QuestBookState.get(selectedId);
        // Status is compared ignoring case, so an "ABANDONED" quest belongs to the abandoned tab.
        if (selected == null || !TABS[tab].equalsIgnoreCase(selected.status())) selected = quests.isEmpty() ? null : quests.get(0);

        graphics.fill(8, TOP, LIST_RIGHT, bottom, panel);
        graphics.fill(LIST_RIGHT + 6, TOP, width - 8, bottom, panel);
        if (selected == null) graphics.text(font, tr("empty"), 14, TOP + 6, MUTED, false);

        int rowY = TOP + 4;
        for (QuestEntry quest : quests) {
            // Rows stop once the next would cross the panel bottom; later quests are neither drawn
            // nor clickable.
            if (rowY + 10 > bottom) break;
            String id = quest.id();
            String row = tr(QuestBookState.isTracked(id) ? "row_tracked" : "row", QuestBookState.questIndex(id), quest.name());
            graphics.text(font, QuestOverlay.trimToWidth(minecraft, row, LIST_RIGHT - 20), 14, rowY, quest == selected ? accent : TEXT, false);
            // Each row captures its own id; the hit box spans the list panel from 2 pixels above
            // the text to 10 below.
            areas.add(new Area(8, rowY - 2, LIST_RIGHT, rowY + 10, button -> selectedId = id));
            rowY += 12;
        }

        if (selected != null) {
            // Storing the shown quest's id keeps that quest selected on later frames.
            selectedId = selected.id();
            details(graphics, selected, LIST_RIGHT + 12, width - 14, accent, panel);
        }

        long lastUpdate = QuestBookState.lastUpdateMs();
        // A lastUpdateMs of 0 shows the waiting text; otherwise the age is in whole seconds, e.g.
        // 2500 ms ago reads 2.
        String footer = lastUpdate == 0 ? tr("waiting")
                : tr("footer", QuestBookState.questCount(), (System.currentTimeMillis() - lastUpdate) / 1000);
        graphics.text(font, footer, 8, height - 13, MUTED, false);
    }

    private void details(GuiGraphicsExtractor graphics, QuestEntry quest, int x, int right, int accent, int panel) {
        int textWidth = right - x;
        // Details start 6 pixels below the panel top on every frame.
        lineY = TOP + 6;
        line(graphics, x, textWidth, quest.name(), accent);
        if (isSet(quest.viewerName())) line(graphics, x, textWidth, tr("giver", quest.viewerName()), MUTED);
        if (isSet(quest.questType())) line(graphics, x, textWidth, tr("type", quest.questType()), MUTED);

        for (QuestEntry.ObjectiveLine objective : quest.objectiveLines()) {
            String progress = objective.progressText();
            // Progress is right-aligned at the current lineY before line moves the cursor, and the
            // objective text is trimmed so it stays 6 pixels clear of it.
            graphics.text(font, progress, right - font.width(progress), lineY, MUTED, false);
            line(graphics, x, textWidth - font.width(progress) - 6, tr("objective", objective.index(), quest.overlayObjectiveText(objective)), TEXT);
        }

        // Hidden visibility, compared ignoring case, hides reward text and items alike until the
        // quest is completed.
        if ("hidden".equalsIgnoreCase(quest.rewardVisibility()) && !quest.isCompleted()) {
            line(graphics, x, textWidth, tr("rewards_hidden"), MUTED);
        } else {
            if (isSet(quest.rewardText())) line(graphics, x, textWidth, tr("rewards", quest.rewardText()), TEXT);
            if (quest.randomReward()) line(graphics, x, textWidth, tr("random_reward"), MUTED);
            List<ItemStack> items = quest.rewardItems() == null ? List.of() : quest.rewardItems();
            for (int i = 0; i < items.size(); i++) {
                ItemStack stack = items.get(i);
                // The marker applies only to random rewards; selectedRewardIndex counts from 0, so
                // 1 marks the second item.
                boolean chosen = quest.randomReward() && i == quest.selectedRewardIndex();
                // A left click looks up the recipes that make the item, a right click its uses.
                areas.add(new Area(x, lineY - 1, right, lineY + 9, button -> QuestBookJei.show(stack, button == 1)));
                // Drawn after its area is added, because line moves lineY down 11 and the area
                // must cover this item's row.
                line(graphics, x, textWidth, tr(chosen ? "reward_item_chosen" : "reward_item", stack.getCount(), stack.getHoverName()), chosen ? accent : TEXT);
            }
        }
        if (quest.isCompleted()) line(graphics, x, textWidth, tr(quest.rewardClaimed() ? "claimed" : "unclaimed"), MUTED);

        if (isSet(quest.playerName())) line(graphics, x, textWidth, tr("player", quest.playerName()), MUTED);
        if (isSet(quest.dimensionName())) line(graphics, x, textWidth, tr("dimension", quest.dimensionName()), MUTED);
        if (isSet(quest.position())) line(graphics, x, textWidth, tr("position", quest.position()), MUTED);

        String id = quest.id();
        // Buttons sit 36 pixels above the screen bottom, clear of the footer.
        int buttonY = height - 36;
        if (quest.isActive()) {
            // toggleTracked itself refuses to track while the overlay is full.
            boolean free = QuestBookState.canTrack(id);
            // When canTrack is false the button is filled with the panel colour, yet a click still
            // goes to toggleTracked.
            String label = tr(QuestBookState.isTracked(id) ? "untrack" : free ? "track" : "overlay_full");
            button(graphics, x, buttonY, label, free ? accent : panel, button -> QuestBookState.toggleTracked(id));
        } else {
            // Completed and abandoned quests get a Remove button instead.
            button(graphics, x, buttonY, tr("remove"), accent, button -> QuestBookState.remove(id));
        }
    }

    private static List<QuestEntry> tabQuests(int index) {
        // Any index other than 1 or 2 shows the active quests.
        return switch (index) {
            case 1 -> QuestBookState.completedQuests();
            case 2 -> QuestBookState.abandonedQuests();
            default -> QuestBookState.activeQuests();
        };
    }

    private String tabLabel(int index) {
        int count = tabQuests(index).size();
        // Only the completed tab counts unclaimed rewards; e.g. one completed quest with unclaimed
        // coins gives the completed_unclaimed label with 1 and 1.
        int unclaimed = index == 1 ? QuestBookState.unclaimedCompletedCount() : 0;
        return unclaimed > 0 ? tr("tab.completed_unclaimed", count, unclaimed) : tr("tab." + TABS[index], count);
    }

    /**
     * Draws a button as wide as its label and returns its right edge.
     */
    private int button(GuiGraphicsExtractor graphics, int x, int y, String label, int color, IntConsumer action) {
        // 5 pixels of padding on each side of the label and 14 pixels high.
        int right = x + font.width(label) + 10;
        graphics.fill(x, y, right, y + 14, color);
        graphics.text(font, label, x + 5, y + 3, TEXT, false);
        areas.add(new Area(x, y, right, y + 14, action));
        return right;
    }

    private void line(GuiGraphicsExtractor graphics, int x, int maxWidth, String text, int color) {
        graphics.text(font, QuestOverlay.trimToWidth(minecraft, text, maxWidth), x, lineY, color, false);
        // Every line takes 11 pixels, whether or not its text was trimmed.
        lineY += 11;
    }

    private static boolean isSet(String value) {
        return value != null && !value.isBlank();
    }

    private static String tr(String key, Object... args) {
        // All keys share the screen.havenminecraftquestbook prefix; getString resolves the
        // translation with its arguments filled in.
        return Component.translatable("screen.havenminecraftquestbook." + key, args).getString();
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (Area area : areas) {
            // Left and top edges count as inside, right and bottom do not; the first match
            // consumes the click, so where areas overlap the one added first wins.
            if (event.x() >= area.x1 && event.x() < area.x2 && event.y() >= area.y1 && event.y() < area.y2) {
                // The mouse button is passed on: 0 for left, 1 for right, which the reward areas
                // use to choose recipes or uses.
                area.action.accept(event.button());
                return true;
            }
        }
        return false;
    }

    private record Area(int x1, int y1, int x2, int y2, IntConsumer action) {
    }
}
