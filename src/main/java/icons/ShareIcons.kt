package icons

import com.mellemex.uturn.app.R

/** The drawables the game-share transfer screen shows. */
object AppIcons {
    val icShareReceive: Int = R.drawable.ic_transfer_receive
    val icShareSend: Int = R.drawable.ic_transfer_send
    val icShareDone: Int = R.drawable.ic_transfer_done
    val icShareFailed: Int = R.drawable.ic_share_failed
    val icShareError: Int = R.drawable.ic_share_error
    val icSharePaused: Int = R.drawable.ic_share_paused
    val icSharePreparing: Int = R.drawable.ic_share_preparing
    val icShareTransfer: Int = R.drawable.ic_share_transfer
    val icShareVerify: Int = R.drawable.ic_share_verify
    val icShareImport: Int = R.drawable.ic_share_import
    val ic_search: Int = R.drawable.ic_search
    val ic_j2me: Int = R.drawable.icon_j2me
}

/** The drawables of the floating game-share action, each the R.drawable of the same name. */
object DrawableIds {
    val ic_transfer_done: Int = R.drawable.ic_transfer_done
    val ic_transfer_receive: Int = R.drawable.ic_transfer_receive
    val ic_transfer_send: Int = R.drawable.ic_transfer_send
    val ic_open: Int = R.drawable.ic_open
}
