// Stand-in for NeoForge's payload registration event; the mod reads nothing from it.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;

public class RegisterPayloadHandlersEvent extends Event {
}
