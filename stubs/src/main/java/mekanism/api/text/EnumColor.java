// Stand-in for Mekanism's API: text colours.
package mekanism.api.text;

public enum EnumColor {
    GRAY
}
