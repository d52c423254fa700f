package app.playback;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The input futures a future waits for. An empty collection means "run at once".
 */
public class FutureCollection extends ArrayList<FutureResult> {

    public FutureCollection(FutureResult... futures) {
        // Copies the array, so later writes to it do not show here.
        super(Arrays.asList(futures));
    }
}
