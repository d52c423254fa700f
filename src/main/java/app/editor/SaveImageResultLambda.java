package app.editor;

import ixvelio.app.remove.network.model.SaveLargeImageModel;

/**
 * Suspend block that sends the session, original, preview and mask base of a large-image model to
 * the image repository.
 */
@continuations.DebugMetadata(c = "ixvelio.app.remove.screen.editor.EditPhotoViewModel$saveImageFromServer$result$1", f = "EditPhotoViewModel.kt", l = {}, m = "invokeSuspend")
public final class SaveImageResultLambda extends continuations.SuspendLambda implements functions.Function1 {
    public final EditPhotoViewModel viewModel;
    public final SaveLargeImageModel model;

    public SaveImageResultLambda(EditPhotoViewModel viewModel, SaveLargeImageModel model, coroutines.Continuation<? super SaveImageResultLambda> continuation) {
        super(1, (coroutines.Continuation) continuation);
        this.viewModel = viewModel;
        this.model = model;
    }

    @Override
    public Object invoke(Object o) {
        coroutines.Continuation completion = (coroutines.Continuation) o;
        // Each call builds a fresh instance bound to the given completion, so instances are not
        // reused between runs.
        return new SaveImageResultLambda(viewModel, model, completion).invokeSuspend(core.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // Throws again if the value passed in holds a failure from an earlier step.
        extensions.KotlinHelpers.throwOnFailure(o);
        return viewModel.imageRepository.saveImage(model.getSessionId(), model.getOriginalImage(), model.getPreviewImage(), model.getMaskBase());
    }
}
