/*
 * Client-only mod entry point that wires the questbook into the game when the mod is constructed.
 * It registers the client config spec. It hooks payload, key-mapping and HUD-layer registration
 * onto the mod bus. It hooks per-tick key polling and client command registration onto the game
 * event bus. The static helper builds identifiers in the mod's namespace for the other classes.
 */
package net.melrilin.hmq;

import com.mojang.logging.LogUtils;

import net.melrilin.hmq.commands.QuestCommands;
import net.melrilin.hmq.config.QuestBookConfig;
import net.melrilin.hmq.hotkeys.QuestKeys;
import net.melrilin.hmq.network.QuestBookNetwork;
import net.melrilin.hmq.screen.QuestOverlay;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(value = HavenMinecraftQuestbook.MODID, dist = Dist.CLIENT)
public class HavenMinecraftQuestbook {
    public static final String MODID = "havenminecraftquestbook";
    public static final Logger LOGGER = LogUtils.getLogger();

    public HavenMinecraftQuestbook(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.CLIENT, QuestBookConfig.SPEC);
        modEventBus.addListener(QuestBookNetwork::registerPayloads);
        modEventBus.addListener(QuestKeys::registerKeys);
        modEventBus.addListener(QuestOverlay::registerLayer);
        // Tick and command-registration events fire on the game bus rather than the mod bus, so
        // these two listeners must be added here.
        NeoForge.EVENT_BUS.addListener(QuestKeys::clientTick);
        NeoForge.EVENT_BUS.addListener(QuestCommands::registerClientCommands);
    }

    public static Identifier location(final String path) {
        return Identifier.fromNamespaceAndPath(MODID, path);
    }
}
