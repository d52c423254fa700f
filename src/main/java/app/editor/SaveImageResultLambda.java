/*
 * Wraps one call to the view model's network client as a suspend block. invoke builds a fresh copy
 * bound to the given continuation and runs it. invokeSuspend rethrows a failed result, or
 * otherwise returns saveLargeImage(model) unchanged.
 */
package app.editor;

import ixvelio.app.remove.network.model.SaveLargeImageModel;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "ixvelio.app.remove.screen.editor.EditPhotoViewModel$saveImageFromServer$result$1", f = "EditPhotoViewModel.kt", l = {}, m = "invokeSuspend")
public final class SaveImageResultLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function1<Object, Object> {
    public final EditPhotoViewModel viewModel;
    public final SaveLargeImageModel model;

    public SaveImageResultLambda(EditPhotoViewModel viewModel, SaveLargeImageModel model, kotlin.coroutines.Continuation<? super SaveImageResultLambda> continuation) {
        super(1, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = viewModel;
        this.model = model;
    }

    @Override
    public Object invoke(Object o) {
        kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) o;
        // Each call gets a new instance, so every run has its own continuation while sharing the
        // same view model and model.
        return new SaveImageResultLambda(viewModel, model, completion).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        kotlin.ResultKt.throwOnFailure(o);
        return viewModel.getCall().saveLargeImage(model);
    }
}
