/*
 * Declares the client config spec. Overlay size, position, contents, colours and timings sit under
 * an "overlay" section, and questbook colours sit under a "questbook" section. Every value is
 * defined in the static initializer and SPEC is built last. The main mod class registers SPEC as
 * the client config.
 */
package net.melrilin.hmq.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class QuestBookConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.IntValue MAX_OVERLAY_QUESTS;
    public static final ModConfigSpec.IntValue TARGET_ROTATION_SECONDS;
    public static final ModConfigSpec.IntValue MAX_OVERLAY_OBJECTIVES_PER_QUEST;
    public static final ModConfigSpec.IntValue OVERLAY_WIDTH;
    public static final ModConfigSpec.IntValue OVERLAY_X_OFFSET;
    public static final ModConfigSpec.IntValue OVERLAY_Y_OFFSET;
    public static final ModConfigSpec.ConfigValue<String> OVERLAY_ANCHOR;
    public static final ModConfigSpec.ConfigValue<String> OVERLAY_BACKGROUND_COLOR;
    public static final ModConfigSpec.ConfigValue<String> OVERLAY_ACCENT_COLOR;
    public static final ModConfigSpec.ConfigValue<String> OVERLAY_PROGRESS_COLOR;
    public static final ModConfigSpec.ConfigValue<String> OVERLAY_COMPLETED_COLOR;
    public static final ModConfigSpec.BooleanValue SHOW_OVERLAY_QUEST_NAME;
    public static final ModConfigSpec.BooleanValue SHOW_OVERLAY_OBJECTIVE;
    public static final ModConfigSpec.BooleanValue SHOW_OVERLAY_PROGRESS;
    public static final ModConfigSpec.BooleanValue SHOW_OVERLAY_GIVER;
    public static final ModConfigSpec.BooleanValue SHOW_OVERLAY_PROGRESS_BAR;
    public static final ModConfigSpec.IntValue NOTIFICATION_SECONDS;
    public static final ModConfigSpec.ConfigValue<String> QUESTBOOK_BACKGROUND_COLOR;
    public static final ModConfigSpec.ConfigValue<String> QUESTBOOK_PANEL_COLOR;
    public static final ModConfigSpec.ConfigValue<String> QUESTBOOK_ACCENT_COLOR;

    static {
        // Each final field is assigned from this one builder, so a value defined after build()
        // would not be part of SPEC and build() has to stay the last step.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // push opens a nested section, so the keys below are stored under overlay; that is why
        // backgroundColor and accentColor can be used again in the questbook section without
        // clashing.
        builder.push("overlay");
        // defineInRange takes key, default, minimum and maximum: here the default is 2 within 1 to
        // 8, and loaded values are checked against that range.
        MAX_OVERLAY_QUESTS = builder
                .comment("Maximum active quests shown on the quest overlay.")
                .defineInRange("maxOverlayQuests", 2, 1, 8);
        TARGET_ROTATION_SECONDS = builder
                .comment("Seconds before the overlay and questbook swap to the next matching target name.")
                .defineInRange("targetRotationSeconds", 3, 1, 30);
        MAX_OVERLAY_OBJECTIVES_PER_QUEST = builder
                .comment("Maximum incomplete objectives shown per quest on the overlay. Extra objectives are shown as +more.")
                .defineInRange("maxObjectivesPerQuest", 2, 1, 8);
        // The default of 150 within 110 to 280 works out to 120 pixels after the 20% reduction
        // described in the comment.
        OVERLAY_WIDTH = builder
                .comment("Quest overlay base width in pixels. The HUD renders this 20% smaller.")
                .defineInRange("width", 150, 110, 280);
        // The offsets are signed, x within -400 to 400 and y within -300 to 300, with defaults of
        // 8 and 0.
        OVERLAY_X_OFFSET = builder
                .comment("Quest overlay horizontal offset from the chosen anchor.")
                .defineInRange("xOffset", 8, -400, 400);
        OVERLAY_Y_OFFSET = builder
                .comment("Quest overlay vertical offset from the chosen anchor.")
                .defineInRange("yOffset", 0, -300, 300);
        // define with only a default accepts any string, so the spec documents the anchor names
        // but does not enforce them.
        OVERLAY_ANCHOR = builder
                .comment("Quest overlay position. Allowed: right_middle, right_top, right_bottom, left_middle, left_top, left_bottom.")
                .define("anchor", "right_middle");
        // Colours are kept as hex strings, not integers, and the spec does not check their format.
        OVERLAY_BACKGROUND_COLOR = builder
                .comment("Quest overlay background color as ARGB hex.")
                .define("backgroundColor", "E6110A1D");
        OVERLAY_ACCENT_COLOR = builder
                .comment("Quest overlay top line color as ARGB hex.")
                .define("accentColor", "FF8C32FF");
        OVERLAY_PROGRESS_COLOR = builder
                .comment("Quest overlay progress bar color as ARGB hex.")
                .define("progressColor", "FFB84CFF");
        OVERLAY_COMPLETED_COLOR = builder
                .comment("Quest overlay completed progress bar color as ARGB hex.")
                .define("completedColor", "FF52D273");
        // These five toggles have no comment text and no range; each is a plain boolean with the
        // given default, and only the giver line starts hidden.
        SHOW_OVERLAY_QUEST_NAME = builder.define("showQuestName", true);
        SHOW_OVERLAY_OBJECTIVE = builder.define("showObjective", true);
        SHOW_OVERLAY_PROGRESS = builder.define("showProgress", true);
        SHOW_OVERLAY_GIVER = builder.define("showGiver", false);
        SHOW_OVERLAY_PROGRESS_BAR = builder.define("showProgressBar", true);
        // This value is still inside the overlay section because pop comes after it: the default
        // is 4 seconds within 1 to 20.
        NOTIFICATION_SECONDS = builder
                .comment("Seconds quest notifications stay visible.")
                .defineInRange("notificationSeconds", 4, 1, 20);
        // Closing the section here keeps the questbook keys from being nested under overlay.
        builder.pop();

        builder.push("questbook");
        // These keys reuse the overlay key names but live under questbook, so they are separate
        // settings.
        QUESTBOOK_BACKGROUND_COLOR = builder
                .comment("Questbook main background color as ARGB hex.")
                .define("backgroundColor", "F00D0718");
        QUESTBOOK_PANEL_COLOR = builder
                .comment("Questbook panel color as ARGB hex.")
                .define("panelColor", "AA211631");
        QUESTBOOK_ACCENT_COLOR = builder
                .comment("Questbook accent color as ARGB hex.")
                .define("accentColor", "FF8C32FF");
        builder.pop();

        SPEC = builder.build();
    }
}
