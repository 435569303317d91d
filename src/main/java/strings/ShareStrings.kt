package strings

import com.mellemex.uturn.app.R

/** String ids the game-share transfer screen shows. */
object AppStrings {
    val shareReceivingFrom: Int = R.string.game_share_receiving_from
    val shareSendingTo: Int = R.string.game_share_sending_to
    val shareNoticeReceivePaused: Int = R.string.game_share_notice_receive_paused
    val shareNoticeInProgress: Int = R.string.game_share_notice_in_progress
    val shareCancel: Int = R.string.game_share_cancel
    val shareRetry: Int = R.string.game_share_retry
    val shareDismiss: Int = R.string.game_share_dismiss
    val shareProgressPercent: Int = R.string.game_share_progress_percent
    val shareStepTransfer: Int = R.string.game_share_step_transfer
    val shareStepVerify: Int = R.string.game_share_step_verify
    val shareStepImport: Int = R.string.game_share_step_import
}
