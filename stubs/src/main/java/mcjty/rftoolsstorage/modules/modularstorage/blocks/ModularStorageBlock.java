// Stand-in for RFTools Storage: the modular storage, facing any side.
package mcjty.rftoolsstorage.modules.modularstorage.blocks;

import net.minecraft.world.level.block.DirectionalBlock;

public class ModularStorageBlock extends DirectionalBlock {
}
