package app.editor

/**
 * Save qualities, lowest first. [size] caps the long side of a HIGH save; [threshold] is the long
 * side above which the quality is offered (NORMAL always is).
 */
enum class ImageQuality(val size: Int, val threshold: Int) {
    /**
     * NORMAL needs no minimum size, so every image can be saved at it.
     */
    NORMAL(1200, 0),
    /**
     * Each threshold equals the size of the quality below it.
     */
    HIGH(2048, 1200),
    BEST(4096, 2048),
}
