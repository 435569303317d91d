/*
 * Describes where one core binary is fetched from and which installed version it will accept.
 * create picks the release tag, download endpoint and base path, with FAKE08 using its own tag,
 * directory and endpoint. It then derives both an archive path and a direct path from the same
 * base.
 */
package app.coreoptions

import android.os.Build
import com.mellemex.uturn.lib.network.UturnEndpointId
import cores.CoreType

internal data class CoreArtifactSpec(
    val coreId: CoreType,
    val version: String,
    val abi: String,
    val fileName: String,
    val endpointId: UturnEndpointId,
    val archivePath: String,
    val directPath: String,
) {
    /**
     * FAKE08 accepts only an installed directory whose version equals its release tag; every other
     * core accepts any version.
     */
    fun acceptsInstalledVersion(installedVersion: String): Boolean =
        coreId != CoreType.FAKE08 || installedVersion == version

    companion object {
        const val RELEASE_TAG = "30.00.00"
        private const val FAKE_08_RELEASE_TAG = "30.00.00-fake08-input-4"
        private const val FAKE_08_RELEASE_DIR = "fake08-input-4"

        fun create(
            coreId: CoreType,
            abi: String = Build.SUPPORTED_ABIS.first(),
        ): CoreArtifactSpec {
            val isFake08 = coreId == CoreType.FAKE08
            val version = if (isFake08) FAKE_08_RELEASE_TAG else RELEASE_TAG
            val directBase = if (isFake08) {
                "releases/$FAKE_08_RELEASE_DIR/$abi"
            } else {
                "cores_17.1/uturn_core_${coreId.folderName}/src/main/jniLibs/$abi"
            }
            return CoreArtifactSpec(
                coreId = coreId,
                version = version,
                abi = abi,
                fileName = coreId.fileName,
                endpointId = if (isFake08) UturnEndpointId.PICO_STORAGE else UturnEndpointId.CORE_STORAGE,
                archivePath = "$directBase/${coreId.fileName.replaceAfterLast('.', "zip")}",
                directPath = "$directBase/${coreId.fileName}",
            )
        }
    }
}
