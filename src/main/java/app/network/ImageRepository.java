package app.network;

import java.io.File;
import java.util.List;

import ixvelio.app.remove.network.model.EraseObjectResponseV5;
import ixvelio.app.remove.network.model.MaskObject;
import ixvelio.app.remove.network.model.SaveLargeImageModel;
import ixvelio.app.remove.network.model.SaveLargeImageResponse;
import ixvelio.app.remove.network.model.ScanObjectResponse;
import kotlinx.coroutines.Deferred;

/**
 * The image API as the view models call it, with plain files. RestServerInterface (the Retrofit
 * service) implements it; Koin binds the one Retrofit proxy under both names.
 */
public interface ImageRepository {
    /**
     * A null string or file becomes a missing part.
     */
    Deferred<ScanObjectResponse> scanObjects(String language, String sessionId, File originalPreviewImage);

    Deferred<EraseObjectResponseV5> eraseObject(String sessionId, File originalImage, File maskBase, File maskBrush, List<MaskObject> maskObjects);

    /**
     * Takes the whole model; the service turns it into a session id and three file parts.
     */
    Deferred<SaveLargeImageResponse> saveLargeImage(SaveLargeImageModel body);
}
