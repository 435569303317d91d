package app.home2

import app.query2.GetHomeQuery

/**
 * The fallback covers null blocks and collections only; an index outside blocks still throws.
 */
internal class BlockTitleLookup(
    private val blocks: List<GetHomeQuery.Block?>
) : (Int) -> String {
    // Falls back to a fixed key when the block or its value is missing
    override fun invoke(index: Int): String =
        blocks[index]?.collection ?: "missing-home-block"
}
