package app.state

/** States of the editor screen emitted by EditPhotoViewModel. */
enum class ScreenState {
    /**
     * Declaration order sets each ordinal; reordering changes anything that relies on ordinals.
     */
    SavingImage,
    HideSavingImage,
    SaveDone,
    InternetError,
    NoObjectDetected,
    DetectedObject,
    DeleteObjectSuccess,
    ShowInterstitialAds
}
