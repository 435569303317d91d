package app.query

import P6.N_2

abstract class BlockFeaturedRomsTable {
  companion object {
    /**
     * The quoted name must match the schema's table name exactly.
     */
    public val blockFeaturedRomsTable: N_2 = N_2.a_2("block_featured_roms").a()
  }
}
