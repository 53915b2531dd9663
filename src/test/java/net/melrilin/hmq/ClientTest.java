package net.melrilin.hmq;

import java.util.List;

import net.melrilin.hmq.example.ExampleClient;
import net.melrilin.hmq.network.QuestBookState;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeEach;

/**
 * Every test drives the mod through the example client, as a player would. The mod keeps its
 * state in statics, so each test starts from an empty quest book and the default settings.
 */
abstract class ClientTest {
    static final ExampleClient CLIENT = new ExampleClient();

    @BeforeEach
    void reset() {
        QuestBookState.clear();
        Minecraft.getInstance().setScreen(null);
        List.of("MAX_OVERLAY_QUESTS 2", "MAX_OVERLAY_OBJECTIVES_PER_QUEST 2", "SHOW_OVERLAY_GIVER false", "OVERLAY_ANCHOR right_middle")
                .forEach(setting -> CLIENT.run("config " + setting));
    }

    /** A quest from Tom with three objectives; the second is done, the third has no progress yet. */
    static String quest(String id, String status, String more) {
        return "{id:'" + id + "',name:'Quest " + id + "',viewerName:'Tom',status:'" + status
                + "',task:'Chop logs\\nCraft planks\\nBuild a hut',progress:[1,4],target:[8,4,2]" + more + "}";
    }

    static List<String> update(String... quests) {
        return CLIENT.run("update [" + String.join(",", quests) + "]");
    }

    /** The texts of the next frame, without their places and colours. */
    static List<String> texts() {
        return CLIENT.frame().stream().filter(line -> line.startsWith("text")).map(line -> line.split(" ", 4)[3]).toList();
    }

    /** Clicks just inside the first text of the next frame that reads exactly so. */
    static List<String> clickOn(String text, String button) {
        String line = CLIENT.frame().stream().filter(drawn -> drawn.startsWith("text") && drawn.split(" ", 4)[3].equals(text)).findFirst().orElseThrow();
        String[] place = line.split(" ")[1].split(",");
        return CLIENT.run("click " + (Integer.parseInt(place[0]) + 2) + " " + (Integer.parseInt(place[1]) + 2) + " " + button);
    }
}
