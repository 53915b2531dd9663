// Stand-in for brigadier's CommandContext: only the source that ran the command.
package com.mojang.brigadier.context;

public record CommandContext<S>(S source) {
}
