// Stand-in for Mekanism: its translated texts.
package mekanism.common;

import mekanism.api.text.EnumColor;

import net.minecraft.network.chat.Component;

public enum MekanismLang {
    CONNECTION_TYPE("tooltip.mekanism.connection_type");

    private final String key;

    MekanismLang(String key) {
        this.key = key;
    }

    /** The text with its arguments; the stand-in's texts carry no colour. */
    public Component translateColored(EnumColor color, Object... args) {
        return Component.translatable(key, args);
    }
}
