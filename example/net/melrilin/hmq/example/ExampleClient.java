/*
 * Boots the quest book mod outside the game and turns typed lines into the events a player would
 * cause. The constructor marks the mod and JEI as loaded, constructs the mod on a fresh mod bus
 * and then posts payload, key mapping, GUI layer and client command registration, so the public
 * fields afterwards hold what the mod registered. A player with a connection is set last. run then
 * takes one line at a time, performs it, and reports a screen change plus whatever toasts, sent
 * commands and JEI lookups piled up. Each of those lists is emptied as it is reported, so each
 * line's output holds only what that line caused.
 */
package net.melrilin.hmq.example;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import mezz.jei.library.runtime.JeiRuntime;
import net.melrilin.fmb.quests.QuestBookEntry;
import net.melrilin.fmb.quests.QuestBookNetwork;
import net.melrilin.fmb.quests.QuestBookUpdatePayload;
import net.melrilin.hmq.HavenMinecraftQuestbook;
import net.melrilin.hmq.config.QuestBookConfig;
import net.melrilin.hmq.jei.QuestBookJeiPlugin;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * The example client: does NeoForge's and the game's part around the mod, no more. It loads the
 * mod as NeoForge would, hands it a JEI runtime as JEI would, joins a world, then takes one input
 * line at a time (see the README) and prints what happened.
 */
public class ExampleClient {
    /**
     * Turns the JSON array of an update line into a list of QuestBookEntry objects.
     */
    private static final Gson GSON = new Gson();
    /**
     * The registration events below are kept as fields, so after the constructor runs they still
     * hold what the mod registered for tests to inspect.
     */
    public final ModContainer container = new ModContainer();
    public final RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
    public final RegisterGuiLayersEvent layers = new RegisterGuiLayersEvent();
    /**
     * Holds the client commands registered through RegisterClientCommandsEvent; input lines
     * starting with a slash run through it.
     */
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /**
     * Handed to the JEI plugin in the constructor; its shown list collects lookups and is drained
     * after every line.
     */
    public final JeiRuntime jei = new JeiRuntime();
    private final Minecraft minecraft = Minecraft.getInstance();

    public ExampleClient() {
        // Both ids are loaded before anything asks ModList; ModFeaturesTest removes "jei" to check
        // that lookups are then refused.
        ModList.get().loaded.addAll(List.of(HavenMinecraftQuestbook.MODID, "jei"));
        Component.loadLanguage(HavenMinecraftQuestbook.MODID);
        // The registration events go out only after the mod is constructed on modBus, since a post
        // reaches only listeners already registered.
        IEventBus modBus = BusBuilder.builder().build();
        new HavenMinecraftQuestbook(modBus, container);
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(keys);
        modBus.post(layers);
        // Client commands use the global NeoForge bus, not the mod bus.
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
        new QuestBookJeiPlugin().onRuntimeAvailable(jei);
        // run reads player.connection after every line, outside its try block, so without this
        // player each call would throw a NullPointerException.
        minecraft.player = new LocalPlayer(new ClientPacketListener());
    }

    public static void main(String[] args) throws Exception {
        ExampleClient client = new ExampleClient();
        System.out.println("Loaded, with layers " + client.layers.layers.keySet() + ". Type a line, see the README.");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        // Reads until end of input; blank lines are skipped and the rest are trimmed before
        // running.
        for (String line; (line = input.readLine()) != null; ) {
            if (!line.isBlank()) client.run(line.trim()).forEach(System.out::println);
        }
    }

