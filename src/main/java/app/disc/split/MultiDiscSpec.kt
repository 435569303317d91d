/*
 * Describes a ROM split into numbered discs and compares their summed sizes with an optional
 * expected total. Instances come only from create, which validates raw, nullable inputs and wraps
 * any failure in a Result. Callers therefore read failure message codes instead of catching
 * exceptions.
 */
package app.disc.split

class MultiDiscSpec private constructor(
    val romKey: String,
    val discs: List<DiscSpec>,
    /**
     * Expected total size in bytes when a positive one was given; null otherwise.
     */
    val expectedTotalSize: Long?,
) {
    val discCount: Int get() = discs.size

    // 根据碟片编号从 1 开始
    fun getDisc(number: Int): DiscSpec? = discs.getOrNull(number - 1)

    // 验证各分片大小之和是否与预期总大小一致
    val hasSizeMismatch: Boolean
        get() = expectedTotalSize?.let { it != discs.sumOf { d -> d.sizeBytes } } == true

    companion object {
        /**
         * Checks run in order, and the first failing require stops creation with its code as the
         * failure message.
         */
        fun create(
            romKey: String?,
            isMultiDisc: Boolean?,
            discCount: Int?,
            splitSizes: List<String?>?,
            extension: String,
            expectedTotalSize: String?,
        ): Result<MultiDiscSpec> = runCatching {
            val normalizedRomKey = romKey?.trim().orEmpty()
            require(normalizedRomKey.isNotEmpty()) { "missing_rom_key" }
            // 仅对 is_multi_disc == true 生成
            require(isMultiDisc == true) { "not_multi_disc" }
            // A null count becomes 0, so it fails the same check as a count of one.
            val normalizedDiscCount = discCount ?: 0
            require(normalizedDiscCount > 1) { "invalid_disc_count" }
            // 分片大小描述数量必须和碟片数一致
            require(
                splitSizes != null &&
                    splitSizes.size == normalizedDiscCount,
            ) { "invalid_split_size_count" }
            val normalizedExtension = extension.trim().lowercase()
            require(Regex("[a-z0-9]+").matches(normalizedExtension)) { "invalid_disc_extension" }

            // Example: key "abc", extension " CHD " and sizes ["700", " 650 "] give abc_1.chd of
            // 700 bytes and abc_2.chd of 650 bytes.
            val discs = splitSizes.mapIndexed { index, rawSize ->
                val number = index + 1
                val sizeBytes = rawSize?.trim()?.toLongOrNull()
                require(sizeBytes != null && sizeBytes > 0) { "invalid_disc_size" }

                DiscSpec(
                    number = number,
                    sizeBytes = sizeBytes,
                    downloadKey = "${normalizedRomKey}_${number}",
                    fileName = "${normalizedRomKey}_$number.$normalizedExtension",
                )
            }

            // addExact throws ArithmeticException on Long overflow, and runCatching turns that
            // into a failed Result.
            val totalDiscSize = discs.fold(0L) { total, disc ->
                Math.addExact(total, disc.sizeBytes)
            }
            require(totalDiscSize > 0) { "invalid_total_disc_size" }

            // An unparsable or non-positive expected total becomes null instead of a failure,
            // which leaves hasSizeMismatch false.
            MultiDiscSpec(
                romKey = normalizedRomKey,
                discs = discs,
                expectedTotalSize = expectedTotalSize?.trim()
                    ?.toLongOrNull()
                    ?.takeIf { size -> size > 0 },
            )
        }
    }
}
