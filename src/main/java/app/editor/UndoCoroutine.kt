package app.editor

import app.playback.BitmapDecoder
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Undoes the last erase: moves it to the redo stack, shows the result before it (or the original
 * image) and brings its removed objects back to the list.
 */
class UndoCoroutine(private val viewModel: EditPhotoViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = viewModel
        // Empty history: the stacks, the preview and the flags stay as they are.
        if (vm.editHistory.isEmpty()) return
        val undone = vm.editHistory.pop()
        vm.redoHistory.push(undone)
        vm.removedIds.removeAll(undone.deletedIds)
        // When this undo emptied the stack the original shows; otherwise the new top's image is
        // decoded, or null if it has none.
        val previous = if (vm.editHistory.isEmpty()) vm.originalBitmap
        else vm.editHistory.peek().editedImage?.image?.let { BitmapDecoder.decode(it, vm.context) }
        vm.previewBitmap.emit(previous)
        vm._removedIdSet.emit(vm.removedIds.toSet())
        // The flag drops only when undo has emptied the stack.
        vm.isEraseUpdated.value = vm.editHistory.isNotEmpty()
        vm.saved = false
    }
}
