package app.query

import P6.N_2

abstract class BlockBannerImageTable {
  companion object {
    /**
     * The quoted name must match the schema's table name exactly.
     */
    public val blockBannerImageTable: N_2 = N_2.a_2("block_banner_image").a()
  }
}
