// Stand-in for DataFixerUpper (shipped with Minecraft 1.21.1): a pair of values.
package com.mojang.datafixers.util;

public record Pair<F, S>(F first, S second) {
    public static <F, S> Pair<F, S> of(F first, S second) {
        return new Pair<>(first, second);
    }
}
