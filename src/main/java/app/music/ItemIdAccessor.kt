/*
 * Function object that returns a remix's id, usable wherever (RemixTrack) -> String fits.
 */
package app.music

object ItemIdAccessor : (RemixTrack) -> String {
    override fun invoke(remix: RemixTrack): String = remix.id
}
