/*
 * Size, download key and file name of one numbered disc.
 */
package app.disc.split

data class DiscSpec(
    // 碟片顺序号
    val number: Int,
    val sizeBytes: Long,
    // “romKey_碟片号”格式标识
    val downloadKey: String,
    val fileName: String,
)