    /**
     * Runs one input line and returns what it led to: the frame drawn, the open screen when it
     * changed, toasts, commands sent to the server and JEI lookups.
     */
    public List<String> run(String line) {
        List<String> out = new ArrayList<>();
        // Kept for an identity comparison after the line, so a screen that opens, closes or is
        // swapped is reported once.
        Screen before = minecraft.screen;
        String[] words = line.split("\\s+");
        try {
            // The dispatcher gets the line without its slash, e.g. "/questbook" runs the questbook
            // command.
            if (line.startsWith("/")) {
                dispatcher.execute(line.substring(1), new CommandSourceStack());
            } else if (words[0].equals("update")) {
                // "update replace [...]" sets replace; otherwise the second word already starts
                // the JSON.
                boolean replace = words[1].equals("replace");
                // The JSON runs from the first occurrence of its first word to the end, so spaces
                // inside it are kept; e.g. in "update replace [{a:1}]" it starts at "[{a:1}]".
                String json = line.substring(line.indexOf(words[replace ? 2 : 1]));
                // Gson turns a literal null into a null list; ModFeaturesTest expects "update
                // null" to print nothing and leave the book as it was.
                List<QuestBookEntry> quests = GSON.fromJson(json, new TypeToken<List<QuestBookEntry>>() {}.getType());
                QuestBookNetwork.receive(new QuestBookUpdatePayload(quests, replace));
            } else if (words[0].equals("press")) {
                // Any key but F1 is clicked by its first letter upper-cased, so "press j" and
                // "press J" act the same.
                if (words[1].equalsIgnoreCase("F1")) minecraft.options.hideGui = !minecraft.options.hideGui;
                else KeyMapping.click(Character.toUpperCase(words[1].charAt(0)));
                // A tick follows every press, so tick listeners see the click within the same
                // line.
                NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            } else if (words[0].equals("bind")) {
                KeyMapping.bind(words[1], Character.toUpperCase(words[2].charAt(0)));
            } else if (words[0].equals("click")) {
                // The exception's message becomes an "error:" line like every other failure.
                if (minecraft.screen == null) throw new IllegalStateException("no screen is open");
                // The game draws a frame before any click can land on it.
                minecraft.screen.extractRenderState(new GuiGraphicsExtractor(427, 240), 0, 0, 0);
                // Only a fourth word "right" picks button 1; anything else is 0, the left button.
                int button = words.length > 3 && words[3].equals("right") ? 1 : 0;
                minecraft.screen.mouseClicked(new MouseButtonEvent(Double.parseDouble(words[1]), Double.parseDouble(words[2]), new MouseButtonInfo(button, 0)), false);
            } else if (words[0].equals("config")) {
                setConfig(words[1], words[2]);
            } else if (words[0].equals("frame")) {
                out.addAll(frame());
            } else {
                throw new IllegalArgumentException("unknown input: " + line);
            }
        } catch (Exception error) {
            // Every failure, including a short line that leaves words too short, is caught here so
            // the reports below still run.
            out.add("error: " + error.getMessage());
        }
        if (minecraft.screen != before) out.add("screen: " + (minecraft.screen == null ? "closed" : minecraft.screen.getClass().getSimpleName()));
        // Each drain empties its source list, so a later line cannot report these again.
        out.addAll(drain(minecraft.getToastManager().shown, "toast: "));
        out.addAll(drain(minecraft.player.connection.sentCommands, "sent to server: /"));
        out.addAll(drain(jei.shown, ""));
        return out;
    }

    /**
     * Draws every registered GUI layer and then the open screen on top into a fresh 427 by 240
     * canvas and returns the draw operations in order. Nothing is drained, so calling it twice
     * gives the same frame.
     */
    public List<String> frame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(427, 240);
        layers.layers.values().forEach(layer -> layer.render(graphics, DeltaTracker.ZERO));
        if (minecraft.screen != null) minecraft.screen.extractRenderState(graphics, 0, 0, 0);
        return graphics.drawn;
    }

    /**
     * Finds a public static field of QuestBookConfig by name and parses the text to the type of
     * its current value: Integer, Boolean, otherwise the text itself. E.g. "config
     * MAX_OVERLAY_QUESTS 2" sets 2 and "config SHOW_OVERLAY_GIVER false" sets false. An unknown
     * field or non-numeric text throws, and run reports the error.
     */
    @SuppressWarnings("unchecked")
    private static void setConfig(String field, String text) throws ReflectiveOperationException {
        ModConfigSpec.ConfigValue<Object> value = (ModConfigSpec.ConfigValue<Object>) QuestBookConfig.class.getField(field).get(null);
        Object current = value.get();
        // Boolean.valueOf gives false for any text but "true", ignoring case.
        value.set(current instanceof Integer ? Integer.valueOf(text) : current instanceof Boolean ? Boolean.valueOf(text) : text);
    }

    /**
     * Copies each entry with the prefix, then clears the source, which must therefore be a mutable
     * list.
     */
    private static List<String> drain(List<String> lines, String prefix) {
        List<String> out = new ArrayList<>();
        lines.forEach(line -> out.add(prefix + line));
        lines.clear();
        return out;
    }
}
