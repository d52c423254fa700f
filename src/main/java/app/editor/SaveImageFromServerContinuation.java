package app.editor;

/**
 * Resume state for the coroutine saveImageFromServer; label tracks the suspension point reached.
 */
@continuations.DebugMetadata(c = "ixvelio.app.remove.screen.editor.EditPhotoViewModel", f = "EditPhotoViewModel.kt", l = {345, 365, 367, 368, 373, 377}, m = "saveImageFromServer")
public final class SaveImageFromServerContinuation extends continuations.ContinuationImpl {
    public Object previousResult;
    public Object tempValue;
    public Object result;
    public int label;
    public final EditPhotoViewModel viewModel;

    public SaveImageFromServerContinuation(EditPhotoViewModel viewModel, coroutines.Continuation<? super SaveImageFromServerContinuation> continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;
        // Sign bit marks a resumed call to the state machine.
        label |= 0x80000000;
        return EditPhotoViewModel.saveImageFromServer(viewModel, null, this);
    }
}
