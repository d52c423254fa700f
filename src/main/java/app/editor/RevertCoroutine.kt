package app.editor

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Reverts every erase: clears the history and shows the original image with all objects back. */
class RevertCoroutine(private val viewModel: EditPhotoViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = viewModel
        vm.editHistory.clear()
        // Redo is cleared too, so a revert cannot be redone.
        vm.redoHistory.clear()
        vm.removedIds.clear()
        vm.previewBitmap.emit(vm.originalBitmap)
        vm._removedIdSet.emit(emptySet())
        vm.isEraseUpdated.value = false
        // The shown image changed, so it counts as unsaved again.
        vm.saved = false
    }
}
